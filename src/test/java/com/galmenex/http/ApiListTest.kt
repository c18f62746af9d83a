/*
 * Calls the app's API interface against the test server through answer. It checks a parsed
 * successful envelope, and a refused request that still arrives as a normal response. It also
 * checks a server error that is routed to onFailure, and a download that lands on disk and is
 * recorded in the knock-sound settings.
 */
package com.galmenex.http

import android.os.Looper
import com.galmenex.ServerRule
import com.galmenex.answer
import com.galmenex.download.DownloadManager
import com.galmenex.download.DownloadModel
import com.galmenex.download.DownloadTask
import com.galmenex.http.entity.UserEntity
import com.galmenex.prefs.KnockSoundSettings
import com.rj.http.ResponseUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiListTest {
    @get:Rule
    val serverRule = ServerRule()

    @Test
    fun callReturnsTheParsedEntity() {
        // The token from this login is passed into the next call, so the second request depends on
        // the first one succeeding.
        val (login, _) = answer(ApiListProvider.getApiList().loginByPhone("13800138000", "123456"))
        assertTrue(ResponseUtils.isSuccess(login))
        val user: UserEntity = login!!.data!!
        assertFalse(user.token.isNullOrEmpty())

        val (areas, _) = answer(ApiListProvider.getApiList().getAreaList(user.token))
        assertEquals(listOf("北京", "上海", "广州", "深圳", "杭州"), areas!!.data!!.list!!.map { it.name })
    }

    @Test
    fun refusedRequestKeepsTheServerMessage() {
        val (login, failure) = answer(ApiListProvider.getApiList().loginByPhone("12345", "123456"))
        // A refusal is still a delivered envelope: failure is null, the code is not 200, and the
        // reason is kept in msg.
        assertEquals(null, failure)
        assertFalse(ResponseUtils.isSuccess(login))
        assertEquals("手机号格式不正确", login!!.msg)
    }

    @Test
    fun serverErrorReachesOnFailure() {
        // Pointing the API URL at a path the server does not answer makes the call fail;
        // ServerRule clears this override after the test.
        ApiList.apiUrlOverride = ApiList.hostOverride + "/api/v1/missing"
        val (response, failure) = answer(ApiListProvider.getApiList().getAreaList())
        assertEquals(null, response)
        assertNotNull(failure)
    }

    @Test
    fun downloadWritesItsFileAndRecordsIt() {
        val url = ApiList.hostOverride + "/files/knock_bell.wav"
        var path: String? = null
        val task = DownloadTask(DownloadModel(7, url, type = DownloadModel.TYPE_KNOCK_SOUND))
        task.registerListener(object : DownloadTask.LoadListener {
            override fun onPrepared() {}
            override fun onProgress(current: Long, total: Long) {}
            override fun onComplete(path2: String?) {
                path = path2
            }
            override fun onFailed() {}
        })
        DownloadManager.addTask(task)
        // This is the same loop as waitFor but without its final assertion, so a timeout shows up
        // in the checks below instead.
        val deadline = System.currentTimeMillis() + 10_000
        while (path == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(path, KnockSoundSettings.getSoundByUrl(url))
        val bytes = File(path!!).readBytes()
        assertEquals("RIFF", String(bytes, 0, 4))
        // 4800 bytes of samples follow the 44-byte WAV header; a shorter file would mean the
        // download was cut off.
        assertEquals(4800 + 44, bytes.size)
    }
}
