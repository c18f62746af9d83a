package com.galmenex

import android.os.Looper
import appserver.AppServer
import com.galmenex.http.ApiList
import com.rj.http.Call
import com.rj.http.Callback
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Runs the server stand-in on a free loopback port for one test and points the app at it. At the
 * end it delivers what is still waiting for the main thread, so no later test waits behind it, and
 * gives the next test a fresh event bus, so that screens a test left open hear none of its events.
 */
class ServerRule : ExternalResource() {
    val server = AppServer()

    override fun before() {
        ApiList.hostOverride = server.start(0)
    }

    override fun after() {
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        ApiList.hostOverride = ""
        ApiList.apiUrlOverride = ""
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}

/** Enqueues the call and runs the main looper until it is answered: the response, or the failure. */
fun <T> answer(call: Call<T>): Pair<T?, Throwable?> {
    var result: Pair<T?, Throwable?>? = null
    call.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>?, response: T?) {
            result = response to null
        }

        override fun onFailure(call: Call<T>?, t: Throwable?) {
            result = null to t
        }
    })
    waitFor { result != null }
    return result!!
}

/** Runs the main looper until the condition holds, for at most ten seconds. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}
