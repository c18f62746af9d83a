/*
 * Reads the CHANNEL meta-data of the app's own manifest entry as text, whatever its type. It
 * returns the caller's default when there is no meta-data, no such key, or a blank value.
 */
package com.galmenex.utils

import android.content.Context
import android.content.pm.PackageManager

/** The distribution channel, from the manifest's CHANNEL meta-data. */
class ChannelReader {
    companion object {
        private const val CHANNEL_KEY = "CHANNEL"

        fun readChannel(context: Context, defaultValue: String): String {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            return info.metaData?.get(CHANNEL_KEY)?.toString()?.takeIf { it.isNotBlank() } ?: defaultValue
        }
    }
}
