package com.galmenex.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.device.GsonUtils
import com.galmenex.http.entity.pay.PayExtra
import com.galmenex.pay.PayManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** WeChat's answer to a payment: passed on to PayManager with the page's extra data. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        WXAPIFactory.createWXAPI(this, WeChatApi.APP_ID, false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp?.type != ConstantsAPI.COMMAND_PAY_BY_WX) return
        val status = when (resp.errCode) {
            WeChatApi.RESULT_OK -> PayManager.STATUS_SUCCESS
            WeChatApi.RESULT_USER_CANCEL -> PayManager.STATUS_CANCEL
            else -> PayManager.STATUS_ERROR
        }
        val extra = (resp as? PayResp)?.extData?.let { GsonUtils.parseObject(it, PayExtra::class.java) }
        PayManager.dispatchDelayed(PayManager.PAY_WECHAT, status, resp.errStr, extra)
    }
}
