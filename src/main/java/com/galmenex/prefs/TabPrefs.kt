/*
 * Stores and reads the last chosen tab number under one store name and key, through the aliased
 * key-value helper, passing tabFirst alongside the read.
 */
package com.galmenex.prefs

import app.device.MmkvUtils as SpUtils

object TabPrefs {

    const val tabSpName = "tab_sp_name"
    const val keyLastTab = "key_last_tab"
    const val tabFirst = 1
    const val tabSecond = 2
    const val tabThird = 3

    fun getLastTab(): Int? = SpUtils.get(tabSpName, keyLastTab, tabFirst)

    fun setLastTab(value: Int) {
        SpUtils.put(tabSpName, keyLastTab, value)
    }

}
