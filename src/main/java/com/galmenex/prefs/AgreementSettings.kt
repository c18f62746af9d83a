/*
 * Persists one agreement flag, using one string as both store name and key; it reads false until
 * set true.
 */
package com.galmenex.prefs

import app.device.MmkvUtils

object AgreementSettings {
    private val AGREE_PROTOCOL_KEY = "has_agree_protocol"

    fun hasAgreedProtocol(): Boolean {
        return MmkvUtils.get(AGREE_PROTOCOL_KEY, AGREE_PROTOCOL_KEY, false) as Boolean
    }

    fun setAgreedProtocol() {
        MmkvUtils.put(AGREE_PROTOCOL_KEY, AGREE_PROTOCOL_KEY, true)
    }
}
