/*
 * Shows the user's cards fetched from the server and switches among the content, empty and
 * network-error panels depending on the reply. onCreate registers with EventBus (undone in
 * onDestroy), moves the title bar below the status bar and starts loadFuCards. The card counts are
 * added into total, which sets the title text and decides which panel is shown. When a share event
 * reports success, operateFuCard sends the selected card to the server; on a successful reply it
 * lowers total and that card's count, drops cards that reach zero and passes the list back to the
 * adapter.
 */
package com.galmenex.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.ResponseUtils
import com.rj.http.bean.Response
import com.galmenex.R
import com.galmenex.databinding.ActivityFuCardBinding
import com.galmenex.eventbus.EventShareImage
import com.galmenex.fucard.FuCardAdapter
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.FuCard
import com.galmenex.statistics.StatisticsUtil
import com.galmenex.utils.ActivityClickListener
import com.galmenex.utils.ActivityUtils
import com.galmenex.utils.OnLimitClickListener
import com.galmenex.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 福卡页面
 */
class FuCardActivity : BaseActivity(), OnLimitClickListener {

    /**
     * Holds this activity so the anonymous callbacks and click listeners can refer to it; it is
     * set first thing in onCreate.
     */
    private lateinit var selfActivity: FuCardActivity
    private lateinit var binding: ActivityFuCardBinding
    private var mAdapter: FuCardAdapter? = null
    /**
     * Running sum of card counts shown in the title; operateFuCard lowers it by one for each
     * successful operation.
     */
    private var total = 0
    /**
     * Backing list given to FuCardAdapter; operateFuCard edits it in place and then passes it back
     * through setCards.
     */
    private val data: MutableList<FuCard.FuCardEntity> = ArrayList()

    companion object{
        fun startActivity(context: Context?){
            ActivityUtils.startActivitySafely(context, FuCardActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selfActivity = this
        // Pairs with the unregister in onDestroy, so onShared receives events only while the
        // activity exists.
        EventBus.getDefault().register(this)
        this.binding = ActivityFuCardBinding.inflate(layoutInflater)
        val rootView: View = binding!!.root
        setContentView(rootView)
        setStatusBarMode(true)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        StatisticsUtil.onEvent("giflistshow")
    }

    private fun initView() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(window, selfActivity)
        val lp = binding.rlTitleBar.layoutParams as ViewGroup.MarginLayoutParams
        // Offsets the title bar by the status bar height so it starts below the status bar.
        lp.topMargin = statusBarHeight
        binding.ivBack.setOnClickListener(ActivityClickListener(selfActivity))
        binding.tvBack.setOnClickListener(ActivityClickListener(selfActivity))
        binding.tvNetworkError.setOnClickListener(ActivityClickListener(selfActivity))
        loadFuCards()
    }

    private fun loadFuCards() {
        // Both callbacks dismiss this dialog before changing any panel.
        showLoading(getString(R.string.loading_data_wait), false)
        ApiListProvider.getApiList().getFuCardList()
            .enqueue(object : Callback<Response<FuCard?>?> {
                override fun onResponse(call: Call<Response<FuCard?>?>?, response: Response<FuCard?>?) {
                    dismissLoading()
                    if (response != null && ResponseUtils.isSuccess(response)) {
                        // Null entries are dropped; a null body, a null list or a list holding
                        // only nulls all end in the empty panel.
                        val cardList = response.data?.cardList?.filterNotNull()
                        if (cardList.isNullOrEmpty()) {
                            binding.nsvContent.visibility = View.GONE
                            binding.rlEmpty.visibility = View.VISIBLE
                            binding.rlNetworkError.visibility = View.GONE
                            return
                        }
                        // Adds each card's count to total; for example, counts 2 and 3 with total
                        // at 0 give 5, which my_fu_card then shows.
                        for (card in cardList) {
                            total += card.count
                        }
                        // A non-empty list whose counts add up to zero or less still shows the
                        // empty panel.
                        if (total <= 0) {
                            binding.nsvContent.visibility = View.GONE
                            binding.rlEmpty.visibility = View.VISIBLE
                            binding.rlNetworkError.visibility = View.GONE
                        } else {
                            binding.nsvContent.visibility = View.VISIBLE
                            binding.rlEmpty.visibility = View.GONE
                            binding.rlNetworkError.visibility = View.GONE
                            binding.tvTitle.text = getString(R.string.my_fu_card, total)
                            data.addAll(cardList)
                            // The adapter is created only here, so mAdapter stays null until a
                            // load finds a positive total; until then onShared and setCards do
                            // nothing.
                            mAdapter = FuCardAdapter(selfActivity, data)
                            binding.mgv.adapter = mAdapter
                        }
                    } else {
                        // A null or unsuccessful response shows the same network-error panel as
                        // onFailure.
                        binding.nsvContent.visibility = View.GONE
                        binding.rlNetworkError.visibility = View.VISIBLE
                        binding.rlEmpty.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<Response<FuCard?>?>?, t: Throwable?) {
                    dismissLoading()
                    binding.nsvContent.visibility = View.GONE
                    binding.rlNetworkError.visibility = View.VISIBLE
                    binding.rlEmpty.visibility = View.GONE
                }
            })
    }

    override fun onClick(v: View?) {
        val id = v?.id ?: return
        if (id == R.id.iv_back || id == R.id.tv_back) {
            StatisticsUtil.onEventWithParam("giflistclick", "back", "次数")
            onBackPressedSupport()
        } else if (id == R.id.tv_network_error) {
            // Hides the error panel before retrying; the load's callback chooses which panel to
            // show once it answers.
            binding.rlNetworkError.visibility = View.GONE
            loadFuCards()
        }
    }

    /**
     * MAIN thread mode lets the handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShared(event: EventShareImage) {
        // Only events whose from equals 2 are handled; any other value leaves the selection
        // untouched.
        if (event.from == 2) {
            if (event.success) {
                if (mAdapter != null) {
                    operateFuCard(-1, mAdapter!!.selectedPosition)
                }
            }
            // The selection is cleared whether or not the share succeeded; operateFuCard has
            // already read selectedPosition, because its argument is evaluated before this line
            // runs.
            mAdapter?.clearSelection()
        }

    }

    /**
     * Local state changes only after a successful server reply; a failed or unsuccessful call
     * leaves total and data unchanged.
     */
    private fun operateFuCard(operation: Int, effectId: Int) {
        ApiListProvider.getApiList().operateFuCard(cardId = effectId, operation = operation)
            .enqueue(object : Callback<Response<Unit?>?> {
                override fun onResponse(call: Call<Response<Unit?>?>?, response: Response<Unit?>?) {
                    if (response != null && ResponseUtils.isSuccess(response)) {
                        // For example, total 1 becomes 0 and switches to the empty panel;
                        // otherwise the title is updated with the new total.
                        total -= 1
                        if (total <= 0) {
                            binding.nsvContent.visibility = View.GONE
                            binding.rlEmpty.visibility = View.VISIBLE
                            binding.rlNetworkError.visibility = View.GONE
                        } else {
                            binding.tvTitle.text = getString(R.string.my_fu_card, total)
                        }
                        // Finds the first card whose id equals effectId and lowers its count,
                        // removing it when the count reaches zero (count 1 becomes 0, so it is
                        // removed); iterator.remove edits the list safely while looping over it.
                        val iterator = data.iterator()
                        while (iterator.hasNext()) {
                            val card = iterator.next()
                            if (card.id == effectId) {
                                card.count--
                                if (card.count <= 0) {
                                    iterator.remove()
                                }
                                break
                            }
                        }
                        mAdapter?.setCards(data)
                    }
                }

                override fun onFailure(call: Call<Response<Unit?>?>?, t: Throwable?) {

                }
            })
    }
}
