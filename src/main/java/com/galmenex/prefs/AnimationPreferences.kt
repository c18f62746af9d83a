/*
 * Key-value store, named by SP_NAME, for animation-effect settings: first and other start/end
 * values, show counts, a random-times count, and the time data was last fetched. Each getter
 * returns 0 (or 0L) when its key is absent, so callers cannot tell an unset value from a stored
 * zero. isTodayDataFresh compares the stored fetch time with the current clock, and callers can
 * pair it with resetShowTimesToday to restart the daily counter.
 */
package com.galmenex.prefs

import app.device.MmkvUtils
import com.galmenex.utils.CalendarUtils as DateUtils

object AnimationPreferences {
    const val SP_NAME = "animation_effect_sp_name"
    const val KEY_FIRST_START_VALUE = "key_first_start_value"
    const val KEY_FIRST_END_VALUE = "key_first_end_value"
    const val KEY_OTHER_START_VALUE = "key_other_start_value"
    const val KEY_OTHER_END_VALUE = "key_other_end_value"
    const val KEY_SHOW_TIMES = "key_show_times"
    const val KEY_TODAY_GET_DATA_TIME_IN_MILLIS = "key_today_get_data_time_in_millis"
    const val KEY_RANDOM_TIMES_COUNT = "key_random_times_count"
    const val KEY_ALREADY_SHOW_TIMES_TODAY = "key_already_show_times_today"

    /**
     * 上次获取数据的时间是否与现在是同一天
     */
    fun isTodayDataFresh() : Boolean{
        // On first run the stored time is 0L, the epoch, so this returns false until
        // setTodayGetDataTimeInMillis stores a time from today.
        return DateUtils.isSameDayMillis(getTodayGetDataTimeInMillis(), System.currentTimeMillis())
    }

    /**
     * Counter of shows made today; it is only cleared through resetShowTimesToday or
     * setAlreadyShowTimesToday, never by date on its own.
     */
    fun getAlreadyShowTimesToday() = MmkvUtils.get(SP_NAME, KEY_ALREADY_SHOW_TIMES_TODAY, 0)

    fun getFirstEndValue() = MmkvUtils.get(SP_NAME, KEY_FIRST_END_VALUE, 0)

    fun getFirstStartValue() = MmkvUtils.get(SP_NAME, KEY_FIRST_START_VALUE, 0)

    fun getOtherEndValue() = MmkvUtils.get(SP_NAME, KEY_OTHER_END_VALUE, 0)

    fun getRandomTimesCount() = MmkvUtils.get(SP_NAME, KEY_RANDOM_TIMES_COUNT, 0)

    fun getOtherStartValue() = MmkvUtils.get(SP_NAME, KEY_OTHER_START_VALUE, 0)

    fun getShowTimes() = MmkvUtils.get(SP_NAME, KEY_SHOW_TIMES, 0)

    /**
     * The 0L default makes this getter return a Long, matching setTodayGetDataTimeInMillis; an Int
     * default would read the key with a different type.
     */
    fun getTodayGetDataTimeInMillis() = MmkvUtils.get(SP_NAME, KEY_TODAY_GET_DATA_TIME_IN_MILLIS, 0L)

    fun resetShowTimesToday() {
        setAlreadyShowTimesToday(0)
    }

    fun setAlreadyShowTimesToday(value: Int) {
        MmkvUtils.put(SP_NAME, KEY_ALREADY_SHOW_TIMES_TODAY, value)
    }

    fun setFirstEndValue(value: Int) {
        MmkvUtils.put(SP_NAME, KEY_FIRST_END_VALUE, value)
    }

    fun setOtherEndValue(value: Int) {
        MmkvUtils.put(SP_NAME, KEY_OTHER_END_VALUE, value)
    }

    fun setFirstStartValue(value: Int) {
        MmkvUtils.put(SP_NAME, KEY_FIRST_START_VALUE, value)
    }

    fun setOtherStartValue(value: Int) {
        MmkvUtils.put(SP_NAME, KEY_OTHER_START_VALUE, value)
    }

    fun setRandomTimesCount(value :Int) {
        MmkvUtils.put(SP_NAME, KEY_RANDOM_TIMES_COUNT, value)
    }

    fun setTodayGetDataTimeInMillis(value: Long) {
        MmkvUtils.put(SP_NAME, KEY_TODAY_GET_DATA_TIME_IN_MILLIS, value)
    }

    fun setShowTimes(value : Int) {
        MmkvUtils.put(SP_NAME, KEY_SHOW_TIMES, value)
    }
}
