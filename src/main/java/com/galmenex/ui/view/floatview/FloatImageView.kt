/*
 * Shows one of six icon drawables, picked by a text type and a colour mode. updateText() walks a
 * shared index through positions 0 to 5 and wraps back, while updateText(num) jumps straight to a
 * given position without moving the index. setColor and setTextType change only which list is
 * read, so they take effect on the next updateText call.
 */
package com.galmenex.ui.view.floatview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import com.galmenex.R

@SuppressLint("AppCompatCustomView")
class FloatImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ImageView(context, attrs, defStyleAttr), IFloatTextView {

    /**
     * Next icon position for updateText(); kept in 0..5 by the wrap below and set back to 0 by
     * reset.
     */
    private var index: Int = 0
    private var color: Int = COLOR_MAIN
    private var textType: Int = TEXT_TYPE_PLAIN

    companion object {
        const val TEXT_TYPE_PLAIN = 0
        const val TEXT_TYPE_MIXED = 1
        const val COLOR_SETTINGS = 0
        const val COLOR_MAIN = 1

        private val settingsIcons: ArrayList<Int> = arrayListOf(
                R.drawable.icon_settings_motet_1,
                R.drawable.icon_settings_motet_2,
                R.drawable.icon_settings_motet_3,
                R.drawable.icon_settings_motet_4,
                R.drawable.icon_settings_motet_5,
                R.drawable.icon_settings_motet_6)

        private val mainIcons: ArrayList<Int> = arrayListOf(
                R.drawable.icon_main_motet_1,
                R.drawable.icon_main_motet_2,
                R.drawable.icon_main_motet_3,
                R.drawable.icon_main_motet_4,
                R.drawable.icon_main_motet_5,
                R.drawable.icon_main_motet_6)
        private val mixedIcons: ArrayList<Int> = arrayListOf(
                R.drawable.icon_settings_motet_1,
                R.drawable.icon_settings_motet_2,
                R.drawable.icon_settings_motet_3,
                R.drawable.icon_settings_motet_4,
                R.drawable.icon_settings_motet_5,
                R.drawable.icon_settings_motet_6)
    }

    /**
     * Any value other than COLOR_SETTINGS selects the main icons in plain mode.
     */
    fun setColor(color: Int = COLOR_MAIN) {
        this.color = color
    }

    fun setTextType(type: Int) {
        textType = type;
    }

    override fun reset() {
        index = 0
    }

    @SuppressLint("SetTextI18n")
    override fun updateText(num: Int) {
        // num must be 0..5, since each list has six entries; any other value throws
        // IndexOutOfBoundsException. Unknown text types fall back to the plain choice.
        setImageResource(when (textType) {
            TEXT_TYPE_PLAIN -> {
                if (color == COLOR_SETTINGS) settingsIcons[num] else mainIcons[num]
            }
            TEXT_TYPE_MIXED -> {
                mixedIcons[num]
            }
            else -> {
                if (color == COLOR_SETTINGS) settingsIcons[num] else mainIcons[num]
            }
        })
    }

    override fun updateText() {
        Log.d("MotetText", "index = $index")
        setImageResource(when (textType) {
            TEXT_TYPE_PLAIN -> {
                if (color == COLOR_SETTINGS) settingsIcons[index] else mainIcons[index]
            }
            TEXT_TYPE_MIXED -> {
                mixedIcons[index]
            }
            else -> {
                if (color == COLOR_SETTINGS) settingsIcons[index] else mainIcons[index]
            }
        })
        // Advance after showing, wrapping after the last icon: index 5 is shown, becomes 6, then
        // resets to 0.
        index += 1
        if(index > 5) {
            index = 0
        }
    }
}
