/*
 * Wraps the WeChat OpenSDK IWXAPI to open the app, start a login and send payment requests. One
 * IWXAPI is kept in the object and created lazily by registerApp when an entry point finds it
 * null, so later calls reuse it whatever Context they pass. The RESULT_ constants mirror BaseResp
 * error codes for checking the responses to these requests.
 */
package com.galmenex.wxapi

import android.content.Context
import app.device.GsonUtils
import app.device.ToastUtils
import com.galmenex.R
import com.galmenex.http.entity.pay.PayExtra
import com.galmenex.http.entity.pay.ThirdPayInfo
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatApi {

    const val APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * Stays null until registerApp runs with a non-null context.
     */
    private var api: IWXAPI? = null

    const val RESULT_OK = BaseResp.ErrCode.ERR_OK
    const val RESULT_COMMON_ERROR = BaseResp.ErrCode.ERR_COMM
    const val RESULT_USER_CANCEL = BaseResp.ErrCode.ERR_USER_CANCEL

    fun openWeChatApp(context: Context?) {
        if (context == null) {
            return
        }
        if (api == null) {
            registerApp(context)
        }
        api?.apply {
            // When WeChat is missing a toast is shown and nothing is opened.
            if (!isWXAppInstalled) {
                ToastUtils.showResource(R.string.wechat_not_install)
            } else {
                openWXApp()
            }
        }
    }

    fun registerApp(context: Context?) {
        if (context == null) {
            return
        }
        // Each call replaces any existing instance; true asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true)
        api?.registerApp(APP_ID)
    }

    fun sendLoginRequest(context: Context?) {
        if (context == null) {
            return
        }
        if (api == null) {
            registerApp(context)
        }
        val req = SendAuth.Req()
        // snsapi_userinfo requests profile access, and the state value comes back unchanged in the
        // login response so it can be matched.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_calendar"
        api?.sendReq(req)
    }

    private fun isWeChatInstalled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (api == null) {
            registerApp(context)
        }
        return api?.isWXAppInstalled ?: false
    }

    fun sendPayRequest(context: Context?, info: ThirdPayInfo.WechatInfo?, extra: PayExtra?) {
        if (context == null || info == null) {
            return
        }
        // This check also registers the API when needed, so api is set from here on.
        if (!this.isWeChatInstalled(context)) {
            ToastUtils.showResource(R.string.wechat_not_install)
            return
        }
        val req = PayReq()
        req.appId = info.appId
        req.partnerId = info.partnerId
        req.prepayId = info.prepayId
        req.packageValue = info.packageValue
        req.nonceStr = info.nonceStr
        req.timeStamp = info.timeStamp
        req.sign = info.sign
        if (extra != null) {
            // The extra data is serialized to JSON and returned with the payment response; it is
            // left unset when extra is null.
            req.extData = GsonUtils.toJson(extra)
        }
        api?.sendReq(req)
    }

}
