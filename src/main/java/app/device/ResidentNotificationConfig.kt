/*
 * Persists an on/off switch for the resident notification as an int in a multi-process MMKV store.
 */
package app.device

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

class ResidentNotificationConfig {
    companion object {
        private val mmkv: MMKV
            get() = MMKV.mmkvWithID("resident_notification_mmkv", MMKV.MULTI_PROCESS_MODE)

        private const val SWITCH_KEY = "key_switch_resident_notification"
        private const val SWITCH_UNSET = -1
        private const val SWITCH_ON = 1
        /**
         * Only the stored value 1 counts as enabled; unset (-1) or any other int reads as off.
         */
        val isEnabled: Boolean
            get() = mmkv.getInt(SWITCH_KEY, SWITCH_UNSET) == SWITCH_ON

        fun setSwitch(switchValue: Int): SharedPreferences.Editor? {
            return mmkv.putInt(SWITCH_KEY, switchValue)
        }
    }
}
