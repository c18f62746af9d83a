/*
 * Builds a side menu as a LinearLayout that inflates its layout when constructed, binds every
 * child view it needs, and routes taps on its rows through onClick to other activities, a share
 * screen, an update check or a back callback. The host drives it through public methods:
 * refreshMenuView fills the user, VIP, area and merit areas from stored preferences,
 * updateUserMeritView changes the merit counts in memory, initStrategyView fills two strategy
 * cards, and showNewVersion and showOrHindOfferingView toggle single rows. The merit counters are
 * shared state: refreshMenuView reloads them from settings and updateUserMeritView edits them
 * between reloads. The strategy card listener must be set before a card is tapped.
 */
package com.galmenex.ui.activity

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.device.AppInfo
import app.device.ToastUtils
import com.rj.xupdate.OooO0OO
import com.rj.xupdate.entity.UpdateError
import com.galmenex.R
import com.galmenex.http.entity.StrategyFish
import com.galmenex.http.entity.UserArea
import com.galmenex.cache.CacheUtils
import com.galmenex.prefs.ConfigureStore
import com.galmenex.prefs.AppSettings as SPSettings
import com.galmenex.prefs.UserPrefs
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.user.UserManager
import com.galmenex.user.view.LoginActivity
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.CountFormatter
import com.galmenex.utils.DensityUtils
import com.galmenex.utils.ImageLoader
import com.galmenex.utils.OnLimitClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements OnLimitClickListener so the view can hand itself to ActivityClickListener as the
 * receiver for its own row taps.
 */
class MineMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), OnLimitClickListener {
    private lateinit var mUserTitle: TextView
    private lateinit var mUserSubTitle: TextView
    private lateinit var mUserHeads: ImageView
    private lateinit var mUserLabel: ImageView
    private lateinit var mUserVipGroup: Group
    private lateinit var mVipGuideGroup: View
    private lateinit var mUserAreaRank: TextView
    private lateinit var mUserAreaName: TextView
    private lateinit var mUserMerit: TextView
    private lateinit var mUserTodayMerit: TextView
    private lateinit var mVersionLatest: TextView
    private lateinit var mVersionNew: TextView
    private lateinit var mAccountSetting: View
    private lateinit var mOfferingView: View
    /**
     * Nullable, so a back tap with no listener set does nothing.
     */
    private var mBackClickListener: OnBackClickListener? = null
    /**
     * In-memory merit counts. updateUserMeritView changes only these copies and not the settings,
     * so its increments last only until the next refreshMenuView reloads them.
     */
    private var mTodayMerit = 0L
    private var mTotalMerit = 0L
    private lateinit var mStrategyGroup: View
    private lateinit var mStrategyItem1: View
    private lateinit var mStrategyItemImg1: ImageView
    private lateinit var mStrategyItemTitle1: TextView
    private lateinit var mStrategyItemSubTitle1: TextView

    private lateinit var mStrategyItem2: View
    private lateinit var mStrategyItemImg2: ImageView
    private lateinit var mStrategyItemTitle2: TextView
    private lateinit var mStrategyItemSubTitle2: TextView

    private lateinit var mVipGuideTitle: TextView
    private lateinit var mVipGuideSubTitle: TextView
    private lateinit var mVipGuideEnter: TextView

    /**
     * Read when a strategy card is tapped, not when the card is bound. setOnPlayWayClickListener
     * must run before the first tap, or reading this lateinit field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOnPlayWayClickListener: OnPlayWayClickListener
    /**
     * Inflating with this view as root attaches the layout's children to it, which is why the
     * findViewById calls below can find them.
     */
    private fun initView() {
        inflate(context, R.layout.layout_mine_menu, this)
        val mMineMenuRoot = findViewById<LinearLayout>(R.id.ll_mine_menu)
        // Top padding equals the status bar height so the content starts below it. The cast
        // requires the view to be created with an Activity context; any other context throws
        // ClassCastException here.
        mMineMenuRoot.setPadding(
            DensityUtils.dp2px(12f), DensityUtils.getStatusBarHeight(context as Activity), DensityUtils.dp2px(12f), 0
        )
        val mUserInfoLayout = findViewById<View>(R.id.cl_mine_user_info)
        // Every clickable row is registered with ActivityClickListener(this). The ten ids
        // registered in this method are exactly the ten ids that onClick switches on.
        mUserInfoLayout.setOnClickListener(ActivityClickListener(this))
        val mUserBack = findViewById<View>(R.id.iv_user_back)
        mUserBack.setOnClickListener(ActivityClickListener(this))
        mOfferingView = findViewById(R.id.ll_mine_settings_offering)
        mOfferingView.setOnClickListener(ActivityClickListener(this))
        val mRankingView = findViewById<View>(R.id.ll_mine_settings_ranking)
        mRankingView.setOnClickListener(ActivityClickListener(this))
        val mShareView = findViewById<View>(R.id.ll_mine_settings_share)
        mShareView.setOnClickListener(ActivityClickListener(this))
        val mFeedbackView = findViewById<View>(R.id.ll_mine_settings_feedback)
        mFeedbackView.setOnClickListener(ActivityClickListener(this))
        val mAboutUsView = findViewById<View>(R.id.ll_mine_settings_about)
        mAboutUsView.setOnClickListener(ActivityClickListener(this))
        val mAppVersionView = findViewById<View>(R.id.ll_mine_settings_version)
        mAppVersionView.setOnClickListener(ActivityClickListener(this))
        mUserTitle = findViewById(R.id.tv_mine_user_title)
        mUserSubTitle = findViewById(R.id.tv_mine_user_subTitle)
        mUserHeads = findViewById(R.id.iv_mine_user_heads)
        mUserLabel = findViewById(R.id.iv_user_vip_label)
        mUserVipGroup = findViewById(R.id.group_mine_user_vip)
        mUserAreaRank = findViewById(R.id.tv_mine_area_rank)
        mUserAreaName = findViewById(R.id.tv_mine_area_name)
        mUserMerit = findViewById(R.id.tv_mine_merit_total)
        mUserTodayMerit = findViewById(R.id.tv_mine_merit_today)
        mVipGuideGroup = findViewById(R.id.cl_mine_vip_guide_card)
        mVipGuideTitle = findViewById(R.id.tv_mine_vip_guide_title)
        mVipGuideSubTitle = findViewById(R.id.tv_mine_vip_guide_subtitle)
        mVipGuideEnter = findViewById(R.id.tv_mine_vip_enter)
        mVipGuideEnter.setOnClickListener(ActivityClickListener(this))
        mStrategyGroup = findViewById(R.id.ll_mine_strategy)
        mStrategyItem1 = findViewById(R.id.fl_mine_strategy_1)
        mStrategyItemImg1 = findViewById(R.id.iv_mine_strategy_1)
        mStrategyItemTitle1 = findViewById(R.id.tv_mine_strategy_title_1)
        mStrategyItemSubTitle1 = findViewById(R.id.tv_mine_strategy_subtitle_1)
        mStrategyItem2 = findViewById(R.id.fl_mine_strategy_2)
        mStrategyItemImg2 = findViewById(R.id.iv_mine_strategy_2)
        mStrategyItemTitle2 = findViewById(R.id.tv_mine_strategy_title_2)
        mStrategyItemSubTitle2 = findViewById(R.id.tv_mine_strategy_subtitle_2)
        mAccountSetting = findViewById(R.id.ll_mine_settings_account)
        mAccountSetting.setOnClickListener(ActivityClickListener(this))
        mVersionLatest = findViewById(R.id.tv_mine_settings_version_latest)
        mVersionNew = findViewById(R.id.tv_mine_settings_version_new)
        val mVersionName = findViewById<TextView>(R.id.tv_version_name)
        // The shown version is the app's version name prefixed with "v".
        mVersionName.text = "v" + AppInfo.getVersionName()
    }

    /**
     * Passes a title string, a content string, the logo drawable and the market URL from
     * ConfigureStore to ShareActivity.start.
     */
    private fun shareMerit() =
        ShareActivity.start(
            context,
            context.getString(R.string.mine_settings_share_merit_title),
            context.getString(R.string.mine_settings_share_merit_content),
            R.drawable.logo,
            ConfigureStore.getAppMarketUrl()
        )

    /**
     * Builds the request by calling OooOO0O with the context, then OooO0o and OooOo with true.
     * OooO0oO receives a lambda that routes failures to handleUpdateError, and update() starts the
     * request.
     */
    private fun checkAppVersionByUser() {
        OooO0OO.OooOO0O(context)
            .OooO0o(true)
            .OooOo(true)
            .OooO0oO { handleUpdateError(it) }
            .update()
    }

    /**
     * A null error is ignored. Code 2004 shows a fixed string resource, and any other code shows
     * the error's own message as a short toast.
     */
    private fun handleUpdateError(error: UpdateError?) {
        error?.let {
            when (it.code) {
                2004 -> {
                    ToastUtils.showResource(R.string.mine_settings_version_new_already)
                }
                else -> {
                    ToastUtils.showShort(error.message)
                }
            }
        }
    }

    /**
     * Fills at most two cards from the first two entries and ignores the rest. A null list, an
     * empty list or a single entry hides the whole group and returns. A null entry leaves that
     * card's earlier text, image and click listener in place.
     */
    fun initStrategyView(strategyInfo: List<StrategyFish?>?) {
        if (strategyInfo == null || strategyInfo.size <= 1) {
            mStrategyGroup.setVisibility(View.GONE)
            return
        }
        mStrategyGroup.setVisibility(View.VISIBLE)
        strategyInfo[0]?.apply {
            // Sets pos on the caller's own object to 1 or 2, so the listener receives an item that
            // records which slot it came from.
            pos = 1
            mStrategyItemTitle1.text = this.title
            mStrategyItemSubTitle1.text = this.subTitle
            image.let {
                ImageLoader.loadImage(
                    context,
                    this.image,
                    mStrategyItemImg1,
                    R.drawable.bg_card_normal_white
                )
            }
            // The lambda captures this StrategyFish and reads mOnPlayWayClickListener only when
            // the card is tapped.
            mStrategyItem1.setOnClickListener(ActivityClickListener { mOnPlayWayClickListener.clickPlayWay1(this) })
        }
        strategyInfo[1]?.apply {
            pos = 2
            mStrategyItemTitle2.text = this.title
            mStrategyItemSubTitle2.text = this.subTitle
            image.let {
                ImageLoader.loadImage(
                    context,
                    this.image,
                    mStrategyItemImg2,
                    R.drawable.bg_card_normal_white
                )
            }
            mStrategyItem2.setOnClickListener(ActivityClickListener { mOnPlayWayClickListener.clickPlayWay2(this) })
        }
    }

    /**
     * Chooses the logged-in or logged-out counters and texts. It then updates the area row in both
     * cases and writes both merit numbers last, from whichever counters were loaded.
     */
    fun refreshMenuView() {
        if (UserManager.isLoggedIn()) {
            mTotalMerit = SPSettings.getLoginTotalTimesCount()
            mTodayMerit = SPSettings.getLoginTodayTimesCount()
            mUserTitle.text = UserPrefs.getUserName()
            mUserSubTitle.text = context.getString(
                R.string.mine_user_merit,
                CountFormatter.formatCount(mTotalMerit)
            )
            val headUrl = UserPrefs.getHeadAvatarUrl()
            ImageLoader.loadImage(context, headUrl, mUserHeads, R.drawable.icon_head_login)
            val level = UserPrefs.getLevel()
            // Level 999 gives the SVIP label, a 120dp title width and a hidden guide card. Any
            // other positive level, for example 5, gives the VIP label, a 135dp title width and
            // the expiry card. A level of 0 or below shows the guest guide.
            if (level > 0) {
                mUserVipGroup.setVisibility(View.VISIBLE)
                if (level == 999) {
                    mUserTitle.maxWidth = DensityUtils.dp2px(120f)
                    mUserLabel.setImageResource(R.drawable.icon_user_label_svip)
                    mVipGuideGroup.setVisibility(View.GONE)
                } else {
                    mUserTitle.maxWidth = DensityUtils.dp2px(135f)
                    mUserLabel.setImageResource(R.drawable.icon_user_label_vip)
                    mVipGuideGroup.setVisibility(View.VISIBLE)
                    // A new formatter is created on each refresh, using the device's default
                    // locale.
                    val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                    // The stored expiry is in seconds and Date takes milliseconds, so 86400
                    // becomes 86,400,000 ms. Using Long arithmetic avoids Int overflow.
                    val date = Date(UserPrefs.getExpiryDate() * 1000L)
                    mVipGuideTitle.text = sdf.format(date)
                    mVipGuideSubTitle.text = context.getString(R.string.mine_vip_expiry_date)
                    mVipGuideEnter.text = context.getString(R.string.mine_vip_refill)
                }
            } else {
                mUserTitle.maxWidth = DensityUtils.dp2px(135f)
                mUserVipGroup.setVisibility(View.GONE)
                mVipGuideGroup.setVisibility(View.VISIBLE)
                mVipGuideTitle.text = context.getString(R.string.mine_vip_guide_title)
                mVipGuideSubTitle.text = context.getString(R.string.mine_vip_guide_subtitle)
                mVipGuideEnter.text = context.getString(R.string.mine_vip_enter)
            }
            // Only logged-in users see the account settings row.
            mAccountSetting.setVisibility(View.VISIBLE)
        } else {
            mTotalMerit = SPSettings.getNotLoginTotalTimesCount()
            mTodayMerit = SPSettings.getNotLoginTodayTimesCount()
            mUserTitle.text = context.getString(R.string.mine_login)
            mUserSubTitle.text = context.getString(R.string.mine_login_hint)
            mUserHeads.setImageResource(R.drawable.icon_head_not_login)
            mUserVipGroup.setVisibility(View.GONE)
            mVipGuideGroup.setVisibility(View.VISIBLE)
            mVipGuideTitle.text = context.getString(R.string.mine_vip_guide_title)
            mVipGuideSubTitle.text = context.getString(R.string.mine_vip_guide_subtitle)
            mVipGuideEnter.text = context.getString(R.string.mine_vip_enter)
            mAccountSetting.setVisibility(View.GONE)
        }
        // Runs for both login states, so the area row reflects the cache on every refresh.
        updateUserAreaView()
        mUserMerit.text = CountFormatter.formatCount(mTotalMerit)
        mUserTodayMerit.text = CountFormatter.formatCount(mTodayMerit)
    }

    fun showNewVersion(hasNewVersion: Boolean) {
        if (hasNewVersion) {
            mVersionLatest.visibility = View.GONE
            mVersionNew.visibility = View.VISIBLE
        } else {
            mVersionLatest.visibility = View.VISIBLE
            mVersionNew.visibility = View.GONE
        }
    }

    /**
     * If the cache has no entry, the area name and rank keep whatever text they showed before.
     */
    fun updateUserAreaView() {
        val area = CacheUtils.get("cache_key_user_area", UserArea::class.java)
        if (area != null) {
            mUserAreaName.text = area.city
            // The rank is shown as the raw index number, without formatting.
            mUserAreaRank.text = area.index.toString()
        }
    }

    /**
     * GONE removes the row from the layout rather than leaving an empty gap.
     */
    fun showOrHindOfferingView(enable: Boolean) {
        mOfferingView.setVisibility(if (enable) View.VISIBLE else View.GONE)
    }

    /**
     * step 为 1 时今日功德与累计功德各加一，否则今日功德清零
     */
    fun updateUserMeritView(step: Int) {
        // The subtitle is rewritten only when logged in, because logged out it holds the login
        // hint rather than a merit count.
        if (step == 1) {
            mTodayMerit += 1
            mUserTodayMerit.text = CountFormatter.formatCount(mTodayMerit)
            mTotalMerit += 1
            val merit = CountFormatter.formatCount(mTotalMerit)
            mUserMerit.text = merit
            if (UserManager.isLoggedIn()) {
                mUserSubTitle.text = context.getString(R.string.mine_user_merit, merit)
            }
        } else {
            // The total count is left unchanged here; only the today value is reset.
            mTodayMerit = 0
            mUserTodayMerit.text = "0"
        }
    }

    /**
     * A null view is ignored. Otherwise the method dispatches on the id registered in initView,
     * and ids it does not list fall through with no action.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.iv_user_back -> mBackClickListener?.onBack()
            R.id.ll_mine_settings_offering -> {
                WebViewActivity.startActivity(
                    context,
                    ConfigureStore.getStrategyOfferingUrl(),
                    "",
                    1
                )
            }
            R.id.ll_mine_settings_account -> {
                AccountSettingActivity.startActivity(context)
                StatisticsUtil.onEventWithParam(
                    "functionPageClick",
                    "accountSetting",
                    "次数"
                )
            }
            // A tap on the user info card opens login only when logged out; when logged in, it
            // does nothing.
            R.id.cl_mine_user_info -> if (!UserManager.isLoggedIn()) {
                LoginActivity.startActivity(context)
                StatisticsUtil.onEventWithParam(
                    "functionPageClick",
                    "land",
                    "次数"
                )
            }
            R.id.tv_mine_vip_enter -> {
                WebViewActivity.startActivity(
                    context,
                    ConfigureStore.getMemberCenterUrl(),
                    "",
                    1
                )
                // The event parameter is the button's current text. refreshMenuView sets that text
                // to either the enter string or the refill string, so the two states are reported
                // apart.
                StatisticsUtil.onEventWithParam(
                    "functionPageClick",
                    "member",
                    mVipGuideEnter.text.toString()
                )
            }
            R.id.ll_mine_settings_ranking -> {
                RankingListActivity.startActivity(context)
                StatisticsUtil.onEventWithParam(
                    "functionPageClick",
                    "ranking",
                    "次数"
                )
            }
            R.id.ll_mine_settings_share -> {
                shareMerit()
                StatisticsUtil.onEventWithParam(
                    "functionPageClick",
                    "sharing",
                    "次数"
                )
            }
            R.id.ll_mine_settings_feedback -> {
                FeedBackActivity.startActivity(context)
                StatisticsUtil.onEventWithParam(
                    "functionPageClick",
                    "userFeedback",
                    "次数"
                )
            }
            R.id.ll_mine_settings_about -> {
                AboutUsActivity.startActivity(context)
                StatisticsUtil.onEventWithParam(
                    "functionPageClick",
                    "aboutus",
                    "次数"
                )
            }
            R.id.ll_mine_settings_version -> {
                // Starts the update check, and the click is reported whatever the result of the
                // check.
                checkAppVersionByUser()
                StatisticsUtil.onEventWithParam(
                    "functionPageClick",
                    "versionUpdate",
                    "次数"
                )
            }
        }
    }

    /**
     * Passing null removes the back callback.
     */
    fun setOnBackClickListener(listener: OnBackClickListener?) {
        mBackClickListener = listener
    }

    fun setOnPlayWayClickListener(listener: OnPlayWayClickListener) {
        mOnPlayWayClickListener = listener
    }

    /**
     * Callbacks for the two strategy cards, each receiving the StrategyFish bound to that card
     * with pos already set.
     */
    interface OnPlayWayClickListener {
        fun clickPlayWay1(strategyFish: StrategyFish)

        fun clickPlayWay2(strategyFish: StrategyFish)
    }

    interface OnBackClickListener {
        fun onBack()
    }

    /**
     * Returning true consumes every touch that reaches this view, so the touch does not pass
     * through to views behind the menu.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = true

    /**
     * Runs after all field initializers above it, so every lateinit view is bound before the
     * constructor returns and before any public method can be called.
     */
    init {
        initView()
    }
}
