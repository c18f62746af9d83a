/*
 * Wraps the Umeng analytics SDK so that each call into MobclickAgent or UMConfigure swallows its
 * own exceptions and null or blank input is skipped. Page tracking has two paths. With
 * immediateTrigger, a start or end goes straight to the SDK. Otherwise it is queued on a
 * background executor, where pushPageStart and popPageEnd share a stack of open page names under
 * one lock. A start waits for the stack to empty and an end waits for its page to be on top. Pairs
 * that still arrive out of order reach the SDK anyway and also emit a wrong-time event.
 */
package com.galmenex.statistics

import app.device.LogUtils
import app.util.AppExecutors

import android.content.Context

import com.galmenex.WoodenFishApplication
import com.galmenex.utils.FileUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.util.Stack
import java.util.concurrent.locks.ReentrantLock

object UmengStatistics {

    /**
     * Holds the names of pages started through the queued path and not yet ended, guarded by
     * pageLock. It holds more than one name only after a start's wait has timed out.
     */
    private val pageStack = Stack<String>()
    private val pageLock = ReentrantLock()

    /**
     * Together with RETRY_DELAY_MS this bounds each wait: the 30th check breaks, so there are at
     * most 29 sleeps of 100 ms, about 2.9 s.
     */
    private const val MAX_RETRIES = 30
    private const val RETRY_DELAY_MS = 100L

    private fun pushPageStart(pageName: String) {
        var attempts = 0
        // Wait until the previous page has ended, giving up after MAX_RETRIES checks
        while (true) {
            // On break the lock is still held for the block below, which releases it in finally.
            // On a retry the lock is dropped, so popPageEnd can run during the sleep.
            pageLock.lock()
            if (pageStack.isEmpty() || ++attempts >= MAX_RETRIES) {
                break
            }
            pageLock.unlock()
            // An interrupt only ends this sleep early, and the loop carries on checking.
            try {
                Thread.sleep(RETRY_DELAY_MS)
            } catch (e: Throwable) {
                // Ignore
            }
        }
        try {
            // A stack that is still non-empty means the wait ran out. The event is logged but the
            // page is pushed anyway, leaving two names on the stack.
            if (pageStack.isNotEmpty()) {
                onEvent(AnalyticsEventNames.PAGE_START_WRONG_TIME)
            }
            pageStack.push(pageName)
            MobclickAgent.onPageStart(pageName)
        } catch (e: Throwable) {
            // Ignore
        } finally {
            pageLock.unlock()
        }
    }

    private fun popPageEnd(pageName: String) {
        var attempts = 0
        // Wait until this page is on top of the stack, giving up after MAX_RETRIES checks
        while (true) {
            pageLock.lock()
            // The short-circuit stops attempts being counted once the page is on top. An end for a
            // page that was never pushed waits the whole ~2.9 s before reporting.
            if ((pageStack.isNotEmpty() && pageName == pageStack.peek()) || ++attempts >= MAX_RETRIES) {
                break
            }
            pageLock.unlock()
            try {
                Thread.sleep(RETRY_DELAY_MS)
            } catch (e: Throwable) {
                // Ignore
            }
        }
        try {
            // This is re-checked because the loop may have broken on the attempt limit. The stack
            // is popped only on a name match, so an unmatched end leaves earlier entries in place,
            // yet onPageEnd is still sent.
            if (pageStack.isNotEmpty() && pageName == pageStack.peek()) {
                pageStack.pop()
            } else {
                onEvent(AnalyticsEventNames.PAGE_END_WRONG_TIME)
            }
            MobclickAgent.onPageEnd(pageName)
        } catch (e: Throwable) {
            // Ignore
        } finally {
            pageLock.unlock()
        }
    }

    fun initUmeng() {
        try {
            UMConfigure.init(
                WoodenFishApplication.getApplication(),
                "YOUR_UMENG_APP_KEY",
                FileUtils.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            // Manual page mode means page starts and ends come from the explicit onPageStart and
            // onPageEnd calls in this object.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
            UMConfigure.setLogEnabled(false)
        } catch (t: Throwable) {
            // Swallow init errors
        }
    }

    fun onEvent(eventName: String?) {
        if (eventName.isNullOrBlank()) return
        try {
            MobclickAgent.onEvent(
                WoodenFishApplication.getApplication(),
                eventName
            )
        } catch (t: Throwable) {
            // Swallow analytics errors
        }
        // This logging runs even when the SDK call threw, but never for a null or blank name.
        LogUtils.info("STATISTIC_UMENG", eventName)
    }

    fun endPageTracking(pageName: String?, immediateTrigger: Boolean) {
        if (pageName.isNullOrBlank()) return
        // The immediate path bypasses pageStack entirely, so it neither waits nor takes part in
        // the queued path's ordering checks.
        if (immediateTrigger) {
            try {
                MobclickAgent.onPageEnd(pageName)
            } catch (t: Throwable) {
                // Swallow
            }
        } else {
            // Runs off the calling thread because popPageEnd may sleep for up to about 2.9 s.
            AppExecutors.executeInBackground { popPageEnd(pageName) }
        }
    }

    fun onEventWithParams(eventName: String?, params: Map<String, String>?) {
        if (eventName.isNullOrBlank()) return
        try {
            MobclickAgent.onEvent(
                WoodenFishApplication.getApplication(),
                eventName,
                params
            )
        } catch (t: Throwable) {
            // Swallow
        }
        LogUtils.info("STATISTIC_UMENG", "$eventName $params")
    }

    fun startPageTracking(pageName: String?, immediateTrigger: Boolean) {
        if (pageName.isNullOrBlank()) return
        if (immediateTrigger) {
            try {
                MobclickAgent.onPageStart(pageName)
            } catch (t: Throwable) {
                // Swallow
            }
        } else {
            // Queued for the same reason as in endPageTracking, since pushPageStart can block
            // while an earlier page is still open.
            AppExecutors.executeInBackground { pushPageStart(pageName) }
        }
    }

    fun pausePage(context: Context?) {
        if (context == null) return
        try {
            MobclickAgent.onPause(context)
        } catch (t: Throwable) {
            // Swallow
        }
    }

    fun resumePage(context: Context?) {
        if (context == null) return
        try {
            MobclickAgent.onResume(context)
        } catch (t: Throwable) {
            // Swallow
        }
    }

    /**
     * Uses the same key and channel as initUmeng but takes no device type or secret.
     */
    fun preInitUmeng() {
        try {
            UMConfigure.preInit(
                WoodenFishApplication.getApplication(),
                "YOUR_UMENG_APP_KEY",
                FileUtils.getChannel()
            )
        } catch (t: Throwable) {
            // Swallow pre-init errors
        }
    }
}
