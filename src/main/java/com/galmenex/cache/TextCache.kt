/*
 * Keeps each key's text as a file named by the key under filesDir/text_cache. Passing null text
 * deletes that file, and a missing file reads back as null.
 */
package com.galmenex.cache

import android.content.Context
import java.io.File

/** Text kept under a key, one file each in the app's files directory. */
object TextCache {
    private fun file(context: Context, key: String) = File(File(context.filesDir, "text_cache"), key)

    fun put(context: Context, key: String, text: String?) {
        if (text == null) {
            remove(context, key)
            return
        }
        val file = file(context, key)
        // The directory is created on the first write. writeText replaces any earlier content of
        // the file.
        file.parentFile?.mkdirs()
        file.writeText(text)
    }

    fun get(context: Context, key: String): String? = file(context, key).takeIf { it.exists() }?.readText()

    fun remove(context: Context, key: String) {
        file(context, key).delete()
    }
}
