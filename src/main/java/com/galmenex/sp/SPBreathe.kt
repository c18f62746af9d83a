package com.galmenex.sp

import app.device.MmkvUtils

/** What the breathing screen keeps: the chosen sound scene and today's completed sessions. */
object SPBreathe {
    private const val SP_NAME = "breathe_sp_name"
    private const val KEY_SOUND_SCENE = "key_sound_scene"
    private const val KEY_COMPLETE_TIME = "key_everyday_first_complete_time"
    private const val KEY_COMPLETE_COUNT = "key_complete_count"

    fun getSoundScene(): Int = MmkvUtils.get(SP_NAME, KEY_SOUND_SCENE, -1)

    fun saveSoundScene(id: Int) = MmkvUtils.put(SP_NAME, KEY_SOUND_SCENE, id)

    /** When today's first session was completed. */
    fun getEverydayBreatheFirstCompleteTimeInMillis(): Long = MmkvUtils.get(SP_NAME, KEY_COMPLETE_TIME, 0L)

    fun saveCompleteTime(timeMillis: Long) = MmkvUtils.put(SP_NAME, KEY_COMPLETE_TIME, timeMillis)

    fun getCompleteCount(): Int = MmkvUtils.get(SP_NAME, KEY_COMPLETE_COUNT, 0)

    fun saveCompleteCount(count: Int) = MmkvUtils.put(SP_NAME, KEY_COMPLETE_COUNT, count)
}
