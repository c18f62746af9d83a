/*
 * Checks preference storage. The agreement flag starts false and stays set once agreed. On first
 * read, BackgroundPreferences moves a value out of the SharedPreferences file of the same name,
 * leaving that file empty.
 */
package com.galmenex.prefs

import android.content.Context
import app.base.BaseApplication
import app.device.MmkvUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgreementSettingsTest {

    @Test
    fun consentIsStoredOnceAgreed() {
        assertFalse(AgreementSettings.hasAgreedProtocol())
        AgreementSettings.setAgreedProtocol()
        assertTrue(AgreementSettings.hasAgreedProtocol())
    }

    @Test
    fun firstOpenImportsTheSharedPreferencesOfTheSameName() {
        val old = BaseApplication.getContext().getSharedPreferences("background_sp_name", Context.MODE_PRIVATE)
        old.edit().putLong(BackgroundPreferences.KEY_TRIAL_TIME_PREFIX + 3, 1000L).commit()
        assertEquals(1000L, BackgroundPreferences.getTrialStartTime(3))
        assertTrue(old.all.isEmpty())
        // The trial window includes its end: start plus ONE_DAY_MILLIS is inside, and one
        // millisecond more is outside.
        assertTrue(BackgroundPreferences.isWithinTrial(3, 1000L + BackgroundPreferences.ONE_DAY_MILLIS))
        assertFalse(BackgroundPreferences.isWithinTrial(3, 1001L + BackgroundPreferences.ONE_DAY_MILLIS))
        // A missing key returns the default that was passed in.
        assertEquals("fallback", MmkvUtils.get("other", "missing", "fallback"))
    }
}
