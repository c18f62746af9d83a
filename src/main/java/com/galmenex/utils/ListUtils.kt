package com.galmenex.utils

object ListUtils {
    /** The list's size, 0 for a null list. */
    @JvmStatic
    fun zeroOrValue(list: List<*>?): Int = list?.size ?: 0
}
