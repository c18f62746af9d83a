/*
 * Satisfies IFloatTextView with no behaviour: reset and both updateText calls do nothing, so the
 * text view keeps whatever text it was given.
 */
package com.galmenex.ui.view.floatview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class EmptyFloatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    TextView(context, attrs, defStyleAttr), IFloatTextView {

    override fun reset() {

    }

    override fun updateText() {

    }

    override fun updateText(num: Int) {

    }
}
