/*
 * Tells whether the device runs Android 10 (API 29) or later.
 */
package com.galmenex.utils

import android.os.Build

object SdkVersions {
    @JvmStatic
    fun isAndroidQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
