/*
 * Requests an SMS verification code through SMSSDK and reports the outcome to a single
 * ISendCodeCallback, turning the SDK's failure status into a user message. sendCode stores the
 * callback, then skips the real request for a blank number, the "st2" environment or the
 * configured test phone, and otherwise registers the shared listener before asking for the code.
 * The status codes the listener compares against live in mutable companion fields, so a setter
 * changes the mapping for every instance. release clears the callback and unregisters the
 * listener.
 */
package com.galmenex.verifycode

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.galdetix.env.EnvSwitcher
import com.galmenex.prefs.ConfigureStore
import app.device.JsonUtils

class VerifyCodeSender {

    companion object {

        // 发送失败
        const val ERROR_MESSAGE_1: String = "发送失败"

        // 获取验证码过于频繁
        const val ERROR_MESSAGE_2: String = "获取验证码过于频繁，请稍后再试"

        // 验证码错误
        const val ERROR_MESSAGE_3: String = "验证码错误"

        // 今日验证码次数已用完
        const val ERROR_MESSAGE_4: String = "今日验证码次数已用完，请明天再来"

        /**
         * These defaults can be replaced at runtime through the setters; because they sit in the
         * companion, a change applies process-wide.
         */
        private var errorCodeSendFailed: Int = 465

        fun setSendFailedCode(code: Int) {
            errorCodeSendFailed = code
        }

        fun getSendFailedCode(): Int {
            return errorCodeSendFailed
        }

        private var errorCodeDailyLimit: Int = 464

        fun getDailyLimitCode(): Int {
            return errorCodeDailyLimit
        }

        private var errorCodeLimitExceeded: Int = 468

        fun getLimitExceededCode(): Int {
            return errorCodeLimitExceeded
        }

        private var errorCodeAlt: Int = 477

        fun getAltCode(): Int {
            return errorCodeAlt
        }

        private var errorCodeTooFrequent: Int = 462

        fun getTooFrequentCode(): Int {
            return errorCodeTooFrequent
        }

        private var errorCodeWrong: Int = 463

        fun getWrongCode(): Int {
            return errorCodeWrong
        }

        private var errorCodeUnknown: Int = -400

        fun getUnknownCode(): Int {
            return errorCodeUnknown
        }

        fun setDailyLimitCode(code: Int) {
            errorCodeDailyLimit = code
        }

        fun setLimitExceededCode(code: Int) {
            errorCodeLimitExceeded = code
        }

        fun setTooFrequentCode(code: Int) {
            errorCodeTooFrequent = code
        }

        fun setWrongCode(code: Int) {
            errorCodeWrong = code
        }

        fun setAltCode(code: Int) {
            errorCodeAlt = code
        }

        fun setUnknownCode(code: Int) {
            errorCodeUnknown = code
        }

    }

    private var callback: ISendCodeCallback? = null

    private val listener: EventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // On completion only EVENT_GET_VERIFICATION_CODE reaches the callback; other completed
            // events are ignored.
            if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                when (event) {
                    SMSSDK.EVENT_GET_VERIFICATION_CODE -> {
                        callback?.onSuccess()
                    }
                }
            } else {//回调失败
                // The failure data is read as a Throwable whose message holds JSON with a "status"
                // field; other data passes null to JsonUtils, and the status then depends on what
                // that helper returns.
                val jsonObject = JsonUtils.toJsonObject((data as? Throwable)?.message)
                val statusCode = JsonUtils.getInt(jsonObject, "status")
                // With the defaults, 462 gives ERROR_MESSAGE_2, 463, 464, 465 or 477 give
                // ERROR_MESSAGE_4, and 468 gives ERROR_MESSAGE_3.
                if (statusCode == getTooFrequentCode()) {   //获取验证码过于频繁
                    callback?.onFailure(event, ERROR_MESSAGE_2)
                } else if (statusCode == getWrongCode()
                    || statusCode == getDailyLimitCode()
                    || statusCode == getSendFailedCode()
                    || statusCode == getAltCode()
                ) {
                    callback?.onFailure(event, ERROR_MESSAGE_4)
                } else if (statusCode == getLimitExceededCode()) {
                    callback?.onFailure(event, ERROR_MESSAGE_3)
                } else {
                    // Any other status reports the unknown code (default -400) in place of the
                    // event id.
                    callback?.onFailure(getUnknownCode(), ERROR_MESSAGE_1)
                }
            }
        }
    }

    fun sendCode(mobile: String?, callback: ISendCodeCallback?) {
        this.callback = callback
        // A blank number returns without calling the callback, though the stored callback has
        // already been replaced.
        if (mobile.isNullOrBlank()) {
            return
        }
        // 测试环境或指定号码不真正发送验证码
        if ("st2" == EnvSwitcher.getProjectEnv("galmenex")
            || mobile == ConfigureStore.getTestPhone()
        ) {
            // This path registers no listener, so no SDK event follows this success.
            callback?.onSuccess()
            return
        }
        runCatching {
            // The handler is registered again on each send; an exception here or in the request is
            // swallowed, so no callback fires for it.
            SMSSDK.registerEventHandler(listener)
            SMSSDK.getVerificationCode("4201777", "86", mobile)
        }
    }

    fun release() {
        // Clearing the callback first means an event arriving before the unregister is dropped.
        callback = null
        runCatching {
            SMSSDK.unregisterEventHandler(listener)
        }
    }

}
