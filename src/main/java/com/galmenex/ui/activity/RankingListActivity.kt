/*
 * Shows three ranking lists as swipeable pages under a tab strip. onCreate inflates the view
 * binding, sets up the title bar and back button, then builds the three page fragments once. It
 * pairs them by position with titles from a string array, gives both to the pager's adapter, and
 * only then binds the tab strip to the pager. The companion's startActivity opens the screen
 * through ActivityUtils.
 */
package com.galmenex.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.galmenex.R
import com.galmenex.databinding.ActivityRankingListBinding
import com.galmenex.ui.fragment.AreaRankingListFragment
import com.galmenex.ui.fragment.FuCardRankingListFragment
import com.galmenex.ui.fragment.PersonRankingListFragment
import com.galmenex.utils.ActivityUtils

/** The rankings: areas, persons and fu cards, one tab each. */
class RankingListActivity : BaseActivity() {
    private lateinit var mBinding: ActivityRankingListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityRankingListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.titleBarLayout)
        mBinding.backButton.setOnClickListener { onBackPressedSupport() }
        // These instances are created once and returned by getItem, so their order must match the
        // order of the titles in R.array.ranking_tabs.
        val pages: List<Fragment> = listOf(
            AreaRankingListFragment.newInstance(),
            PersonRankingListFragment.newInstance(),
            FuCardRankingListFragment.newInstance()
        )
        val titles = resources.getStringArray(R.array.ranking_tabs)
        mBinding.rankingViewPager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = pages.size
                override fun getItem(position: Int) = pages[position]
                // The title array must hold at least as many entries as there are pages, or this
                // lookup throws.
                override fun getPageTitle(position: Int) = titles[position]
            }
        mBinding.tabStrip.setViewPager(mBinding.rankingViewPager)
    }

    companion object {
        /**
         * The context may be null; it is handed to ActivityUtils.startActivitySafely as it is.
         */
        fun startActivity(context: Context?) {
            ActivityUtils.startActivitySafely(context, RankingListActivity::class.java)
        }
    }
}
