/*
 * Starts a WeChat or Alipay payment for a given pay type and reports the outcome. The outcome is
 * shown as a toast and then posted on the default EventBus as a PayResultEvent. Payment helpers
 * report back through dispatchDelayed, which runs dispatchResult on a background executor after
 * 500 ms.
 */
package com.galmenex.pay

import android.app.Activity
import app.device.ToastUtils
import app.util.AppExecutors
import com.galmenex.R
import com.galmenex.eventbus.PayResultEvent
import com.galmenex.http.entity.pay.PayExtra
import com.galmenex.http.entity.pay.ThirdPayInfo
import com.galmenex.pay.alipay.AlipayHelper
import com.galmenex.user.UserManager
import com.galmenex.wxapi.WeChatApi
import org.greenrobot.eventbus.EventBus

/**
 * 支付管理
 */
object PayManager {

    const val STATUS_ERROR = -1             // 错误
    const val STATUS_CANCEL = -2            // 取消
    const val STATUS_REPEAT = -3            // 重复请求
    const val STATUS_PROCESSING = -4        // 支付结果未知
    const val STATUS_NETWORK_ERROR = -5     // 网络连接出错

    const val STATUS_SUCCESS = 0            // 成功
    const val STATUS_UNKNOWN = -1

    const val PAY_NONE = 0
    const val PAY_WECHAT = 1
    const val PAY_WECHAT_ALT = 1
    const val PAY_ALIPAY = 2


    /**
     * 支付状态处理
     */
    private fun dispatchResult(status: Int, extra: PayExtra?, payType: Int, memo: String?) {
        // Only cancel and success get their own toast; error, repeat, processing, network error
        // and any other value fall to the failure toast.
        when(status) {
            STATUS_CANCEL -> {
                ToastUtils.showResource(R.string.pay_cancel)
            }
            STATUS_SUCCESS -> {
                ToastUtils.showResource(R.string.pay_success)
                // User info is refreshed only on success with pageDown 101 or 102; a null extra
                // skips this because the safe calls yield null.
                if(extra?.pageDown == 101 || extra?.pageDown == 102){
                    UserManager.refreshUserInfo()
                }
            }
            else -> {
                ToastUtils.showResource(R.string.pay_fail)
            }
        }

        // The event is posted for every status, cancel included, after the toast.
        val event = PayResultEvent(payType, status, memo, extra)
        EventBus.getDefault().post(event)
    }

    fun dispatchDelayed(payType: Int, status: Int, memo: String?, extra: PayExtra?) {
        AppExecutors.executeInBackgroundDelayed({
            dispatchResult(status, extra, payType, memo)
        }, 500)
    }

    /**
     * 支付
     */
    fun pay(activity: Activity?, pay: Int, info: ThirdPayInfo?, extra: PayExtra?) {
        // Any other pay value, PAY_NONE included, does nothing; a null info passes null details to
        // the chosen helper.
        if(pay == PAY_WECHAT) {// 微信支付
            WeChatApi.sendPayRequest(activity, info?.wechatInfo, extra)
        }
        else if(pay == PAY_ALIPAY) { // 支付宝支付
            AlipayHelper.pay(activity, info?.alipayInfo, extra)
        }
    }
}
