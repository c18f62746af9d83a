/*
 * Drives the share sheet end to end under Robolectric. ShareActivity.start is called on the
 * application, and the intent it starts is used to build the sheet. A tap on the first grid cell
 * must leave a Wechat share with the same title, text and link, and the sheet must finish.
 */
package com.galmenex.share

import android.content.Intent
import android.widget.GridView
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import com.galmenex.R
import com.galmenex.ui.activity.ShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareTest {

    @Test
    fun linkShareReachesTheShareServiceWithItsContent() {
        val app = RuntimeEnvironment.getApplication()
        ShareActivity.start(app, "天天木鱼", "一起来敲木鱼", R.drawable.logo, "http://127.0.0.1/h5/market.html")
        // nextStartedActivity takes the launch intent off the shadow's queue, so building the
        // sheet from it hands over exactly the extras that start put in.
        val started: Intent = shadowOf(app).nextStartedActivity
        val sheet = Robolectric.buildActivity(ShareActivity::class.java, started).setup().get()
        val grid = sheet.findViewById<GridView>(R.id.gv_share)!!
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)

        val share = OnekeyShare.lastShare
        assertEquals(Wechat.NAME, share.platform)
        assertEquals("天天木鱼", share.title)
        assertEquals("一起来敲木鱼", share.text)
        assertEquals("http://127.0.0.1/h5/market.html", share.url)
        assertTrue(sheet.isFinishing)
    }
}
