/*
 * Mutable record of one download: its url, its state, its byte counts and its saved path, plus a
 * type that decides where DownloadTask stores the finished path.
 */
package com.galmenex.download

data class DownloadModel(
    var id: Int = -1,
    var url: String? = null,
    var state: Int = STATE_IDLE,
    var current: Long = 0L,
    var total: Long = 0L,
    var path: String? = null,
    var type: Int = TYPE_MUSIC
) {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PREPARED = 1
        const val STATE_PROGRESS = 2
        const val STATE_COMPLETE = 3
        const val TYPE_MUSIC = 1
        const val TYPE_KNOCK_SOUND = 2
        const val TYPE_PLAY_WAY = 3
    }
}
