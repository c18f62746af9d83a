/*
 * Fetches a ranking from the server and shows it as a podium of three fixed slots followed by a
 * scrolling list of everyone else. onCreateView builds the view, registers with EventBus, loads a
 * custom font, wires the retry and login buttons and starts the first request; any user-state
 * event starts it again, and onDestroyView unregisters. Each response picks one of three layouts
 * (content, empty, error) through the show helpers and, when logged in, fills the user's own
 * panel. The inner adapter reads the fragment's binding and typeface while binding rows, so it
 * depends on the view created in onCreateView.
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response
import com.rj.http.ResponseUtils
import com.galmenex.R
import com.galmenex.databinding.FragmentFucardRankingListBinding
import com.galmenex.eventbus.EventUserState
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.RankingEntity
import com.galmenex.ui.activity.BaseActivity
import com.galmenex.ui.view.CircleImageView
import com.galmenex.user.UserManager
import com.galmenex.user.view.LoginActivity
import com.galmenex.utils.ActivityClickListener as ClickLimiter
import com.galmenex.utils.ImageLoader

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FuCardRankingListFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() = FuCardRankingListFragment()
    }

    /**
     * Reassigned on every onCreateView; the network callbacks read it when the response arrives,
     * not when the request was sent.
     */
    private lateinit var mBinding: FragmentFucardRankingListBinding
    /**
     * Makes onResume run lazyInit only once per view; onDestroyView clears it so a recreated view
     * runs it again.
     */
    private var mIsLoaded = false
    private lateinit var mAdapter: FuCardAdapter
    /**
     * Stays null when there is no host activity or the font asset cannot be loaded; every use is
     * null-guarded, so the views then keep their default font.
     */
    private var mTypeface: Typeface? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentFucardRankingListBinding.inflate(inflater, container, false)
        // Paired with the unregister in onDestroyView, so user-state events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this)
        // Any exception from loading the asset is swallowed and simply leaves mTypeface null.
        try {
            activity?.run {
                mTypeface = Typeface.createFromAsset(assets, "fonts/YouSheBiaoTiHei-2.ttf")
            }
        } catch (t: Exception) {
        }
        // The adapter must exist before the request starts, because the response callback calls
        // setDataAndRefresh on it.
        mAdapter = FuCardAdapter()
        mBinding.rvRanking.layoutManager = LinearLayoutManager(activity)
        mBinding.rvRanking.adapter = mAdapter

        mTypeface?.run {
            mBinding.tvTitle.typeface = this
            mBinding.tvFirstRank.typeface = this
            mBinding.tvSecondRank.typeface = this
            mBinding.tvThirdRank.typeface = this
        }

        // Hides the error layout before refetching; the callback later shows exactly one of the
        // three layouts again.
        mBinding.btnRetry.setOnClickListener(ClickLimiter {
            mBinding.layoutError.visibility = View.GONE
            getFuCardRankingList()
        })

        mBinding.layoutLogin.setOnClickListener(ClickLimiter {
            startActivity(Intent(activity, LoginActivity::class.java))
        })
        val t0 = System.currentTimeMillis()
        getFuCardRankingList()
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mIsLoaded = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the request and its UI updates start safely from here; the
     * event's content is ignored and the whole ranking is reloaded, which also re-reads the login
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: EventUserState) {
        getFuCardRankingList()
    }

    /**
     * The host activity is cast to BaseActivity for the loading dialog, so the host must be a
     * BaseActivity; the dialog is dismissed in both onResponse and onFailure.
     */
    private fun getFuCardRankingList() {
        (activity as BaseActivity?)?.run {
            showLoading(getString(R.string.loading_data_wait), true)
        }
        ApiListProvider.getApiList().getFuCardRankingList().enqueue(object : Callback<Response<RankingEntity?>?> {
            override fun onResponse(
                call: Call<Response<RankingEntity?>?>?, response: Response<RankingEntity?>?
            ) {
                (activity as BaseActivity?)?.dismissLoading()
                // A failed response or missing data shows the error layout; data without rankList
                // shows the empty layout; a non-null but empty rankList still shows content, with
                // default podium slots and no rows.
                if (ResponseUtils.isSuccess(response) && response?.data != null) {
                    if (response.data?.rankList != null) {
                        showContent()
                        val binding = mBinding
                        // Login state is read when the response arrives, so a login that happens
                        // during the request is reflected here.
                        val isLogin = UserManager.isLoggedIn()
                        if (isLogin) {
                            binding.layoutLogin.visibility = View.GONE
                            response.data?.self?.run {
                                binding.layoutMine.visibility = View.VISIBLE
                                //显示登陆用户的头像,名称和数量
                                ImageLoader.loadImage(
                                    binding.ivMyAvatar.context, image, binding.ivMyAvatar, R.drawable.icon_head_login
                                )
                                binding.tvMyName.text = name
                                binding.tvMyFucardCount.text = num
                            } ?: run {
                                    binding.layoutMine.visibility = View.GONE
                                }
                        } else {
                            binding.layoutLogin.visibility = View.VISIBLE
                            binding.layoutMine.visibility = View.GONE
                        }

                        val data = mutableListOf<RankingEntity.RankMember>()
                        // All three podium slots are reset to the placeholder avatar, empty text
                        // and default background before filling, so slots with no member, or a
                        // null member, do not keep values from an earlier load.
                        response.data?.run {
                            binding.ivFirstAvatar.setImageResource(R.drawable.icon_head_login)
                            binding.tvFirstName.text = ""
                            binding.tvFirstFucardCount.text = ""
                            binding.layoutFirst.setBackgroundResource(R.drawable.bg_area_ranking_1_default)
                            binding.ivSecondAvatar.setImageResource(R.drawable.icon_head_login)
                            binding.tvSecondName.text = ""
                            binding.tvSecondFucardCount.text = ""
                            binding.layoutSecond.setBackgroundResource(R.drawable.bg_area_ranking_2_default)
                            binding.ivThirdAvatar.setImageResource(R.drawable.icon_head_login)
                            binding.tvThirdName.text = ""
                            binding.tvThirdFucardCount.text = ""
                            binding.layoutThird.setBackgroundResource(R.drawable.bg_area_ranking_3_default)
                            // The index also counts null entries: for [A, null, B, C], A goes
                            // first, the second slot stays at its defaults, B goes third and C
                            // goes to the list.
                            for (i_ in rankList.orEmpty().withIndex()) {
                                val i = i_.index
                                val rankMember = i_.value

                                rankMember?.run {
                                    // Indexes 0 to 2 fill the podium and index 3 onward go to the
                                    // adapter in server order; the rank number shown in rows comes
                                    // from the sort field, not from this index.
                                    when (i) {
                                        0 -> {
                                            ImageLoader.loadImage(
                                                binding.ivFirstAvatar.context,
                                                image,
                                                binding.ivFirstAvatar,
                                                R.drawable.icon_head_login
                                            )
                                            binding.tvFirstName.text = name
                                            binding.tvFirstFucardCount.text = num

                                            // An isSelf value of 1 marks the logged-in user's own
                                            // entry and selects the highlighted background; any
                                            // other value, null included, keeps the default.
                                            binding.layoutFirst.setBackgroundResource(
                                                if (isSelf ==1) R.drawable.bg_area_ranking_1 else R.drawable.bg_area_ranking_1_default
                                            )
                                        }
                                        1 -> {
                                            ImageLoader.loadImage(
                                                binding.ivSecondAvatar.context, image, binding.ivSecondAvatar, R.drawable.icon_head_login
                                            )
                                            binding.tvSecondName.text = name
                                            binding.tvSecondFucardCount.text = num

                                            binding.layoutSecond.setBackgroundResource(
                                                if (isSelf ==1) R.drawable.bg_area_ranking_2 else R.drawable.bg_area_ranking_2_default
                                            )
                                        }
                                        2 -> {
                                            ImageLoader.loadImage(
                                                binding.ivThirdAvatar.context,
                                                image,
                                                binding.ivThirdAvatar,
                                                R.drawable.icon_head_login
                                            )
                                            binding.tvThirdName.text = name
                                            binding.tvThirdFucardCount.text = num

                                            binding.layoutThird.setBackgroundResource(
                                                if (isSelf ==1) R.drawable.bg_area_ranking_3 else R.drawable.bg_area_ranking_3_default
                                            )
                                        }
                                        else -> {
                                            data.add(this)
                                        }
                                    }
                                }
                            }
                        }

                        // Called even when the list is empty, which clears rows from an earlier
                        // load; this must follow the login-panel visibility changes above because
                        // onBindViewHolder reads them.
                        mAdapter.setDataAndRefresh(data)
                    } else {
                        showEmpty()
                    }
                } else {
                    showError()
                }
            }

            // A network failure looks the same to the user as an unsuccessful response.
            override fun onFailure(call: Call<Response<RankingEntity?>?>?, t: Throwable?) {
                (activity as BaseActivity?)?.dismissLoading()
                showError()
            }

        })
    }

    /**
     * Each of the three show helpers makes exactly one of the error, empty and content layouts
     * visible.
     */
    fun showContent() {
        mBinding.layoutError.visibility = View.GONE
        mBinding.layoutEmpty.visibility = View.GONE
        mBinding.layoutContent.visibility = View.VISIBLE
    }

    fun showEmpty() {
        mBinding.layoutError.visibility = View.GONE
        mBinding.layoutEmpty.visibility = View.VISIBLE
        mBinding.layoutContent.visibility = View.GONE
    }

    fun showError() {
        mBinding.layoutError.visibility = View.VISIBLE
        mBinding.layoutEmpty.visibility = View.GONE
        mBinding.layoutContent.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        if (!mIsLoaded) {
            lazyInit()
            mIsLoaded = true
        }
    }

    private fun lazyInit() {
    }

    /**
     * An inner class so rows can use the fragment's typeface and binding.
     */
    inner class FuCardAdapter : RecyclerView.Adapter<FuCardAdapter.Holder>() {
        private val mData = mutableListOf<RankingEntity.RankMember>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_fucard_ranking_list, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val rankingMember = mData[position]
            val rootBg: Int
            val colorBg: Int
            // Both branches set both rlRoot and llInner backgrounds and the ivMe visibility,
            // because holders are recycled; a holder last bound to the user's own row would
            // otherwise keep its highlight.
            if (rankingMember.isSelf==1) {
                rootBg = R.drawable.bg_area_ranking_list_me
                colorBg = Color.WHITE
                holder.ivMe.visibility = View.VISIBLE
                holder.rlRoot.setBackgroundResource(rootBg)
                // A zero colour is fully transparent, clearing the inner background so the root
                // highlight shows through.
                holder.llInner.setBackgroundColor(0x0)
            } else {
                rootBg = R.drawable.bg_item_ranking_list
                // In ARGB, 0x80 alpha is 128 of 255, so ordinary rows use white at about half
                // opacity.
                colorBg = Color.parseColor("#80ffffff")
                holder.ivMe.visibility = View.GONE
                holder.rlRoot.setBackgroundColor(0x0)
                holder.llInner.setBackgroundResource(rootBg)
            }

            holder.tvRanking.setTextColor(colorBg)
            holder.tvFullName.setTextColor(colorBg)
            holder.tvFucardCount.setTextColor(colorBg)
            holder.run {
                mTypeface?.run {
                    tvRanking.typeface = this
                }
            }
            // Shows the server's sort value; a null sort would be printed as the text "null".
            holder.tvRanking.text = "${rankingMember.sort}"

            ImageLoader.loadImage(
                holder.ivItemHeadAvatar.context,
                rankingMember.image,
                holder.ivItemHeadAvatar,
                R.drawable.icon_head_login
            )

            holder.tvFullName.text = rankingMember.name
            holder.tvFucardCount.text = rankingMember.num

            // The footer view is shown only on the last row, and only while the user's own panel
            // or the login prompt is visible; its position check uses adapterPosition at bind
            // time.
            if (mBinding.layoutMine.visibility == View.VISIBLE || mBinding.layoutLogin.visibility == View.VISIBLE) {
                holder.vFooter.visibility =
                    if (holder.adapterPosition == itemCount - 1) View.VISIBLE else View.GONE
            } else {
                holder.vFooter.visibility = View.GONE
            }
        }

        /**
         * Replaces the whole list and refreshes every row, so no stale rows remain.
         */
        fun setDataAndRefresh(newData: List<RankingEntity.RankMember>) {
            this.mData.clear()
            this.mData += newData
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * Looks each child view up once per holder, so binding does not repeat findViewById.
         */
        inner class Holder(val view: View) : RecyclerView.ViewHolder(view) {
            val ivMe: ImageView = view.findViewById(R.id.iv_me)
            val rlRoot: RelativeLayout = view.findViewById(R.id.rl_root)
            val llInner: LinearLayout = view.findViewById(R.id.ll_inner)
            val tvRanking: TextView = view.findViewById(R.id.tv_ranking)
            val ivItemHeadAvatar: CircleImageView = view.findViewById(R.id.iv_item_head_avatar)
            val tvFullName: TextView = view.findViewById(R.id.tv_full_name)
            val tvFucardCount: TextView = view.findViewById(R.id.tv_fucard_count)

            val vFooter: View = view.findViewById(R.id.v_footer)
        }
    }
}
