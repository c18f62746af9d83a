/*
 * Shows a ranking of people fetched from the network, with the first three members in fixed podium
 * views, the rest in a RecyclerView, and either the current user's own row or a login prompt at
 * the bottom. onCreateView registers with EventBus, loads a font, wires the adapter and buttons,
 * then calls getPersonRankingList; any EventUserState event triggers the same reload. The network
 * callback dismisses the loading dialog, chooses one of the content, empty or error layouts, fills
 * the podium for indexes 0 to 2 and passes every later member to PersonAdapter. The adapter reads
 * the fragment's typeface and the binding's self and login visibility, so those must be set before
 * setDataAndRefresh runs, which the callback does.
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
import com.rj.http.ResponseUtils
import com.rj.http.bean.Response
import com.galmenex.R
import com.galmenex.databinding.FragmentPersonRankingListBinding
import com.galmenex.eventbus.EventUserState
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.RankingEntity
import com.galmenex.ui.activity.BaseActivity
import com.galmenex.ui.view.CircleImageView
import com.galmenex.user.UserManager
import com.galmenex.user.view.LoginActivity
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ImageLoader
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonRankingListFragment : Fragment() {
    /**
     * Stays null if there is no activity or the font asset fails to load; the header labels and
     * the adapter's rank text then keep the font from their layouts.
     */
    private var typeface : Typeface? = null
    private lateinit var binding : FragmentPersonRankingListBinding
    private lateinit var adapter: PersonAdapter

    /**
     * Guards onFirstResume so it runs once per view lifetime; onDestroyView resets it so a
     * recreated view runs it again.
     */
    private var isLoaded = false

    companion object {
        @JvmStatic
        fun newInstance() = PersonRankingListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPersonRankingListBinding.inflate(inflater, container, false)
        this.binding = binding

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)
        // Any exception while creating the font is dropped and typeface stays null, so a missing
        // asset never stops the view from being created.
        try {
            activity?.let {
                typeface = Typeface.createFromAsset(it.assets, "fonts/YouSheBiaoTiHei-2.ttf")
            }
        } catch (e: Exception) {
        }
        adapter = PersonAdapter()
        binding.rvRankingList.layoutManager = LinearLayoutManager(activity)
        binding.rvRankingList.adapter = adapter
        typeface?.let {
            binding.tvSelfRanking.typeface = it
            binding.tvRanking1.typeface = it
            binding.tvRanking2.typeface = it
            binding.tvRanking3.typeface = it
        }
        // Hides the error layout before reloading; the loading dialog shows until the callback
        // picks content, empty or error again.
        binding.btnRetry.setOnClickListener(ActivityClickListener { v: View? ->
            binding.layoutError.visibility = View.GONE
            getPersonRankingList()
        })
        binding.layoutLogin.setOnClickListener(ActivityClickListener { v: View? ->
            startActivity(
                Intent(
                    activity,
                    LoginActivity::class.java
                )
            )
        })
        System.currentTimeMillis()
        // Loads on every view creation, so returning from the back stack fetches the ranking
        // again.
        getPersonRankingList()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the reload touches views; the event's contents are
     * ignored and every EventUserState refetches, so the self row or login prompt follows the new
     * login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: EventUserState) {
        getPersonRankingList()
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            onFirstResume()
            isLoaded = true
        }
    }

    private fun onFirstResume() {

    }

    private fun getPersonRankingList() {
        // The host activity must be a BaseActivity, otherwise this cast and the ones in the
        // callbacks throw ClassCastException; with no activity attached, no dialog is shown.
        activity?.let { (it as BaseActivity).showLoading(it.getString(R.string.loading_data_wait), true) }
        ApiListProvider.getApiList().getPersonRankingList()
                .enqueue(object : Callback<Response<RankingEntity?>?> {
                    override fun onResponse(call: Call<Response<RankingEntity?>?>?, response: Response<RankingEntity?>?) {
                        activity?.let { it as BaseActivity }?.dismissLoading()
                        // An unsuccessful response or null data shows the error layout; a null
                        // rankList shows the empty layout. A non-null but empty rankList still
                        // shows content, with an empty adapter and the podium views left as they
                        // were.
                        if (ResponseUtils.isSuccess(response) && response?.data != null) {
                            if (response.data?.rankList != null) {
                                showContent()
                                //设置当前用户信息
                                binding.apply {
                                    //未登录
                                    if (!UserManager.isLoggedIn()) {
                                        binding.layoutLogin.visibility = View.VISIBLE
                                        binding.layoutSelf.visibility = View.GONE
                                    } else {
                                        binding.layoutLogin.visibility = View.GONE
                                        // A logged-in user with no self entry in the response gets
                                        // neither the self row nor the login prompt.
                                        response.data?.self?.let {
                                            binding.layoutSelf.visibility = View.VISIBLE
                                            ImageLoader.loadImage(
                                                binding.ivSelfAvatar.context,
                                                it.image,
                                                binding.ivSelfAvatar,
                                                R.drawable.icon_head_login
                                            )
                                            binding.tvSelfName.text = it.name
                                            binding.tvSelfNum.text = it.num
                                        } ?: kotlin.run {
                                            binding.layoutSelf.visibility = View.GONE
                                        }
                                    }
                                }
                                // Collects members from index 3 onward for the adapter. Null
                                // members are skipped but still use up an index, so with five
                                // members indexes 0 to 2 fill the podium and indexes 3 and 4
                                // become two adapter rows.
                                val list = mutableListOf<RankingEntity.RankMember>()
                                response.data?.apply {
                                    rankList?.forEachIndexed { index, rankMember ->
                                        rankMember?.let {
                                            when (index) {
                                                0 -> {
                                                    ImageLoader.loadImage(
                                                        binding.ivAvatar1.context,
                                                        it.image,
                                                        binding.ivAvatar1,
                                                        R.drawable.icon_head_login
                                                    )
                                                    binding.tvName1.text = it.name
                                                    binding.tvNum1.text = it.num
                                                    // An isSelf value of 1 marks the current user and
                                                    // switches the podium slot to its highlighted
                                                    // background; any other value uses the default one.
                                                    if (it.isSelf == 1) {
                                                        binding.layoutRanking1.setBackgroundResource(R.drawable.bg_area_ranking_1)
                                                    } else {
                                                        binding.layoutRanking1.setBackgroundResource(R.drawable.bg_area_ranking_1_default)
                                                    }
                                                }

                                                1 -> {
                                                    ImageLoader.loadImage(
                                                        binding.ivAvatar2.context,
                                                        it.image,
                                                        binding.ivAvatar2,
                                                        R.drawable.icon_head_login
                                                    )
                                                    binding.tvName2.text = it.name
                                                    binding.tvNum2.text = it.num
                                                    if (it.isSelf == 1) {
                                                        binding.layoutRanking2.setBackgroundResource(R.drawable.bg_area_ranking_2)
                                                    } else {
                                                        binding.layoutRanking2.setBackgroundResource(R.drawable.bg_area_ranking_2_default)
                                                    }
                                                }

                                                2 -> {
                                                    ImageLoader.loadImage(
                                                        binding.ivAvatar3.context,
                                                        it.image,
                                                        binding.ivAvatar3,
                                                        R.drawable.icon_head_login
                                                    )
                                                    binding.tvName3.text = it.name
                                                    binding.tvNum3.text = it.num
                                                    if (it.isSelf == 1) {
                                                        binding.layoutRanking3.setBackgroundResource(R.drawable.bg_area_ranking_3)
                                                    } else {
                                                        binding.layoutRanking3.setBackgroundResource(R.drawable.bg_area_ranking_3_default)
                                                    }

                                                }

                                                else -> {
                                                    list.add(it)
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs after the self and login visibility above has been set,
                                // because onBindViewHolder reads that visibility to decide the
                                // footer.
                                adapter.setDataAndRefresh(list)
                            } else {
                                showEmpty()
                            }
                        } else {
                            showError()
                        }
                    }

                    // A transport failure ends the same way as an unsuccessful response: no dialog
                    // and the error layout with its retry button.
                    override fun onFailure(call: Call<Response<RankingEntity?>?>?, t: Throwable?) {
                        activity?.let { it as BaseActivity }?.dismissLoading()
                        showError()
                    }

                })
    }

    /**
     * Each of the three show methods makes exactly one of the error, empty and content layouts
     * visible and hides the other two.
     */
    fun showContent() {
        binding.layoutError.visibility = View.GONE
        binding.layoutEmpty.visibility = View.GONE
        binding.layoutContent.visibility = View.VISIBLE
    }

    fun showEmpty() {
        binding.layoutError.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.layoutContent.visibility = View.GONE
    }

    fun showError() {
        binding.layoutError.visibility = View.VISIBLE
        binding.layoutEmpty.visibility = View.GONE
        binding.layoutContent.visibility = View.GONE
    }

    /**
     * Inner so that binding reads the fragment's typeface and binding; it must only be bound while
     * the fragment's binding is set.
     */
    inner class PersonAdapter() : RecyclerView.Adapter<PersonAdapter.Holder>() {
        /**
         * Owned list that setDataAndRefresh replaces as a whole; the adapter never changes single
         * items.
         */
        private val data : MutableList<RankingEntity.RankMember> = mutableListOf()
        /**
         * Looks up each row's views once when the holder is created, so binding only assigns
         * values.
         */
        inner class Holder(val view: View) : RecyclerView.ViewHolder(view) {
            val ivMe: ImageView = view.findViewById(R.id.iv_me)
            val rlRoot: RelativeLayout = view.findViewById(R.id.rl_root)
            val llInner: LinearLayout = view.findViewById(R.id.ll_inner)
            val tvRanking: TextView = view.findViewById(R.id.tv_ranking)
            val ivItemHeadAvatar: CircleImageView = view.findViewById(R.id.iv_item_head_avatar)
            val tvFullName: TextView = view.findViewById(R.id.tv_full_name)
            val tvBeatTimesCount: TextView = view.findViewById(R.id.tv_beat_times_count)
            val vFooter: View = view.findViewById(R.id.v_footer)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_person_ranking_list, parent, false)
            return Holder(inflate)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Holders are recycled, so both branches set every property they touch (visibility,
         * backgrounds, text color); leaving one out would carry a previous row's self styling into
         * another row.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = data[position]
            val textColor: Int
            if (item.isSelf == 1) {
                textColor = Color.WHITE
                holder.ivMe.visibility = View.VISIBLE
                holder.rlRoot.setBackgroundResource(R.drawable.bg_area_ranking_list_me)
                holder.llInner.setBackgroundColor(Color.TRANSPARENT)
            } else {
                // Semi-transparent white for other users' rows, against plain white for the
                // current user.
                textColor = Color.parseColor("#80ffffff")
                holder.ivMe.visibility = View.GONE
                holder.rlRoot.setBackgroundColor(Color.TRANSPARENT)
                holder.llInner.setBackgroundResource(R.drawable.bg_item_ranking_list)
            }
            holder.tvRanking.setTextColor(textColor)
            holder.tvFullName.setTextColor(textColor)
            holder.tvBeatTimesCount.setTextColor(textColor)
            typeface?.let {
                holder.tvRanking.typeface = it
            }
            // Shows the server's sort value, not the adapter position, so the first adapter row
            // displays whatever rank the server sent, not position plus one.
            holder.tvRanking.text = item.sort.toString()
            ImageLoader.loadImage(
                holder.ivItemHeadAvatar.getContext(),
                item.image,
                holder.ivItemHeadAvatar,
                R.drawable.icon_head_login
            )
            holder.tvFullName.text = item.name
            holder.tvBeatTimesCount.text = item.num
            // The footer appears only on the last row, and only while the self row or login prompt
            // is visible. With four rows and the login prompt visible, only position 3 gets the
            // footer; with both hidden, no row does.
            if ((binding.layoutSelf.visibility == View.VISIBLE || binding.layoutLogin.visibility == View.VISIBLE)) {
                if (holder.absoluteAdapterPosition == itemCount - 1) {
                    holder.vFooter.visibility = View.VISIBLE
                } else {
                    holder.vFooter.visibility = View.GONE
                }
            } else {
                holder.vFooter.visibility = View.GONE
            }
        }

        /**
         * Replaces the whole list and rebinds every row through notifyDataSetChanged, so footer
         * placement and self styling are worked out again from the current binding state.
         */
        fun setDataAndRefresh(newData: List<RankingEntity.RankMember>){
            data.clear()
            data.addAll(newData)
            notifyDataSetChanged()
        }

    }
}
