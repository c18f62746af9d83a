/*
 * Tests screens that read shared state from the test server: the area and person rankings, area
 * choice, feedback and the side menu. knocker logs a user in through the API, picks an area and
 * reports knocks, which is how the ranking test fills the server before its screen loads. call
 * unwraps the data of a response from answer, and text reads a TextView's text under any view.
 */
package com.galmenex.ui.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galmenex.R
import com.galmenex.ServerRule
import com.galmenex.answer
import com.galmenex.cache.CacheUtils
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.UserArea
import com.galmenex.http.entity.UserEntity
import com.galmenex.user.UserManager
import com.galmenex.waitFor
import com.rj.http.Call
import com.rj.http.bean.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RankingAndMenuTest {
    @get:Rule
    val serverRule = ServerRule()
    /**
     * The rule's server; its feedback list is compared with what the screen submitted.
     */
    private val server get() = serverRule.server

    /**
     * Returns the response data, or null when there is no response or no data.
     */
    private fun <T> call(call: Call<Response<T?>?>): T? = answer(call).first?.data

    /** A user of the server who chose an area and knocked there. */
    private fun knocker(phone: String, areaId: String, knocks: Int): String {
        val api = ApiListProvider.getApiList()
        val token = call<UserEntity>(api.loginByPhone(phone, "123456"))!!.token!!
        call<UserArea>(api.selectArea(areaId, token))
        call<Unit>(api.reportBeatTimesCount(knocks, token))
        return token
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun rankingsListAreasAndPersonsByTheirKnocks() {
        // Two users: 2 knocks in area 110000 and 5 in 310000; the second then logs in through the
        // app.
        knocker("13800000002", "110000", 2)
        knocker("13800000001", "310000", 5)
        UserManager.login("13800000001", "123456")
        waitFor { UserManager.isLoggedIn() }

        val ranking = Robolectric.buildActivity(RankingListActivity::class.java).setup().get()
        val root = ranking.window.decorView
        // 上海 with 5 knocks must rank first and 北京 with 2 second, and area_text shows the logged-in
        // user's area.
        waitFor { text(root, R.id.top_1_name_text) == "上海" }
        assertEquals("北京", text(root, R.id.top_2_name_text))
        assertEquals("上海", text(root, R.id.area_text))

        // Page 1 of the pager holds the person ranking, and the user with 5 knocks must lead it.
        ranking.findViewById<ViewPager>(R.id.vp_ranking_list)!!.currentItem = 1
        waitFor { text(root, R.id.tv_name_1) == "用户0001" }
        assertEquals("5", text(root, R.id.tv_num_1))
        assertEquals("用户0002", text(root, R.id.tv_name_2))
    }

    @Test
    fun choosingAnAreaMovesTheUser() {
        UserManager.login("13800000003", "123456")
        waitFor { UserManager.isLoggedIn() }
        val select = Robolectric.buildActivity(SelectAreaActivity::class.java).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rv)!!
        // The five areas from the server must be listed before a row is bound.
        waitFor { (list.adapter?.itemCount ?: 0) == 5 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A row is created and bound to position 2 directly; its click must pick 广州 and close the
        // screen.
        val row = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 2) }
        row.itemView.performClick()

        waitFor { select.isFinishing }
        // The chosen area is read back from the cache under KEY_USER_AREA.
        assertEquals("广州", CacheUtils.get(CacheUtils.KEY_USER_AREA, UserArea::class.java)!!.city)
    }

    @Test
    fun feedbackIsRefusedWhenEmptyAndSentWhenWritten() {
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        feedback.findViewById<View>(R.id.tv_feedback_submit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty submit only shows the feedback_empty toast and sends nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedback.isEmpty())

        Thread.sleep(600) // the button takes one tap per half second
        feedback.findViewById<EditText>(R.id.et_feedback_content)!!.setText("木鱼声音很好听")
        feedback.findViewById<View>(R.id.tv_feedback_submit)!!.performClick()
        waitFor { feedback.isFinishing }
        // Exactly one feedback entry, the typed text, must reach the server.
        assertEquals(listOf("木鱼声音很好听"), server.feedback)
    }

    @Test
    fun sideMenuShowsTheLoggedInUsersCounts() {
        UserManager.login("13800000004", "123456")
        waitFor { UserManager.isLoggedIn() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Twelve knocks while logged in must show as merit 12 in the menu opened from
        // iv_mine_settings.
        repeat(12) { main.findViewById<View>(R.id.rl_wooden_fish)!!.performClick() }
        main.findViewById<View>(R.id.iv_mine_settings)!!.performClick()

        val menu = main.findViewById<View>(R.id.ll_menu_mine)!!
        assertEquals("用户0004", text(menu, R.id.tv_mine_user_title))
        assertEquals("12", text(menu, R.id.tv_mine_merit_total))
    }
}
