/*
 * Lets the user choose an area from a list fetched from the server, marking the area cached for
 * the user. onCreate reads that cached area into current and starts loadAreas, whose result
 * replaces areas and switches the screen to content, empty or error state through show. A tapped
 * row calls choose, which sends the area's id to the server. On success it caches the returned
 * UserArea under the same key that onCreate reads, then closes the screen. AreaAdapter reads areas
 * and current directly, so it must be notified after areas changes.
 */
package com.galmenex.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.ToastUtils
import com.galmenex.cache.CacheUtils
import com.galmenex.databinding.ActivitySelectAreaBinding
import com.galmenex.databinding.ItemSelectAreaBinding
import com.galmenex.http.ApiListProvider
import com.galmenex.http.entity.AreaEntity
import com.galmenex.http.entity.UserArea
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.ResponseUtils
import com.rj.http.bean.Response

/** Choose the area whose ranking the user's knocks count for. */
class SelectAreaActivity : BaseActivity() {
    private lateinit var mBinding: ActivitySelectAreaBinding
    /**
     * The adapter's data; it starts empty, so the list shows no rows before the first response.
     */
    private var areas: List<AreaEntity.Area> = emptyList()
    /**
     * Read once in onCreate; it is not refreshed, since a successful choose closes the screen.
     */
    private var current: UserArea? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySelectAreaBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.titleBarLayout)
        mBinding.backButton.setOnClickListener { onBackPressedSupport() }
        // Tapping the error layout retries the load.
        mBinding.networkErrorLayout.setOnClickListener { loadAreas() }
        current = CacheUtils.get(CacheUtils.KEY_USER_AREA, UserArea::class.java)
        mBinding.currentLocationText.text = current?.city ?: ""
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = AreaAdapter()
        loadAreas()
    }

    /**
     * Each of the three layouts is shown or hidden on its own; callers pass at most one true, e.g.
     * (false, false, true) leaves only the error layout visible.
     */
    private fun show(content: Boolean, empty: Boolean, error: Boolean) {
        mBinding.contentLayout.visibility = if (content) View.VISIBLE else View.GONE
        mBinding.emptyLayout.visibility = if (empty) View.VISIBLE else View.GONE
        mBinding.networkErrorLayout.visibility = if (error) View.VISIBLE else View.GONE
    }

    private fun loadAreas() {
        ApiListProvider.getApiList().getAreaList().enqueue(object : Callback<Response<AreaEntity?>?> {
            override fun onResponse(call: Call<Response<AreaEntity?>?>?, response: Response<AreaEntity?>?) {
                // A null or unsuccessful response, or missing data or list, all become an empty
                // list, so a server-side error shows the empty layout; only onFailure shows the
                // error layout.
                areas = response?.takeIf { ResponseUtils.isSuccess(it) }?.data?.list.orEmpty()
                mBinding.recyclerView.adapter?.notifyDataSetChanged()
                // For example, 5 areas show only the content layout; 0 areas show only the empty
                // layout.
                show(areas.isNotEmpty(), areas.isEmpty(), false)
            }

            override fun onFailure(call: Call<Response<AreaEntity?>?>?, t: Throwable?) {
                show(false, false, true)
            }
        })
    }

    private fun choose(area: AreaEntity.Area) {
        ApiListProvider.getApiList().selectArea(area.id).enqueue(object : Callback<Response<UserArea?>?> {
            override fun onResponse(call: Call<Response<UserArea?>?>?, response: Response<UserArea?>?) {
                if (ResponseUtils.isSuccess(response)) {
                    // This is the key onCreate reads, so the next opening marks the new area.
                    CacheUtils.put(CacheUtils.KEY_USER_AREA, response?.data)
                    finish()
                } else {
                    // The screen stays open with the server's message shown.
                    ToastUtils.showShort(response?.msg)
                }
            }

            override fun onFailure(call: Call<Response<UserArea?>?>?, t: Throwable?) {
                ToastUtils.showNetworkError()
            }
        })
    }

    private inner class AreaAdapter : RecyclerView.Adapter<AreaAdapter.Holder>() {
        inner class Holder(val binding: ItemSelectAreaBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemSelectAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val area = areas[position]
            holder.binding.tvArea.text = area.name
            /**
             * INVISIBLE rather than GONE keeps the mark's space, so marked and unmarked rows line
             * up.
             */
            holder.binding.ivAreaSelected.visibility = if (area.id == current?.id) View.VISIBLE else View.INVISIBLE
            /**
             * The area is captured at bind time, so the tap sends the area shown in this row.
             */
            holder.binding.root.setOnClickListener { choose(area) }
        }

        override fun getItemCount() = areas.size
    }
}
