/*
 * Persists app settings and beat counters in one key-value store, and each getter supplies its own
 * default when nothing is saved. Many accessors take a keySuffix that is appended to the base key,
 * so each suffix keeps an independent copy and the empty default uses the base key alone. Login
 * counters append the current user id to their key, so each user has separate totals. Daily
 * counters pair a count with the time of its last write, and read as zero, resetting storage, once
 * that time falls on another day.
 */
package com.galmenex.prefs

import app.device.MmkvUtils
import com.galmenex.R
import com.galmenex.WoodenFishApplication
import com.galmenex.utils.CalendarUtils

object AppSettings {
    /**
     * Key strings are what gets stored, so renaming any constant leaves values saved under the old
     * name unreachable.
     */
    const val SETTINGS_SP_NAME = "settings_sp_name"

    const val KEY_FLOAT_TEXT = "key_float_text"

    const val KEY_BEAT_INTERVAL = "key_beat_interval"

    const val KEY_BEAT_METHOD = "key_beat_method"

    const val KEY_WOODEN_FISH_POSITION = "key_wooden_fish_position"

    const val KEY_VIBRANT_SWITCH = "key_vibrant_switch"

    const val KEY_NOT_LOGIN_TOTAL_TIMES_COUNT = "key_not_login_total_times_count"

    const val KEY_LOGIN_TOTAL_TIMES_COUNT = "key_login_total_times_count"

    const val KEY_NOT_LOGIN_TODAY_TIMES_COUNT = "key_not_login_today_times_count"

    /**
     * This prefix and KEY_LOGIN_TIMES_COUNT_SAVE_TIME_PREFIX are completed with the current user
     * id, so each user's daily count and its timestamp live under paired keys.
     */
    const val KEY_LOGIN_TODAY_TIMES_COUNT_PREFIX = "key_login_today_times_count_"

    const val KEY_NOT_LOGIN_TIMES_COUNT_SAVE_TIME = "key_not_login_times_count_save_time"

    const val KEY_LOGIN_TIMES_COUNT_SAVE_TIME_PREFIX = "key_login_times_count_save_time_"

    const val KEY_IS_FIX_TIMES = "key_is_fix_times"

    const val KEY_SETTINGS_FIX_TIME_END_TIME = "key_settings_fix_time_end_time"

    const val KEY_SETTINGS_FIX_TIMES_BEAT_TIMES = "key_settings_fix_times_beat_times"

    const val KEY_FIX_TIME_END_TIME = "key_fix_time_end_time"

    const val KEY_FIX_TIMES_BEAT_TIMES = "key_fix_times_beat_times"

    const val KEY_LAST_INDEX = "key_last_index"

    const val KEY_FLOAT_TEXT_TYPE_PREFIX = "key_flaot_text_type_"

    const val KEY_SELECTED_FISH_BG_ID = "key_selected_fish_bg_id"


    /**
     * The default comes from a string resource, so an unset text follows the app's current locale.
     */
    fun getFloatText(keySuffix: String = ""): String {
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_FLOAT_TEXT + keySuffix, WoodenFishApplication.getApplication().getString(
            R.string.default_float_text
        )) as String
    }

    fun setFloatText(floatText: String, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_FLOAT_TEXT + keySuffix, floatText)
    }

    fun getBeatInterval(keySuffix: String = ""): Float {
        // Cast to Number before converting so any numeric stored type yields a Float; unset reads
        // as 1.0.
        return (MmkvUtils.get(SETTINGS_SP_NAME, KEY_BEAT_INTERVAL + keySuffix, 1.0F) as Number).toFloat()
    }

    fun setBeatInterval(beatInterval: Float, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_BEAT_INTERVAL + keySuffix, beatInterval)
    }


    fun getBeatMethod(keySuffix: String = ""): Boolean {
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_BEAT_METHOD + keySuffix, true) as Boolean
    }

    fun setBeatMethod(beatMethod: Boolean, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_BEAT_METHOD + keySuffix, beatMethod)
    }


    fun getVibrantSwitch(keySuffix: String = ""): Boolean {
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_VIBRANT_SWITCH + keySuffix, true) as Boolean
    }

    fun setVibrantSwitch(vibrantSwitch: Boolean, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_VIBRANT_SWITCH + keySuffix, vibrantSwitch)
    }


    fun getWoodenFishPosition(): Int {
        return (MmkvUtils.get(
            SETTINGS_SP_NAME,
            KEY_WOODEN_FISH_POSITION,
            0
        ) as Number).toInt()
    }

    fun setWoodenFishPosition(position: Int) {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_WOODEN_FISH_POSITION, position)
    }


    fun getLoginTotalTimesCount(): Long {
        // The key is rebuilt from UserPrefs.getId() on each call, so a change of user switches to
        // that user's total.
        return (MmkvUtils.get(SETTINGS_SP_NAME, KEY_LOGIN_TOTAL_TIMES_COUNT + UserPrefs.getId(), 0L) as Number).toLong()
    }

    fun setLoginTotalTimesCount(times: Long) {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_LOGIN_TOTAL_TIMES_COUNT + UserPrefs.getId(), times)
    }

    fun incrementLoginTotalTimesCount() {
        // Reads then writes, so an unset total becomes 1 after the first increment.
        setLoginTotalTimesCount(getLoginTotalTimesCount() + 1)
    }


    fun getNotLoginTotalTimesCount() = MmkvUtils.get(SETTINGS_SP_NAME, KEY_NOT_LOGIN_TOTAL_TIMES_COUNT, 0L)

    fun incrementNotLoginTotalTimesCount() {
        // Unset reads as 0L, so the first increment stores 1.
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_NOT_LOGIN_TOTAL_TIMES_COUNT, getNotLoginTotalTimesCount() + 1)
    }


    fun getNotLoginTodayTimesCount(): Long {
        val customTimes = MmkvUtils.get(SETTINGS_SP_NAME, KEY_NOT_LOGIN_TODAY_TIMES_COUNT, 0L)

        val now = System.currentTimeMillis()
        // A never-written timestamp reads as 0, which the same-day check treats as another day, so
        // a first read resets and returns 0.
        val saveTime = MmkvUtils.get(SETTINGS_SP_NAME, KEY_NOT_LOGIN_TIMES_COUNT_SAVE_TIME, 0L) as Long

        // 判断当前时间与上次保存时间是否为同一天
        // 如果一样，返回上次保存的值，如果不是，返回0
        // 如果当前时间与上次保存时间不是同一天，则更新保存时间，方便下次获取(顺便把旧数据清零, 在设置一次即可)
        val times = if (CalendarUtils.isSameDayMillis(now, saveTime)) customTimes else {
            // Example: 5 counted at 23:50 and read at 08:00 the next day fails the check, so 0 is
            // stored with the current time and returned; this getter therefore writes.
            setNotLoginTodayTimesCount(0L)
            0L
        }

        return times
    }

    fun setNotLoginTodayTimesCount(times: Long) {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_NOT_LOGIN_TODAY_TIMES_COUNT, times)
        // Every write restamps the time, so the day window is judged from the last set, not from
        // the first count of the day.
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_NOT_LOGIN_TIMES_COUNT_SAVE_TIME, System.currentTimeMillis())
    }


    fun getLoginTodayTimesCount(): Long {
        // The id is read once so the count and timestamp keys use the same user even if it changes
        // during the call.
        val userId = UserPrefs.getId()
        val customTimes = MmkvUtils.get(SETTINGS_SP_NAME, KEY_LOGIN_TODAY_TIMES_COUNT_PREFIX + userId, 0L)

        val now = System.currentTimeMillis()
        val saveTime = MmkvUtils.get(SETTINGS_SP_NAME, KEY_LOGIN_TIMES_COUNT_SAVE_TIME_PREFIX + userId, 0L) as Long

        // 判断当前时间与上次保存时间是否为同一天
        // 如果一样，返回上次保存的值，如果不是，返回0
        // 如果当前时间与上次保存时间不是同一天，则更新保存时间，方便下次获取(顺便把旧数据清零, 在设置一次即可)
        val times = if (CalendarUtils.isSameDayMillis(now, saveTime)) customTimes else {
            // Same reset as the not-logged-in counter, but only for the current user's keys.
            setLoginTodayTimesCount(0L)
            0L
        }

        return times
    }

    fun setLoginTodayTimesCount(times: Long) {
        val userId = UserPrefs.getId()
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_LOGIN_TODAY_TIMES_COUNT_PREFIX + userId, times)
        // Stamped with the write time so getLoginTodayTimesCount can tell when the stored count
        // belongs to a previous day.
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_LOGIN_TIMES_COUNT_SAVE_TIME_PREFIX + userId, System.currentTimeMillis())
    }


    /**
     * Unset values come back as 0.
     */
    fun getSettingsFixTimeEndTime(keySuffix: String = ""): Int {
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_SETTINGS_FIX_TIME_END_TIME + keySuffix, 0)
    }

    fun setSettingsFixTimeEndTime(endTime: Int, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_SETTINGS_FIX_TIME_END_TIME + keySuffix, endTime)
    }


    fun getSettingsFixTimesBeatTimes(keySuffix: String = ""): Int {
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_SETTINGS_FIX_TIMES_BEAT_TIMES + keySuffix, 0)
    }

    fun setSettingsFixTimesBeatTimes(beatTimes: Int, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_SETTINGS_FIX_TIMES_BEAT_TIMES + keySuffix, beatTimes)
    }


    /**
     * These keys differ from the Settings-prefixed ones above, so the two pairs hold independent
     * values under the same suffix.
     */
    fun getFixTimeEndTime(keySuffix: String = ""): Int {
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_FIX_TIME_END_TIME + keySuffix, 0)
    }

    fun setFixTimeEndTime(endTime: Int, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_FIX_TIME_END_TIME + keySuffix, endTime)
    }


    fun getFixTimesBeatTimes(keySuffix: String = ""): Int {
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_FIX_TIMES_BEAT_TIMES + keySuffix, 0)
    }

    fun setFixTimesBeatTimes(beatTimes: Int, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_FIX_TIMES_BEAT_TIMES + keySuffix, beatTimes)
    }


    fun getIsFixTimes(keySuffix: String = ""): Boolean {
        // Unlike the numeric fix values, an unset flag reads as true.
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_IS_FIX_TIMES + keySuffix, true)
    }

    fun setFixTimes(fixTimes: Boolean, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_IS_FIX_TIMES + keySuffix, fixTimes)
    }


    fun getLastIndex(): Int? {
        // Declared nullable, yet an unset index reads as 0.
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_LAST_INDEX, 0)
    }

    fun setLastIndex(index: Int) {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_LAST_INDEX, index)
    }


    fun getFloatTextType(keySuffix: String = ""): Int {
        // With the default empty suffix the prefix itself is the key.
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_FLOAT_TEXT_TYPE_PREFIX + keySuffix, 0)
    }

    fun setFloatTextType(type: Int, keySuffix: String = "") {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_FLOAT_TEXT_TYPE_PREFIX + keySuffix, type)
    }


    fun getSelectedFishBgId(): Int? {
        // Unset reads as 0.
        return MmkvUtils.get(SETTINGS_SP_NAME, KEY_SELECTED_FISH_BG_ID, 0)
    }

    fun setSelectedFishBgId(id: Int) {
        MmkvUtils.put(SETTINGS_SP_NAME, KEY_SELECTED_FISH_BG_ID, id)
    }
}
