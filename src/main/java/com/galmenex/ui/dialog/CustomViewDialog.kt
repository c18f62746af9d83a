package com.galmenex.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.app.Dialog

/** A dialog showing one layout; width 0 keeps the layout's own width. */
open class CustomViewDialog(context: Context, themeResId: Int, layoutResId: Int, private val width: Int) :
    Dialog(context, themeResId) {
    protected open val gravity = Gravity.CENTER

    init {
        setContentView(layoutResId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setLayout(if (width > 0) width else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(gravity)
        }
    }
}

/** The same, at the bottom of the screen. */
class BottomCustomViewDialog(context: Context, themeResId: Int, layoutResId: Int, width: Int) :
    CustomViewDialog(context, themeResId, layoutResId, width) {
    override val gravity = Gravity.BOTTOM
}
