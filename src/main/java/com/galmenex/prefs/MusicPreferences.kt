/*
 * Key-value store for music: cached JSON, a version string, the selected track's path, id and
 * type, a playing mode, and a play-music flag. Getters return defaults for missing keys: "" for
 * strings, "0" for the version, -1 for the id, TYPE_JINGWEN for the type, 0 for the mode and false
 * for the flag. reset writes those defaults back for the selection only.
 */
package com.galmenex.prefs

import app.device.MmkvUtils

object MusicPreferences {
    private const val MUSIC_SP_NAME = "music_sp_name"
    private const val KEY_MUSIC_VERSION = "key_music_version"
    private const val KEY_CACHE_JSON = "key_cache_json"
    private const val KEY_SELECTED_PATH = "key_selected_path"
    private const val KEY_SELECTED_ID = "key_selected_id"
    private const val KEY_PLAYING_MODE = "key_playing_mode"
    private const val KEY_SELECTED_TYPE = "key_selected_type"
    private const val KEY_PLAY_MUSIC = "key_play_music"

    const val TYPE_JINGWEN = 1
    const val TYPE_SECOND = 2
    const val TYPE_THIRD = 3

    /**
     * The cast assumes the stored value is a String; a key written with another type would fail
     * here.
     */
    fun getCacheJson() : String = MmkvUtils.get(MUSIC_SP_NAME, KEY_CACHE_JSON, "") as String

    fun setCacheJson(json:String) {
        MmkvUtils.put(MUSIC_SP_NAME, KEY_CACHE_JSON, json)
    }

    /**
     * Any caller string, such as a URL, becomes a key in the same store as the fixed keys, so it
     * must not equal one of them.
     */
    fun getStringByKey(url: String) = MmkvUtils.get(MUSIC_SP_NAME, url, "") as String

    /**
     * A null key or value is silently skipped, so a previous value stays in place.
     */
    fun putString(cacheKey: String?, jsonString: String?) {
        if (cacheKey != null && jsonString != null) {
            MmkvUtils.put(MUSIC_SP_NAME, cacheKey, jsonString)
        }
    }

    fun getMusicVersion() : String = MmkvUtils.get(MUSIC_SP_NAME, KEY_MUSIC_VERSION, "0") as String

    fun setMusicVersion(ver:String) {
        MmkvUtils.put(MUSIC_SP_NAME, KEY_MUSIC_VERSION, ver)
    }

    fun getSelectedPath() : String {
       return MmkvUtils.get(MUSIC_SP_NAME, KEY_SELECTED_PATH, "") as String
    }

    fun setSelectedPath(path : String) {
        MmkvUtils.put(MUSIC_SP_NAME, KEY_SELECTED_PATH, path)
    }

    fun getSelectedId() = MmkvUtils.get(MUSIC_SP_NAME, KEY_SELECTED_ID, -1) as Int

    fun setSelectedId(id:Int) {
        MmkvUtils.put(MUSIC_SP_NAME, KEY_SELECTED_ID, id)
    }

    fun getPlayingMode() = MmkvUtils.get(MUSIC_SP_NAME, KEY_PLAYING_MODE, 0)

    fun setPlayingMode(mode:Int) {
        MmkvUtils.put(MUSIC_SP_NAME, KEY_PLAYING_MODE, mode)
    }

    fun getSelectedType() = MmkvUtils.get(MUSIC_SP_NAME, KEY_SELECTED_TYPE, TYPE_JINGWEN) as Int

    fun setSelectedType(type:Int) {
        MmkvUtils.put(MUSIC_SP_NAME, KEY_SELECTED_TYPE, type)
    }

    fun getPlayMusic() = MmkvUtils.get(MUSIC_SP_NAME, KEY_PLAY_MUSIC, false)

    fun setPlayMusic(playMusic:Boolean) {
        MmkvUtils.put(MUSIC_SP_NAME, KEY_PLAY_MUSIC, playMusic)
    }

    /**
     * Writes the same values the getters return for missing keys, so after reset the selection
     * reads as if never set; mode, version, cache and play flag are left untouched.
     */
    fun reset() {
        setSelectedType(TYPE_JINGWEN)
        setSelectedPath("")
        setSelectedId(-1)
    }
}
