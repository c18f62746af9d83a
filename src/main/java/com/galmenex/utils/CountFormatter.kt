package com.galmenex.utils

import java.util.Locale

/** A count as it is shown: 9999 stays, 12345 is "1.2万", 123456789 is "1.2亿". */
object CountFormatter {
    @JvmStatic
    fun formatCount(count: Long): String = when {
        count < 10_000 -> count.toString()
        count < 100_000_000 -> String.format(Locale.US, "%.1f万", count / 10_000.0)
        else -> String.format(Locale.US, "%.1f亿", count / 100_000_000.0)
    }
}
