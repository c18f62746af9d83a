/*
 * Shows a phrase picked from a fixed list of thirty. updateText() picks one at random,
 * updateText(num) shows a chosen one, and reset keeps no state.
 */
package com.galmenex.ui.view.floatview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
class FortuneTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    TextView(context, attrs, defStyleAttr), IFloatTextView {

    companion object {
        private val fortunes: ArrayList<String> = arrayListOf(
            "财源滚滚", "八方来财", "一生平安", "荣华富贵",
            "大吉大利", "万事如意", "长命百岁", "十全十美",
            "升官发财", "五福临门", "心想事成", "吉星高照",
            "六六大顺", "一夜暴富", "步步高升", "一帆风顺",
            "学习进步", "金榜题名", "逢凶化吉", "子孙满堂",
            "福禄寿禧", "六时吉祥", "家庭美满", "工作顺利",
            "身体健康", "爱情甜蜜", "前程似锦", "飞黄腾达",
            "锦鲤附体", "五谷丰登"
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showRandomFortune() {
        // The range 0..29 is inclusive, matching the thirty entries.
        text = fortunes[(0..29).random()]
    }

    /**
     * Nothing to clear, since no index is kept between calls.
     */
    override fun reset() {

    }

    override fun updateText(num: Int) {
        // num must be 0..29; anything else throws IndexOutOfBoundsException.
        text = fortunes[num];
    }

    override fun updateText() {
        showRandomFortune()
    }
}
