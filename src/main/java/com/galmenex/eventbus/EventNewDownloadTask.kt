/*
 * Immutable event whose only payload is one MusicEntity.Music.
 */
package com.galmenex.eventbus

import com.galmenex.http.entity.MusicEntity

class EventNewDownloadTask(
    val music: MusicEntity.Music
)
