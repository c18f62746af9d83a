/*
 * Tracks, per file and key, how many times something happened today by packing a count and a
 * timestamp into one Long. updateGuideState reads, decodes, increments or restarts, then
 * re-encodes. getGuideState reports the count only if the timestamp is from today. A separate
 * boolean records whether the guide was ever shown.
 */
package com.galmenex.prefs

import app.device.MmkvUtils
import com.galmenex.utils.CalendarUtils as DateUtils

object GuideStateManager {
    const val GUIDE_SP_NAME = "guide_sp_name"
    /**
     * Timestamps must stay below this, 10^13 ms, or they spill into the count; for example, count
     * 2 with timestamp T encodes to 20,000,000,000,000 + T.
     */
    const val SEGMENT_SIZE = 10_000_000_000_000L
    const val RESULT_NONE = -1
    const val RESULT_SHOWN = 1
    const val DIRECTION_FORWARD = 1
    const val DIRECTION_BACKWARD = -1
    const val KEY_HAS_SHOW_GUIDE = "key_has_show_guide"

    @JvmStatic
    fun getGuideState(file: String?, key: String?): Int {
        // Null or blank names read as 0 instead of touching storage.
        if (file.isNullOrBlank() || key.isNullOrBlank()) return 0
        val stored = MmkvUtils.get(file, key, 0L) as Long
        val (state, updatedAt) = decodeState(stored)
        val storedDate= updatedAt
        // A count from an earlier day reads as 0 without being cleared from storage.
        return if (DateUtils.isSameDayMillis(System.currentTimeMillis(), storedDate)) state else 0
    }

    @JvmStatic
    fun hasShowGuide() =
        MmkvUtils.get(GUIDE_SP_NAME, KEY_HAS_SHOW_GUIDE, false)

    @JvmStatic
    fun markGuideShown() {
        MmkvUtils.put(GUIDE_SP_NAME, KEY_HAS_SHOW_GUIDE, true)
    }

    @JvmStatic
    fun updateGuideState(file: String?, key: String?) {
        if (file.isNullOrBlank() || key.isNullOrBlank()) return
        val stored = MmkvUtils.get(file, key, 0L) as Long
        val (state, updatedAt) = decodeState(stored)
        val now = System.currentTimeMillis()
        // A missing key decodes to (0, 0), and updatedAt > 0 sends it to the restart branch, so a
        // first call or a new day stores 1.
        val currentState = if (updatedAt > 0L && DateUtils.isSameDayMillis(now, updatedAt)) {
            state + 1
        } else {
            RESULT_SHOWN
        }
        val encoded = encodeState(currentState, now)
        MmkvUtils.set(file, key, encoded)
    }

    @JvmStatic
    fun isValidDirection(value: Int): Boolean = value == DIRECTION_FORWARD || value == DIRECTION_BACKWARD

    // 次数乘以 SEGMENT_SIZE 后加上时间戳，存成一个 Long
    @JvmStatic
    fun encodeState(state: Int, timestamp: Long): Long {
        return state * SEGMENT_SIZE + timestamp
    }

    @JvmStatic
    fun decodeState(raw: Long): Pair<Int, Long> {
        val state = (raw / SEGMENT_SIZE).toInt()
        val timestamp = raw % SEGMENT_SIZE
        return state to timestamp
    }

}
