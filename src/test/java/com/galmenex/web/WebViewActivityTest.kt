/*
 * Robolectric tests for the in-app web page activity. The first test follows the agreement link in
 * the launch screen's privacy dialog into the activity, then fetches the loaded URL over HTTP. The
 * second calls the "common" JavaScript bridge to read the saved token and start a payment that
 * ends unpaid. The third removes the active network and expects the error view instead of a page
 * load. The JUnit rule field is applied to each test, and every expected URL starts from
 * ApiList.hostOverride.
 */
package com.galmenex.web

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.galmenex.R
import com.galmenex.ServerRule
import com.galmenex.http.ApiList
import com.galmenex.prefs.UserPrefs
import com.galmenex.ui.activity.LaunchActivity
import com.galmenex.ui.activity.WebViewActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @get:Rule
    val serverRule = ServerRule()

    /**
     * Only create() is called, so onCreate runs but start and resume do not; everything these
     * tests check must already happen in onCreate.
     */
    private fun open(intent: Intent): WebViewActivity =
        Robolectric.buildActivity(WebViewActivity::class.java, intent).create().get()

    private fun webView(activity: WebViewActivity) = activity.findViewById<WebView>(R.id.wv)!!

    @Test
    fun privacyDialogLinkOpensTheAgreementFromTheServer() {
        // setup() takes the launch activity through its whole start-up, so the privacy dialog it
        // shows is expected to be the latest one ShadowDialog reports.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_message)!!
        val text = message.text as Spanned
        // first throws if no clickable span covers exactly this text, which fails the test.
        val agreement = text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == "《用户协议》" }
        agreement.onClick(message)

        // The span's click is expected to start an activity; nextStartedActivity takes that
        // intent, and open builds a WebViewActivity from it.
        val page = open(shadowOf(launch).nextStartedActivity)
        val url = shadowOf(webView(page)).lastLoadedUrl
        assertEquals(ApiList.hostOverride + "/h5/agree.html?from=muyu", url)
        // A real, blocking HTTP call on the test thread, so the page at that URL must be reachable
        // while the test runs.
        val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()
        assertTrue(html.contains("用户协议"))
    }

    @Test
    fun bridgeGivesTheTokenAndPayEndsUnpaid() {
        UserPrefs.setToken("token-1")
        val context = RuntimeEnvironment.getApplication()
        val page = open(Intent(context, WebViewActivity::class.java).putExtra("url", ApiList.hostOverride + "/h5/member.html"))
        val bridge = shadowOf(webView(page)).getJavascriptInterface("common")!!
        // Finds the first declared method with that name by reflection, ignoring overloads, and
        // passes the strings as its arguments.
        fun call(name: String, vararg args: String): Any? =
            bridge.javaClass.declaredMethods.first { it.name == name }.also { it.isAccessible = true }.invoke(bridge, *args)

        assertEquals("token-1", call("getToken"))
        call("startPay", """{"payMode":2,"orderNo":"o-1","orderInfo":"{\"alipayInfo\":\"a=1##b=2\"}","pageDown":101}""")
        // The pay result arrives asynchronously, so the loop idles the main looper every 20 ms
        // until the WebView loads a javascript:onPayResult URL, giving up after 10 seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(webView(page)).lastLoadedUrl?.startsWith("javascript:onPayResult") != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val result = shadowOf(webView(page)).lastLoadedUrl
        // The unpaid outcome must show three ways: code -2 in the script URL, the pay_cancel
        // toast, and a level that stays at 0 or below.
        assertTrue(result, result.contains("\"code\":-2"))
        assertEquals(context.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast())
        assertTrue(UserPrefs.getLevel() <= 0)
    }

    @Test
    fun withoutNetworkTheErrorViewShows() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is the offline state the activity is expected to detect during
        // onCreate.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val page = open(Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", ApiList.hostOverride + "/h5/agree.html"))

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.v_network_error)!!.visibility)
        assertEquals(page.getString(R.string.networking_retry), page.findViewById<TextView>(R.id.tv_network_error)!!.text.toString())
        assertEquals(null, shadowOf(webView(page)).lastLoadedUrl)
    }
}
