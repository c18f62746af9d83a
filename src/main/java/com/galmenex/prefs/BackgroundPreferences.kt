/*
 * Stores one trial start time per id under a key prefix, and checks whether a time falls within a
 * day of that start.
 */
package com.galmenex.prefs

import app.device.MmkvUtils

object BackgroundPreferences {
    const val SP_NAME = "background_sp_name"
    const val KEY_TRIAL_TIME_PREFIX = "key_trial_time_in_millis_"
    const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun getTrialStartTime(id: Int) = MmkvUtils.get(SP_NAME, KEY_TRIAL_TIME_PREFIX + id, 0L)

    fun setTrialStartTime(id: Int, value: Long) {
        MmkvUtils.put(SP_NAME, KEY_TRIAL_TIME_PREFIX + id, value)
    }

    fun isWithinTrial(id: Int, nowMillis: Long): Boolean {
        val startTimeInMillis = getTrialStartTime(id)
        val endTime = startTimeInMillis + ONE_DAY_MILLIS
        // Both ends are inclusive: with start 1000, now equal to 1000 + 86,400,000 is still
        // within. An id never started has start 0, so current times fall outside.
        return nowMillis in startTimeInMillis..endTime
    }
}
