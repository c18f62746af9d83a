/*
 * Null-tolerant helpers: a check that an activity is still usable, and a launcher that returns
 * true or false instead of throwing.
 */
package com.galmenex.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.contracts.ExperimentalContracts

object ActivityUtils {
    @ExperimentalContracts
    fun isActivityAlive(activity: Activity?): Boolean {
        return checkActivityAlive(activity)
    }

    fun checkActivityAlive(activity: Activity?): Boolean {
        // Null, finishing and destroyed activities all give false.
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    fun startActivitySafely(context: Context?, cls: Class<*>?): Boolean {
        if (context == null || cls == null) {
            return false
        }
        try {
            val intent = Intent("android.intent.action.VIEW")
            // The new-task flag lets a non-activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setClass(context, cls)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
