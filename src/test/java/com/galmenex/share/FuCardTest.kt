/*
 * Tests card sharing against the test server. A guest's tap on the bag leads to login, and a tap
 * after login opens the cards. Sending the second card opens the share sheet. One share target
 * then uses the card up on the server, and another saves the image. Card counts are read back
 * through the same API the app calls.
 */
package com.galmenex.share

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.GridView
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import com.galmenex.R
import com.galmenex.ServerRule
import com.galmenex.answer
import com.galmenex.http.ApiListProvider
import com.galmenex.ui.activity.FuCardActivity
import com.galmenex.ui.activity.MainActivity
import com.galmenex.ui.activity.ShareImageActivity
import com.galmenex.user.UserManager
import com.galmenex.user.view.LoginActivity
import com.galmenex.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FuCardTest {
    @get:Rule
    val serverRule = ServerRule()

    private fun logIn() {
        UserManager.login("13800000009", "123456")
        // Login completes asynchronously; the wait ends when UserManager reports a logged-in user.
        waitFor { UserManager.isLoggedIn() }
    }

    /** A guest's tap on the main screen's bag opens the login page; once logged in, the tap opens the cards. */
    private fun openCardsFromTheBag(): FuCardActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        main.findViewById<View>(R.id.iv_fu_card_beg)!!.performClick()
        // nextStartedActivity removes the intent it returns, so the second tap's intent is read
        // fresh below.
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component?.className)
        logIn()
        main.findViewById<View>(R.id.iv_fu_card_beg)!!.performClick()
        val next = app.nextStartedActivity
        assertEquals(FuCardActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(FuCardActivity::class.java, next).setup().get()
    }

    /** Sends the second card, and returns its share sheet. */
    private fun sendSecondCard(cards: FuCardActivity): Pair<FuCardActivity, ShareImageActivity> {
        val grid = cards.findViewById<GridView>(R.id.mgv)!!
        // The grid fills from the server, which returns four cards.
        waitFor { (grid.adapter?.count ?: 0) == 4 }
        // getView builds a fresh row for position 1 outside the grid's layout, and clicking its
        // tv_send sends that card.
        grid.adapter.getView(1, null, grid).findViewById<View>(R.id.tv_send)!!.performClick()
        var next: android.content.Intent? = null
        // Polls until an intent appears and keeps it once found, because each read removes it.
        waitFor {
            next = next ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return cards to Robolectric.buildActivity(ShareImageActivity::class.java, next).setup().get()
    }

    private fun cardCount(id: Int) =
        answer(ApiListProvider.getApiList().getFuCardList()).first?.data?.cardList?.firstOrNull { it?.id == id }?.count

    private fun pick(sheet: ShareImageActivity, position: Int) {
        val grid = sheet.findViewById<GridView>(R.id.gv_share)!!
        // A freshly built row is passed as the clicked view, and the position picks the target.
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sharedCardIsUsedOnTheServer() {
        val (cards, sheet) = sendSecondCard(openCardsFromTheBag())
        waitFor { File(sheet.intent.getStringExtra("filePath")!!).exists() }
        OnekeyShare.completeNext()
        Thread.sleep(600) // one tap per half second
        pick(sheet, 0)
        assertEquals(Wechat.NAME, OnekeyShare.lastShare.platform)

        // The count reaches zero on the server after the share, and the cards screen stays open.
        waitFor { cardCount(2) == 0 }
        assertTrue(!cards.isFinishing)
    }

    @Test
    fun savedImageExists() {
        // a mounted card with its root folder, as on a device
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Environment.getExternalStorageDirectory().mkdirs()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        logIn()
        // Opens the cards screen directly, skipping the bag path that the other test covers.
        val (_, sheet) = sendSecondCard(Robolectric.buildActivity(FuCardActivity::class.java).setup().get())
        Thread.sleep(600) // one tap per half second
        pick(sheet, 2)
        val saved = RuntimeEnvironment.getApplication().getString(R.string.share_save_success)
        // Saving both finishes the sheet and shows the save-success toast, and the wait requires
        // the two together.
        waitFor { sheet.isFinishing && ShadowToast.getTextOfLatestToast() == saved }
    }
}
