package com.galmenex.wxapi

import com.galmenex.user.UserManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/** WeChat's answer to a login request: an authorised code logs in at the server. */
class WXEntryActivity : WeChatEntryActivity() {

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == WeChatApi.RESULT_OK) {
            UserManager.loginWithToken(resp.code)
        }
    }
}
