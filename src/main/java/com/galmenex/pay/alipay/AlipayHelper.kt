/*
 * Runs an Alipay order through the SDK's PayTask on a background executor. It turns the returned
 * resultStatus into a PayManager status code and hands that to PayManager.dispatchDelayed, along
 * with the memo and the caller's extra.
 */
package com.galmenex.pay.alipay

import android.app.Activity
import app.util.AppExecutors
import com.alipay.sdk.app.PayTask
import com.galmenex.pay.PayManager
import com.galmenex.http.entity.pay.PayExtra

/**
 * 支付宝支付帮助
 */
object AlipayHelper {

    private const val RESULT_STATUS_KEY = "resultStatus"

    private const val RESULT_KEY = "result"

    private const val MEMO_KEY = "memo"


    /**
     * 返回的 resultStatus
     */
    private const val CODE_SUCCESS = "9000"

    private const val CODE_FAILED = "4000"

    private const val CODE_REPEAT = "5000"

    private const val RESULT_CODE_CANCELLED = "6001"

    private const val CODE_NETWORK_ERROR = "6002"

    private const val CODE_PROCESSING = "8000"

    private const val CODE_UNKNOWN = "6004"

    /**
     * 支付
     */
    fun pay(activity: Activity?, orderInfo: String?, extra: PayExtra?)  {
        // A null activity, or a null or blank order string, returns silently, so no result event
        // is ever posted.
        if(activity == null || orderInfo.isNullOrBlank()) return
        AppExecutors.executeInBackground {
            // payV2 waits for the pay flow to end before returning its result map, so it is called
            // off the main thread.
            runAlipay(orderInfo, activity, extra)
        }
    }

    private fun runAlipay(orderInfo: String, activity: Activity, extra: PayExtra?) {
        // Each "##" in the order string becomes "&" before it is sent; true asks the SDK to show
        // its loading indicator.
        val result = PayTask(activity).payV2(orderInfo.replace("##","&"), true)
        val memo = result[MEMO_KEY]
        val code = result[RESULT_STATUS_KEY]
        val status = resultCodeToStatus(code)
        PayManager.dispatchDelayed(PayManager.PAY_ALIPAY, status, memo, extra)
    }

    /**
     * 转化为 status
     * @see CODE_SUCCESS
     * @see CODE_FAILED
     * @see CODE_REPEAT
     * @see RESULT_CODE_CANCELLED
     * @see CODE_NETWORK_ERROR
     * @see CODE_PROCESSING
     * @see PayManager.STATUS_SUCCESS
     */
    private fun resultCodeToStatus(code: String?): Int {
        // Example: "6001" gives STATUS_CANCEL (-2). "6004", a null code or any other value gives
        // 1, which PayManager's dispatch treats through its failure branch.
        return when(code) {
            CODE_SUCCESS -> { PayManager.STATUS_SUCCESS }
            CODE_FAILED -> PayManager.STATUS_ERROR
            CODE_REPEAT -> PayManager.STATUS_REPEAT
            RESULT_CODE_CANCELLED -> PayManager.STATUS_CANCEL
            CODE_NETWORK_ERROR -> PayManager.STATUS_NETWORK_ERROR
            CODE_PROCESSING -> PayManager.STATUS_PROCESSING
            // 6004 及其他未识别的状态
            else -> 1
        }
    }
}
