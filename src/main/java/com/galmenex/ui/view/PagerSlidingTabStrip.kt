/*
 * Keeps one text tab per pager page inside a row that scrolls sideways. setViewPager rebuilds the
 * tabs from the adapter, makes each tap select its page, and registers a page listener so that the
 * selected tab's colour follows the pager.
 */
package com.galmenex.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.galmenex.databinding.ViewPstsTabBinding

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles: a tap shows
 * that page, and the current page's tab is highlighted.
 */
class PagerSlidingTabStrip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {
    private val tabs = LinearLayout(context)
    private var pager: ViewPager? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(tabs, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        // Clears the old tabs first so a second call does not add duplicate tabs; a pager with no
        // adapter leaves the strip empty.
        tabs.removeAllViews()
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            val tab = ViewPstsTabBinding.inflate(LayoutInflater.from(context), tabs, true).root
            tab.text = adapter.getPageTitle(i)
            tab.setOnClickListener { viewPager.currentItem = i }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = highlight(position)
        })
        // Colours the current page's tab straight away, since the listener fires only on later
        // page changes.
        highlight(viewPager.currentItem)
    }

    private fun highlight(position: Int) {
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as? android.widget.TextView)?.setTextColor(if (i == position) SELECTED else NORMAL)
        }
    }

    companion object {
        private val SELECTED = Color.parseColor("#FFFF8700")
        private val NORMAL = Color.parseColor("#FF666666")
    }
}
