/*
 * Persists the chosen knock sound as a JSON string and keeps other strings keyed by URL in the
 * same separate store; an unset selection reads as the JSON of a default KnockSound, and
 * resetSelectedSound writes that default.
 */
package com.galmenex.prefs

import app.device.GsonUtils
import app.device.MmkvUtils
import com.galmenex.http.entity.KnockSound

object KnockSoundSettings {
    private const val SOUND_SP_NAME = "sound_sp_name"

    private const val KEY_SELECTED_SOUND = "key_selected_sound"


    fun getSelectedSound(): String? {
        return MmkvUtils.get(SOUND_SP_NAME, KEY_SELECTED_SOUND, GsonUtils.toJson(KnockSound()))
    }

    fun setSelectedSound(json: String) {
        MmkvUtils.put(SOUND_SP_NAME, KEY_SELECTED_SOUND, json)
    }

    fun saveSoundByUrl(url: String?, sound: String?) {
        // A null url or sound is ignored, storing nothing.
        if (url == null || sound == null) return
        MmkvUtils.put(SOUND_SP_NAME, url, sound)
    }

    fun getSoundByUrl(url: String): String? {
        return MmkvUtils.get(SOUND_SP_NAME, url, "")
    }

    fun resetSelectedSound() {
        setSelectedSound(GsonUtils.toJson(KnockSound()))
    }
}
