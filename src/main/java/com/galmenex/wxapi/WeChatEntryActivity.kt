/*
 * Passes each intent WeChat delivers, at creation or to an instance that is already running, to
 * the SDK. The SDK calls back onResp or onReq on this screen, and then the screen closes.
 */
package com.galmenex.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** A screen that WeChat opens with an answer: it hands the answer to onResp and closes. */
abstract class WeChatEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Calls setIntent so that getIntent returns the newest answer.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        WXAPIFactory.createWXAPI(this, WeChatApi.APP_ID, false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}
}
