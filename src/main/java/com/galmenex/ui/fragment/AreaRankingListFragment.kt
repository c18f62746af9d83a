/*
 * Shows an area ranking screen: it requests a RankingEntity from the API, puts the first three
 * list entries into fixed podium views and passes the rest to the inner AreaAdapter for the
 * RecyclerView. A load starts on the first onResume after each view creation, on any
 * EventUserState event, on the retry button, and on the resume that follows opening
 * SelectAreaActivity. Both callbacks dismiss the BaseActivity loading dialog, then pick one of
 * three layouts through showContent, showEmpty or showError. The fragment registers with the
 * default EventBus in onCreateView and unregisters in onDestroyView, so those two calls must stay
 * paired.
 */
package com.galmenex.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.ResponseUtils
import com.rj.http.bean.Response
import com.galmenex.R
import com.galmenex.databinding.FragmentAreaRankingListBinding
import com.galmenex.eventbus.EventUserState
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.RankingEntity
import com.galmenex.ui.activity.BaseActivity
import com.galmenex.ui.activity.SelectAreaActivity
import com.galmenex.user.UserManager
import com.galmenex.user.view.LoginActivity
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.DensityUtils
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AreaRankingListFragment : Fragment() {

    /**
     * Set after the first load in onResume and cleared in onDestroyView, so a recreated view loads
     * its data again.
     */
    private var mIsLoaded = false
    private lateinit var mBinding: FragmentAreaRankingListBinding
    private lateinit var mAdapter: AreaAdapter
    /**
     * Stays null when there is no activity or the font asset fails to load; every use checks for
     * null, so the default font is kept then.
     */
    private var mTypeface: Typeface? = null
    /**
     * Set only when a logged-in user opens the area picker; onResume consumes it to reload once on
     * return.
     */
    private var mToSelectArea = false

    companion object {
        @JvmStatic
        fun newInstance(): AreaRankingListFragment {
            return AreaRankingListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 使用视图绑定
        mBinding = FragmentAreaRankingListBinding.inflate(inflater, container, false)
        // Paired with the unregister call in onDestroyView; this is what lets onLogin receive
        // events while the view exists.
        EventBus.getDefault().register(this)

        // Font loading errors are swallowed, so a missing asset only leaves mTypeface null.
        try {
            activity?.let {
                mTypeface = Typeface.createFromAsset(it.assets, "fonts/YouSheBiaoTiHei-2.ttf")
            }
        } catch (e: Exception) {
            // ignore
        }

        mTypeface?.let {
            mBinding.topRank1Text.typeface = it
            mBinding.topRank2Text.typeface = it
            mBinding.topRank3Text.typeface = it
        }

        mAdapter = AreaAdapter()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding.recyclerView.adapter = mAdapter

        // One listener serves both the area layout and the underline text, so the login check
        // behaves the same from either view.
        val activityClickListener = ActivityClickListener {
            // 仅登录可进入
            if (UserManager.isLoggedIn()) {
                startActivity(Intent(activity, SelectAreaActivity::class.java))
                // 标记要选择区域，子界面返回后恢复
                mToSelectArea = true
            } else {
                startActivity(Intent(activity, LoginActivity::class.java))
            }
        }

        mBinding.areaLayout.setOnClickListener(activityClickListener)
        mBinding.areaUnderlineText.setOnClickListener(activityClickListener)
        // The error layout is hidden before reloading; the callback then shows content, empty or
        // error again.
        mBinding.retryButton.setOnClickListener(ActivityClickListener {
            mBinding.rankingListErrorLayout.setVisibility(View.GONE)
            getAreaRankingList()
        })

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mIsLoaded = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads for every EventUserState without looking at its contents; the MAIN thread mode lets
     * the callback touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: EventUserState) {
        getAreaRankingList()
    }

    override fun onResume() {
        super.onResume()
        if (mToSelectArea) {
            // Cleared before loading so later resumes do not reload again.
            mToSelectArea = false
            getAreaRankingList()
        }
        if (!mIsLoaded) {
            lazyInit()
            mIsLoaded = true
        }
    }

    private fun lazyInit() {
        getAreaRankingList()
    }

    private fun getAreaRankingList() {
        // 显示加载框
        activity?.let { (it as BaseActivity).showLoading(it.getString(R.string.loading_data_wait), true) }

        ApiListProvider.getApiList().getAreaRankingList().enqueue(object : Callback<Response<RankingEntity?>?> {
            override fun onResponse(
                call: Call<Response<RankingEntity?>?>?,
                response: Response<RankingEntity?>?
            ) {
                // 关闭加载框
                activity?.let { (it as BaseActivity).dismissLoading() }
                // The response may arrive after the view is gone; returning here keeps the
                // callback off a destroyed binding, while the dialog is still dismissed above.
                if (!isAdded || view == null) return

                // Success needs both ResponseUtils.isSuccess and a non-null data object; anything
                // else shows the error layout.
                if (ResponseUtils.isSuccess(response) &&
                    response?.data != null) {

                    // A null rankList counts as empty, and showEmpty makes loadingLayout the
                    // visible state.
                    if (response.data?.rankList == null) {
                        showEmpty()
                        return
                    }

                    showContent()

                    // 显示用户所在区域，未加入时显示选择区域
                    var hasJoinSomeArea = false
                    response.data?.let {
                        // With a self area the label shows its name in a 70dp layout; without one
                        // it shows the select prompt at 100dp.
                        it.self?.let { self ->
                            mBinding.areaLayout.layoutParams.width = DensityUtils.dp2px(70f)
                            mBinding.areaText.text = self.name
                        } ?: run {
                            mBinding.areaLayout.layoutParams.width = DensityUtils.dp2px(100f)
                            mBinding.areaText.text = getString(R.string.select_area)
                        }
                    } ?: run {
                        mBinding.areaLayout.layoutParams.width = DensityUtils.dp2px(100f)
                        mBinding.areaText.text = getString(R.string.select_area)
                    }

                    // 单独取出前三名在外部展示，其他在recyclerview中展示
                    val data: MutableList<RankingEntity.RankMember> = ArrayList()
                    // The three podium slots are reset first, so a shorter list or an earlier
                    // response leaves no stale values; with two members the third slot stays
                    // blank.
                    mBinding.top1NumText.text = ""
                    mBinding.top1NameText.text = ""
                    mBinding.top1BeatTimesCountText.text = ""
                    mBinding.bottomRank1Layout.setBackgroundResource(R.drawable.bg_area_ranking_1_default)
                    mBinding.top2NumText.text = ""
                    mBinding.top2NameText.text = ""
                    mBinding.top2BeatTimesCountText.text = ""
                    mBinding.bottomRank2Layout.setBackgroundResource(R.drawable.bg_area_ranking_2_default)
                    mBinding.top3NumText.text = ""
                    mBinding.top3NameText.text = ""
                    mBinding.top3BeatTimesCountText.text = ""
                    mBinding.bottomRank3Layout.setBackgroundResource(R.drawable.bg_area_ranking_3_default)
                    // Placement comes from list index, not from member.sort. Null entries are
                    // skipped but still use up an index: with a null at index 1 the silver slot
                    // stays blank and the entry at index 2 still goes to bronze.
                    response.data?.let { rankingEntity ->
                        rankingEntity.rankList?.forEachIndexed { index, rankMember ->

                            rankMember?.let { member ->
                                when (index) {
                                    0 -> {
                                        // 金牌
                                        mTypeface?.let { mBinding.top1NumText.setTypeface(it) }
                                        mBinding.top1NumText.text = member.shortName
                                        mBinding.top1NameText.text = member.name
                                        mBinding.top1BeatTimesCountText.text = member.num
                                        mBinding.bottomRank1Layout.setBackgroundResource(
                                            if (member.isSelf == 1) R.drawable.bg_area_ranking_1
                                            else R.drawable.bg_area_ranking_1_default
                                        )
                                    }

                                    1 -> {
                                        // 银牌
                                        mTypeface?.let { mBinding.top2NumText.setTypeface(it) }
                                        mBinding.top2NumText.text = member.shortName
                                        mBinding.top2NameText.text = member.name
                                        mBinding.top2BeatTimesCountText.text = member.num
                                        mBinding.bottomRank2Layout.setBackgroundResource(
                                            if (member.isSelf == 1) R.drawable.bg_area_ranking_2
                                            else R.drawable.bg_area_ranking_2_default
                                        )
                                    }

                                    2 -> {
                                        // 铜牌
                                        mTypeface?.let { mBinding.top3NumText.setTypeface(it) }
                                        mBinding.top3NumText.text = member.shortName
                                        mBinding.top3NameText.text = member.name
                                        mBinding.top3BeatTimesCountText.text = member.num
                                        mBinding.bottomRank3Layout.setBackgroundResource(
                                            if (member.isSelf == 1) R.drawable.bg_area_ranking_3
                                            else R.drawable.bg_area_ranking_3_default
                                        )
                                    }

                                    else -> {
                                        // 列表
                                        data.add(member)
                                    }
                                }

                                // True when any non-null entry, on the podium or in the list, is
                                // marked as the user.
                                if (member.isSelf == 1) {
                                    hasJoinSomeArea = true
                                }
                            }
                        }
                    }

                    // 如果判定用户还未加入任何区域，则显示加入区域按钮
                    mBinding.areaUnderlineText.visibility = if (hasJoinSomeArea) View.GONE else View.VISIBLE
                    // The flag is passed on so the adapter can decide whether its last row shows
                    // the footer.
                    mAdapter.setDataAndRefresh(data, hasJoinSomeArea)
                } else {
                    showError()
                }
            }

            override fun onFailure(
                call: Call<Response<RankingEntity?>?>?,
                e: Throwable?
            ) {
                // 关闭加载框
                activity?.let { (it as BaseActivity).dismissLoading() }
                if (!isAdded || view == null) return

                showError()
            }
        })
    }

    /**
     * Each of the three state methods leaves exactly one of the error, loading and content layouts
     * visible.
     */
    fun showContent() {
        mBinding.rankingListErrorLayout.setVisibility(View.GONE)
        mBinding.loadingLayout.setVisibility(View.GONE)
        mBinding.rankingListContentLayout.setVisibility(View.VISIBLE)
    }

    /**
     * The empty state reuses loadingLayout rather than a separate view.
     */
    fun showEmpty() {
        mBinding.rankingListErrorLayout.setVisibility(View.GONE)
        mBinding.loadingLayout.setVisibility(View.VISIBLE)
        mBinding.rankingListContentLayout.setVisibility(View.GONE)
    }

    fun showError() {
        mBinding.rankingListErrorLayout.setVisibility(View.VISIBLE)
        mBinding.loadingLayout.setVisibility(View.GONE)
        mBinding.rankingListContentLayout.setVisibility(View.GONE)
    }

    /**
     * Rows hold entries from index 3 onward; the adapter keeps its own list rather than the
     * caller's.
     */
    inner class AreaAdapter : RecyclerView.Adapter<AreaAdapter.Holder>() {
        private val mData = mutableListOf<RankingEntity.RankMember>()
        private var mHasJoinSomeArea = false

        /**
         * Copies newData into mData with clear and addAll, then rebinds every row, so later
         * changes to the caller's list do not reach the adapter.
         */
        fun setDataAndRefresh(newData: List<RankingEntity.RankMember>, hasJoinSomeArea: Boolean) {
            this.mHasJoinSomeArea = hasJoinSomeArea
            this.mData.clear()
            this.mData.addAll(newData)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_area_ranking_list, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val member = this.mData[position]
            holder.apply {

                // A self row gets white text, the me icon and the highlight on the outer layout;
                // other rows get translucent white text and the item background on the inner
                // layout.
                val color: Int
                if (member.isSelf == 1) {
                    color = Color.WHITE
                    ivMe.setVisibility(View.VISIBLE)
                    rlRoot.setBackgroundResource(R.drawable.bg_area_ranking_list_me)
                    // Each branch clears the background the other branch sets, because recycled
                    // holders keep their previous styling.
                    rlInner.setBackgroundColor(0)
                } else {
                    color = Color.parseColor("#80ffffff")
                    ivMe.setVisibility(View.GONE)
                    rlRoot.setBackgroundColor(0)
                    rlInner.setBackgroundResource(R.drawable.bg_item_ranking_list)
                }

                tvRanking.setTextColor(color)
                tvSimpleName.setTextColor(color)
                tvFullName.setTextColor(color)
                tvBeatTimesCount.setTextColor(color)

                // 设置字体样式
                mTypeface?.let {
                    tvRanking.typeface = it
                    tvSimpleName.typeface = it
                }

                // The rank number comes from the data's sort field, not from the row position.
                tvRanking.text = member.sort.toString()
                tvSimpleName.text = member.shortName
                tvFullName.text = member.name
                tvBeatTimesCount.text = member.num
                // The footer shows only on the last row and only when the user is in no area: with
                // five rows and no self entry only position 4 shows it; with a self entry no row
                // does.
                vFooter.visibility = if (mHasJoinSomeArea || holder.absoluteAdapterPosition != itemCount - 1) View.GONE else View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Views are looked up once when a holder is created and reused on each bind.
         */
        inner class Holder(val view: View) : RecyclerView.ViewHolder(view) {
            val ivMe: ImageView = itemView.findViewById(R.id.iv_me)
            val rlRoot: RelativeLayout = itemView.findViewById(R.id.rl_root)
            val rlInner: RelativeLayout = itemView.findViewById(R.id.rl_inner)
            val tvRanking: TextView = itemView.findViewById(R.id.tv_ranking)
            val tvSimpleName: TextView = itemView.findViewById(R.id.tv_simple_name)
            val tvFullName: TextView = itemView.findViewById(R.id.tv_full_name)
            val tvBeatTimesCount: TextView = itemView.findViewById(R.id.tv_beat_times_count)
            val vFooter: View = itemView.findViewById(R.id.v_footer)
        }
    }
}
