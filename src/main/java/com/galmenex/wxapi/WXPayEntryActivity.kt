/*
 * Turns a WeChat payment response into PayManager's status codes and hands it on, with the parsed
 * extra data.
 */
package com.galmenex.wxapi

import app.device.GsonUtils
import com.galmenex.http.entity.pay.PayExtra
import com.galmenex.pay.PayManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp

/** WeChat's answer to a payment: passed on to PayManager with the page's extra data. */
class WXPayEntryActivity : WeChatEntryActivity() {

    override fun onResp(resp: BaseResp?) {
        // Ignores responses of any other kind, and a null response.
        if (resp?.type != ConstantsAPI.COMMAND_PAY_BY_WX) return
        val status = when (resp.errCode) {
            WeChatApi.RESULT_OK -> PayManager.STATUS_SUCCESS
            WeChatApi.RESULT_USER_CANCEL -> PayManager.STATUS_CANCEL
            else -> PayManager.STATUS_ERROR
        }
        // Reads the extra data back from JSON when it is present; otherwise null is passed on.
        val extra = (resp as? PayResp)?.extData?.let { GsonUtils.parseObject(it, PayExtra::class.java) }
        PayManager.dispatchDelayed(PayManager.PAY_WECHAT, status, resp.errStr, extra)
    }
}
