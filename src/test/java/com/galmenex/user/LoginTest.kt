/*
 * Tests phone login, logout and account removal against the test server. phoneLogin opens
 * LoginActivity, switches to phone login, types the number, ticks the protocol box unless told not
 * to, and asks for a code; the code sent is read back from SMSSDK.lastCode. The tests check that a
 * correct code logs in and names the user after the number's last four digits, and that a bad
 * number and an unticked box are refused. They also check that logout ends the session and that
 * logoff makes the old token fail.
 */
package com.galmenex.user

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.smssdk.SMSSDK
import com.galmenex.R
import com.galmenex.http.ApiList
import com.galmenex.ServerRule
import com.galmenex.answer
import com.galmenex.http.ApiListProvider
import com.galmenex.prefs.UserPrefs
import com.galmenex.ui.activity.AccountSettingActivity
import com.galmenex.user.view.LoginActivity
import com.galmenex.user.view.LogoffActivity
import com.galmenex.waitFor
import com.rj.http.ResponseUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class LoginTest {
    @get:Rule
    val serverRule = ServerRule()

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun phoneLogin(phone: String, tickProtocol: Boolean = true): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_switch_phone_login)!!.performClick()
        // The number is typed with spaces; the check further down compares the stripped form, for
        // example 234 5678 9012 as 23456789012.
        activity.findViewById<EditText>(R.id.et_phone)!!.setText(phone)
        if (tickProtocol) activity.findViewById<View>(R.id.fl_privacy_check_phone)!!.performClick()
        activity.findViewById<View>(R.id.tv_request_verify_code)!!.performClick()
        return activity
    }

    @Test
    fun codeLoginCreatesTheUserAndKeepsTheSession() {
        val activity = phoneLogin("138 0013 8000")
        // The code is typed only after the send_success toast shows that sending finished.
        waitFor { ShadowToast.getTextOfLatestToast() == string(R.string.send_success) }
        activity.findViewById<EditText>(R.id.et_verify_code)!!.setText(SMSSDK.lastCode)
        activity.findViewById<View>(R.id.tv_phone_login)!!.performClick()

        waitFor { UserManager.isLoggedIn() && activity.isFinishing }
        // 用户8000 takes the last four digits of 138 0013 8000.
        assertEquals("用户8000", UserPrefs.getUserName())
    }

    @Test
    fun wrongNumberAndUncheckedProtocolAreRefused() {
        phoneLogin("234 5678 9012")
        assertEquals(string(R.string.wrong_phone_number), ShadowToast.getTextOfLatestToast())
        // The refused number must not be the last one a code was sent to; takeIf turns a match
        // into a non-null value that fails the check.
        assertEquals(null, SMSSDK.lastPhone.takeIf { it == "23456789012" })

        val unchecked = phoneLogin("138 0013 8000", tickProtocol = false)
        unchecked.findViewById<EditText>(R.id.et_verify_code)!!.setText("123456")
        unchecked.findViewById<View>(R.id.tv_phone_login)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Without the ticked box, the code login stops at the check_protocol toast and nobody is
        // logged in.
        assertEquals(string(R.string.check_protocol), ShadowToast.getTextOfLatestToast())
        assertFalse(UserManager.isLoggedIn())

        // 《用户协议》, the first link, opens the agreement from the server
        val hint = unchecked.findViewById<TextView>(R.id.tv_login_privacy)!!
        val text = hint.text as android.text.Spanned
        // minBy on the span start picks the earliest link in the text, whatever order getSpans
        // returns the spans in.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).minBy { text.getSpanStart(it) }.onClick(hint)
        val url = shadowOf(unchecked).nextStartedActivity.getStringExtra("url")!!
        // The url extra, passed through ApiList.pageUrl, must equal the agreement page on
        // hostOverride.
        assertEquals(ApiList.hostOverride + "/h5/agree.html?from=muyu", ApiList.pageUrl(url))
    }

    private fun loggedIn() {
        UserManager.login("13800138000", "123456")
        waitFor { UserManager.isLoggedIn() }
    }

    @Test
    fun logoutClearsTheSession() {
        loggedIn()
        val settings = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.ll_account_logout)!!.performClick()
        // Logout must clear the session and finish the account screen.
        waitFor { !UserManager.isLoggedIn() && settings.isFinishing }
    }

    @Test
    fun logoffRemovesTheUserOnTheServer() {
        loggedIn()
        // The token is saved before logoff, so the server can be asked about the removed user
        // afterwards.
        val token = UserPrefs.getToken()
        val logoff = Robolectric.buildActivity(LogoffActivity::class.java).setup().get()
        // The protocol box is ticked before tv_logoff, whose dialog is then confirmed.
        logoff.findViewById<View>(R.id.ll_protocol)!!.performClick()
        logoff.findViewById<View>(R.id.tv_logoff)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        waitFor { !UserManager.isLoggedIn() }

        val answer = answer(ApiListProvider.getApiList().requestUserInfo(token)).first
        // A request with the old token must no longer succeed.
        assertFalse(ResponseUtils.isSuccess(answer))
    }
}
