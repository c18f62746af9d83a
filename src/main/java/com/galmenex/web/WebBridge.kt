/*
 * Connects a WebViewActivity's WebView with its page scripts in both directions. Construction
 * registers JsInterface as the "common" object, through which scripts read device parameters and
 * the token, open login, report statistics events and start payments. In the other direction,
 * notifyLoginSuccess, notifyPayResult, show and hide call global JavaScript functions in the page
 * through loadUrl. destroy sets a flag and drops both references, and every notify method checks
 * them first, so calls made after destroy do nothing.
 */
package com.galmenex.web

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.device.GsonUtils
import app.util.AppExecutors
import com.rj.http.DeviceInfo
import com.galmenex.http.entity.pay.PayExtra
import com.galmenex.http.entity.pay.ThirdPayInfo
import com.galmenex.pay.PayManager
import com.galmenex.prefs.UserPrefs
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.ui.activity.WebViewActivity
import com.galmenex.user.view.LoginActivity
import org.json.JSONObject

/**
 * Both references are nullable vars so that destroy can release them.
 */
class WebBridge(private var activity: WebViewActivity?, private var webView: WebView?) {

    /**
     * Only destroy sets this, and nothing resets it.
     */
    private var destroyed = false

    init {
        registerJsInterface()
    }

    private fun registerJsInterface() {
        webView?.addJavascriptInterface(JsInterface(), "common")
    }

    fun notifyLoginSuccess() {
        if (webView != null && !destroyed) {
            // Runs loadUrl on the calling thread, whereas notifyPayResult posts its call to the
            // main thread.
            webView?.loadUrl("javascript:loginSuccess()")
        }
    }

    fun notifyPayResult(payMode: Int, code: Int, message: String?, payExtra: PayExtra?) {
        if (webView != null && !destroyed) {
            // Builds an outer object with payMode, result (code and message) and payExtra; for
            // example payMode 1, code 0, message "ok" and no extra give payMode 1, result {code 0,
            // message "ok"} and payExtra null. Under org.json a null message removes that key
            // instead of writing null.
            val resultData = try {
                JSONObject()
                    .put("code", code)
                    .put("message", message)
                    .let { result ->
                        JSONObject().put("payMode", payMode)
                            .put("result", result)
                            .put("payExtra", payExtra?.let { JSONObject(GsonUtils.toJson(it)) } ?: JSONObject.NULL)
                            .toString()
                    }
            } catch (_: Throwable) {
                // Any failure while building, such as payExtra JSON that is not an object, yields
                // null, and the page is not called.
                null
            }?.takeIf { it.isNotBlank() }
            resultData?.let {
                // escape for embedding in a single-quoted JS string
                val jsArg = it.replace("\\", "\\\\").replace("'", "\\'")
                AppExecutors.executeOnMainThread {
                    // webView is read inside the posted block, so if destroy runs before the block
                    // does, the safe call skips loadUrl.
                    webView?.loadUrl("javascript:onPayResult('$jsArg')")
                }
            }
        }
    }

    fun hide() {
        notifyVisibilityChanged(HIDDEN)
    }

    fun show() {
        notifyVisibilityChanged(VISIBLE)
    }

    /**
     * Sends a JSON string such as {"visibility":1} inside single quotes, so the page gets text it
     * must parse; only an int is inside, so no escaping is needed.
     */
    private fun notifyVisibilityChanged(state: Int) {
        if (webView != null && !destroyed) {
            val stateJson = try {
                JSONObject().also {
                    it.put("visibility", state)
                }.toString()
            } catch (_: Exception) {
                null
            }
            if (!stateJson.isNullOrBlank()) {
                webView?.loadUrl("javascript:onVisibilityChanged('$stateJson')")
            }
        }
    }

    fun destroy() {
        destroyed = true
        activity = null
        webView = null
    }

    // Exposed to page scripts as the "common" object
    private inner class JsInterface {

        @JavascriptInterface
        fun getCommonParamJsonStr(): String {
            return DeviceInfo.buildDeviceParams()
        }

        @JavascriptInterface
        fun getToken(): String {
            return UserPrefs.getToken()
        }

        @JavascriptInterface
        fun startLogin() {
            // After destroy, activity is null and is passed on as it is.
            LoginActivity.startActivity(activity)
        }

        @JavascriptInterface
        fun onEvent(jsonParams: String?) {
            // Null or blank input is ignored, and runCatching discards malformed JSON.
            jsonParams?.takeIf { it.isNotBlank() }?.let {
                runCatching {
                    JSONObject(it).let { jsonObject ->
                        val eventId = jsonObject.optString("eventId")
                        val eventParam = jsonObject.optString("param")
                        val eventValue = jsonObject.optString("value")
                        // optString returns an empty string for a missing key, so an event without
                        // a non-blank param goes to onEvent with its eventId alone.
                        if (null != eventParam && eventParam.isNotBlank()) {
                            StatisticsUtil.onEventWithParam(eventId, eventParam, eventValue)
                        } else {
                            StatisticsUtil.onEvent(eventId)
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun startPay(payInfoJson: String?) {
            // Returns at once once the bridge has been destroyed.
            activity ?: return
            payInfoJson?.takeIf { it.isNotBlank() }?.let { infoJson ->
                runCatching {
                    JSONObject(infoJson).let { payObject ->
                        val payMode = payObject.optInt("payMode")
                        val orderNo = payObject.optString("orderNo")
                        val orderInfo = payObject.optString("orderInfo")
                        // A missing pageDown becomes 100, and a missing payMode becomes 0.
                        val pageDown = payObject.optInt("pageDown", 100)
                        val customExtra = payObject.optString("customExtra")
                        // orderInfo is itself a JSON string parsed into ThirdPayInfo, while
                        // orderNo, pageDown and customExtra travel in the PayExtra that
                        // notifyPayResult can serialize back to the page.
                        PayManager.pay(
                            activity,
                            payMode,
                            GsonUtils.parseObject(orderInfo, ThirdPayInfo::class.java),
                            PayExtra(pageDown, orderNo, customExtra)
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Visibility codes put into the onVisibilityChanged payload by show and hide.
         */
        const val VISIBLE = 1
        const val HIDDEN = -1
    }

}
