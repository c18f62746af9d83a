/*
 * Finds the launcher activity by resolving a launcher intent for the app's own package and builds
 * it with Robolectric. It then clicks the confirm button of the latest dialog and follows each
 * started activity in turn. Along the way it prints the visible texts of every screen.
 */
package com.galmenex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galmenex.http.ApiList
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as a user would, under Robolectric: the launcher activity from the manifest, the
 * first start's privacy dialog, agree, and the screens that follow, printing what each shows.
 * Run it with the command in the README; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun firstStart() {
        // When a server system property is given, the app is pointed at that host instead of its
        // default.
        System.getProperty("server")?.let { ApiList.hostOverride = it }
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails unless exactly one activity answers the launcher intent.
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        println("launcher: ${info.name}")
        @Suppress("UNCHECKED_CAST")
        val first = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup().get()
        show(first)
        val dialog = ShadowDialog.getLatestDialog()
        println("dialog: " + texts(dialog.window!!.decorView).joinToString(" | "))
        println("-> tap \"同意\"")
        // Clicking tv_confirm is the agreement; the idle that follows runs what the click posted
        // to the main thread.
        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()
        idle()
        follow(first)
    }

    private fun follow(from: Activity) {
        // Each next screen is built from the intent the previous one started. The recursion stops
        // when a screen has started nothing further.
        val next = shadowOf(from).nextStartedActivity ?: return
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, next).setup().get()
        idle()
        show(activity)
        follow(activity)
    }

    private fun show(activity: Activity) {
        println("screen: ${activity.javaClass.simpleName}" + if (activity.isFinishing) " (finishing)" else "")
        println("  shows: " + texts(activity.window.decorView).joinToString(" | "))
    }

    /**
     * Collects non-blank texts depth first. An invisible view hides its whole subtree, and a view
     * that is neither a TextView nor a ViewGroup adds nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
