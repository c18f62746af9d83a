/*
 * Detects vendor ROMs by looking for marker keys in the system build.prop file, with Flyme also
 * matched through the build display string. Every access reopens and parses the file, and any read
 * failure counts as the keys being absent.
 */
package com.galmenex.utils

import android.os.Build
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import java.util.Properties

/**
 * 判断是否是 flyme Rom 系统
 */
val isFlymeRom: Boolean
    get() {
        // Either a marker key or "flyme" anywhere in Build.DISPLAY, ignoring case, is enough; a
        // null display gives false.
        return hasSystemProperty("persist.sys.use.flyme.icon", "ro.meizu.setupwizard.flyme", "ro.flyme.published")
                || (Build.DISPLAY?.lowercase(Locale.getDefault())?.contains("flyme") == true)
    }

/**
 * 判断是否是 Miui Rom 系统
 */
val isMiuiRom: Boolean
    get() {
        return hasSystemProperty("ro.miui.ui.version.code", "ro.miui.ui.version.name", "ro.miui.internal.storage")
    }

/**
 * 判断 build.prop 中是否含有某项属性
 */
private fun hasSystemProperty(vararg names: String): Boolean {
    if (names.isEmpty()) return false
    var fis: FileInputStream? = null
    return runCatching {
        val buildFile = File(Environment.getRootDirectory(), "build.prop")
        fis = FileInputStream(buildFile)
        val properties = Properties().apply {
            load(fis)
        }
        // With a null default, getProperty returns null only for missing keys, so one present name
        // makes the result true.
        names.any { properties.getProperty(it, null) != null }
    }.getOrElse {
        false
    }.also {
        // Runs after both success and failure, and an exception thrown while closing is swallowed.
        fis?.runCatching {
            close()
        }
    }
}
