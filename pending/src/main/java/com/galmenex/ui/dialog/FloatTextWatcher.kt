/*
 * Forwards each non-blank edit of the float-text field to the owning SettingsDialog's callback as
 * a string.
 */
package com.galmenex.ui.dialog

import android.text.Editable
import android.text.TextWatcher

class FloatTextWatcher(private val dialog: SettingsDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // Empty or blank text is never forwarded.
        editable?.toString()?.takeIf { it.isNotBlank() }?.let {
            dialog.settingsDialogCallback?.onFloatTextChange(it)
        }
    }
}
