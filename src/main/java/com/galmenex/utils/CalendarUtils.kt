/*
 * Checks whether two millisecond instants fall on the same calendar day in the device's default
 * time zone.
 */
package com.galmenex.utils

import java.util.Calendar

object CalendarUtils {
    @JvmStatic
    fun isSameDayMillis(millis1: Long, millis2: Long): Boolean {
        val c1: Calendar = Calendar.getInstance()
        c1.setTimeInMillis(millis1)
        val c2: Calendar = Calendar.getInstance()
        c2.setTimeInMillis(millis2)
        return isSameDay(c1, c2)
    }

    @JvmStatic
    private fun isSameDay(a: Calendar?, b: Calendar?): Boolean {
        // All three fields must match; for example, 23:59 and 00:01 on the next day differ in
        // DAY_OF_MONTH, so the result is false.
        return (a != null && b != null
                && a[Calendar.YEAR] == b[Calendar.YEAR]
                && a[Calendar.MONTH] == b[Calendar.MONTH]
                && a[Calendar.DAY_OF_MONTH] == b[Calendar.DAY_OF_MONTH])
    }
}
