/*
 * An edit text that regroups typed digits into a 3-4-4 pattern with spaces as the user types, and
 * moves the cursor so it stays next to the edited character. getPhoneText returns the content with
 * all spaces removed.
 */
package com.galmenex.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import kotlin.jvm.JvmOverloads

/**
 * 电话输入框
 */
class PhoneEditView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatEditText(context, attributeSet) {

    init {
        initView()
    }

    private fun initView() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.takeIf { !it.isBlank() }?.let { text ->
                    val value = buildString {
                        // Only spaces at index 3 or 8 survive and all other spaces are dropped.
                        // When the builder reaches length 4 or 9 and its last character is not a
                        // space, a space is inserted before that character. For example, "1234"
                        // becomes "123 4", and eleven digits become "138 1234 5678".
                        for (i in 0 until text.length) {
                            // 电话空白字符格式化
                            if (i == 3 || i == 8 || text[i] != ' ') {
                                append(text[i])
                                if (length == 4 || length == 9) {
                                    // 3 4 4 格式插入
                                    if (get(length - 1) != ' ') {
                                        insert(length - 1, ' ')
                                    }
                                }
                            }
                        }
                    }
                    // setText re-enters this watcher, so returning when the text is already
                    // formatted ends that loop. The length check keeps value[start] in range.
                    if (value == text.toString() || value.length <= start) {
                        return@let
                    }
                    // Example: typing the fourth digit gives text "1234", start 3 and before 0.
                    // value is "123 4" and value[3] is a space, so position is 3+1+1 = 5, just
                    // after the '4'.
                    var position = start + 1 // 默认后移一位
                    if (value[start] == ' ') {
                        // 处理光标在空格前/后时光标移动
                        position += if (before == 0) 1 else -1
                    } else if (before == 1) {
                        // 处理删除字符时光标移动
                        position--
                    }
                    setText(value)
                    setSelection(position)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Returns an empty string for null or blank content.
     */
    fun getPhoneText():String {
        return text?.takeIf { !it.isBlank() }?.toString()?.replace(" ", "") ?: ""
    }
}
