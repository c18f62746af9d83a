/*
 * Holds mutable settings for one titled text item; enabled and visible start false, size defaults
 * to STYLE_NORMAL and offset to MODE_NONE from the companion constants.
 */
package com.galmenex.style

class TextStyle(
    var index: Int,
    var title: String,
    var total: Int,

    var enabled: Boolean = false,
    var visible: Boolean = false,

    var size: Int = STYLE_NORMAL,
    var offset: Int = MODE_NONE

) {

    companion object {
        const val MODE_NONE = 0
        const val MODE_SINGLE = 1
        const val MODE_DOUBLE = 2
        const val MODE_TRIPLE = 3
        const val MODE_QUAD = 4

        const val STYLE_NORMAL = 1
        const val STYLE_BOLD = 2
        const val STYLE_ITALIC = 3
        const val STYLE_UNDERLINE = 4
    }
}
