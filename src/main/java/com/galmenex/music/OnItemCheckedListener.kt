/*
 * Listener for picking and loading either a music track or a knock sound, with overloads chosen by
 * argument type. Every method except onLoadFailed has an empty default body, so implementers must
 * override onLoadFailed and only the other events they need.
 */
package com.galmenex.music

import com.galmenex.download.DownloadTask
import com.galmenex.http.entity.KnockSound
import com.galmenex.http.entity.MusicEntity

interface OnItemCheckedListener {

    // 选中音乐
    fun onChecked(
        checkedMusic: MusicEntity.Music,
    ) {
    }

    // 音乐加载成功
    fun onLoadSuccess(
        loadedMusic: MusicEntity.Music,
        downloadListener: DownloadTask.LoadListener,
    ) {
    }

    // 选中敲击音效
    fun onChecked(
        checkedSound: KnockSound,
    ) {
    }

    // 敲击音效加载成功
    fun onLoadSuccess(
        loadedSound: KnockSound,
        downloadListener: DownloadTask.LoadListener,
    ) {
    }

    // 加载失败
    fun onLoadFailed(
        downloadListener: DownloadTask.LoadListener,
    )
}
