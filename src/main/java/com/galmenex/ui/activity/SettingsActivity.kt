/*
 * Shows settings as a tabbed ViewPager whose pages come from mFragmentList, which initView fills
 * once from the launching intent's extras. A non-empty type extra marks a launch from the play
 * screen, and then the background tab is left out. Pressing complete asks the settings fragment to
 * save and, if it reports a change, posts an EventSettingsChange before closing with a slide-down
 * animation. The adapter reads the shared list, so the list must be filled before the adapter is
 * attached.
 */
package com.galmenex.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galmenex.R
import com.galmenex.eventbus.EventSettingsChange
import com.galmenex.prefs.AppSettings
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.ui.fragment.BgSettingTabFragment
import com.galmenex.ui.fragment.SettingsTabFragment
import com.galmenex.ui.view.PagerSlidingTabStrip
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.OnLimitClickListener
import org.greenrobot.eventbus.EventBus

class SettingsActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    /**
     * Holds this activity so the anonymous click listeners can call its back handling.
     */
    private lateinit var thiz: SettingsActivity
    private lateinit var mTabLayout: PagerSlidingTabStrip
    private lateinit var mViewPager: ViewPager
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    /**
     * True when the launch intent carried a non-empty type extra.
     */
    private var mIsPlayWay = false
    private lateinit var mPageAdapter: SettingsPageAdapter
    private lateinit var mSettingTabFragment: SettingsTabFragment
    private lateinit var mBgSettingTabFragment: BgSettingTabFragment

    override fun onBackPressedSupport() {
        finish()
        // The exit slides down, matching the enter-from-bottom transition set in startActivity.
        overridePendingTransition(0, R.anim.anim_activity_exit_to_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        thiz = this
        setContentView(R.layout.activity_settings)
        setTransparentStatusBar()
        // 初始化状态栏样式
        val fishBgIndex = AppSettings.getSelectedFishBgId()
        // 黑色状态栏字体的木鱼图片Index
        if (fishBgIndex != null && listOf(10, 11, 16, 21, 22, 26, 27, 28, 29).contains(fishBgIndex)) {
            // A null id, or one outside the list, falls through to false.
            setStatusBarMode(true)
        } else {
            setStatusBarMode(false)
        }
        initView()
    }

    private fun initView() {
        val type = intent?.getStringExtra(TYPE_EXTRA_KEY)
        // isEmpty is also true for null, so both a missing extra and the empty default of
        // startActivity leave mIsPlayWay false.
        if (!TextUtils.isEmpty(type)) {
            mIsPlayWay = true
        }
        val resUrl = intent?.getStringExtra(RES_URL_EXTRA_KEY)
        val bundle = Bundle()
        val tabIndex = intent?.getIntExtra(TAB_INDEX_KEY, 0) ?: 0
        bundle.putString(TYPE_EXTRA_KEY, type)
        bundle.putString(RES_URL_EXTRA_KEY, resUrl)
        mSettingTabFragment = SettingsTabFragment.newInstance()
        mSettingTabFragment.arguments = bundle
        mBgSettingTabFragment = BgSettingTabFragment.create()
        // The same Bundle instance becomes the arguments of both fragments.
        mBgSettingTabFragment.arguments = bundle

        mFragmentList.add(mSettingTabFragment)
        //如果在打鱼页面不显示背景设置
        if (!mIsPlayWay) {
            mFragmentList.add(mBgSettingTabFragment)
        }
        findViewById<View>(R.id.tv_settings_top_space)
            .setOnClickListener(ActivityClickListener(object : OnLimitClickListener {
                override fun onClick(v: View) {
                    thiz.onBackPressedSupport()
                }
            }))
        findViewById<View>(R.id.tv_setting_complete)
            .setOnClickListener(ActivityClickListener(object : OnLimitClickListener {
                override fun onClick(v: View) {
                    saveConfigure()
                }
            }))

        mTabLayout = findViewById(R.id.tl_settings)
        mViewPager = findViewById(R.id.vp_settings)
        mViewPager.addOnPageChangeListener(this)
        mPageAdapter = SettingsPageAdapter(supportFragmentManager)
        mViewPager.adapter = mPageAdapter
        mTabLayout.setViewPager(mViewPager)
        // This is set after the adapter is attached. ViewPager clamps an index past the last page,
        // so tab 1 ends on tab 0 when opened from the play screen.
        mViewPager.currentItem = tabIndex
    }

    private fun saveConfigure() {
        // The event value is 2 from the play screen and 1 otherwise. No event is posted when
        // saveConfigures returns false.
        if (mSettingTabFragment.saveConfigures()) {
            EventBus.getDefault()
                .post(EventSettingsChange(if (mIsPlayWay) 2 else 1))
        }
        // The click is counted whether or not anything was saved, and then the screen closes.
        StatisticsUtil.onEventWithParam("setClick", "finishButton", "次数")
        onBackPressedSupport()
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewPager.removeOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        // Position 1 is the background tab, which exists only when not launched from the play
        // screen.
        if (position == 1) {
            StatisticsUtil.onEventWithParam(
                "setClick",
                "backgroudset",
                "次数"
            )
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
     */
    inner class SettingsPageAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(
            fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
        /**
         * Titles come from the setting_tabs array, indexed by page position, so the array needs at
         * least as many entries as there are pages.
         */
        private val mTitles: Array<String>

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        init {
            mTitles = resources.getStringArray(R.array.setting_tabs)
        }
    }

    companion object {
        const val RES_URL_EXTRA_KEY = "key_res_url_extra"
        const val TYPE_EXTRA_KEY = "key_type_extra"
        const val TAB_INDEX_KEY = "key_tab_index"

        /**
         * keySuffix goes into the type extra. Leaving it at the empty default opens the full
         * settings, including the background tab.
         */
        fun startActivity(
            activity: Activity,
            keySuffix: String = "",
            resUrl: String = "",
            tabIndex: Int = 0
        ) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra(TYPE_EXTRA_KEY, keySuffix)
            intent.putExtra(RES_URL_EXTRA_KEY, resUrl)
            intent.putExtra(TAB_INDEX_KEY, tabIndex)
            activity.startActivity(intent)
            activity.overridePendingTransition(
                R.anim.anim_activity_enter_from_bottom, 0
            )
        }
    }
}
