/*
 * Contract for float items: reset state, show next or chosen item.
 */
package com.galmenex.ui.view.floatview

interface IFloatTextView {
    fun reset();

    fun updateText();

    fun updateText(index: Int);
}
