package com.galmenex.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import appserver.AppServer
import com.galmenex.R
import com.galmenex.http.ApiList
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.UserEntity
import com.galmenex.prefs.AppSettings
import com.galmenex.user.UserManager
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = AppServer()

    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        ApiList.hostOverride = ""
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun eachKnockCountsTodayAndInTotalAndReachesTheServer() {
        ApiList.hostOverride = server.start(0)
        UserManager.login("13800138000", "123456")
        waitFor { UserManager.isLoggedIn() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        repeat(3) { main.findViewById<View>(R.id.rl_wooden_fish)!!.performClick() }

        assertEquals("3", text(main, R.id.tv_times_count))
        assertEquals("3", text(main, R.id.tv_today_beat_times_after_hint))
        assertEquals(AppSettings.getFloatText(), (main.findViewById<android.view.ViewGroup>(R.id.rl_float_text)!!.getChildAt(0) as TextView).text)
        controller.pause()

        var merit: String? = null
        ApiListProvider.getApiList().requestUserInfo().enqueue(object : Callback<Response<UserEntity?>?> {
            override fun onResponse(call: Call<Response<UserEntity?>?>?, response: Response<UserEntity?>?) {
                merit = response?.data?.merit
            }

            override fun onFailure(call: Call<Response<UserEntity?>?>?, t: Throwable?) {}
        })
        waitFor { merit == "3" }
    }

    @Test
    fun failedServerCallStillFillsTheScreenFromTheStores() {
        ApiList.hostOverride = "http://127.0.0.1:9"
        AppSettings.setNotLoginTodayTimesCount(4)
        repeat(7) { AppSettings.incrementNotLoginTotalTimesCount() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("7", text(main, R.id.tv_times_count))
        assertEquals("4", text(main, R.id.tv_today_beat_times_after_hint))
        val background = shadowOf(main.findViewById<android.widget.ImageView>(R.id.iv_background)!!.drawable)
        assertEquals(R.drawable.bg_main, background.createdFromResId)
    }
}
