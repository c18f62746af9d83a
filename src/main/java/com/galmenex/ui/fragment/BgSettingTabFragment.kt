/*
 * Shows a grid of background themes and lets the user pick one. initViews binds an adapter over
 * getSortedThemes() to the grid. A tap sets visible on the tapped entry only and posts
 * EventMainBgChanged with that entry's index. It also sets the hosting BaseActivity's status bar
 * mode from that index and then redraws the grid. The adapter turns each entry's enabled and
 * visible flags into a row background and a corner icon.
 */
package com.galmenex.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galmenex.R
import com.galmenex.style.TextStyle
import com.galmenex.eventbus.EventMainBgChanged
import com.galmenex.ui.activity.BaseActivity
import com.galmenex.ui.view.MeasureGridView
import com.galmenex.utils.ListUtils
import com.galmenex.utils.getSortedThemes
import org.greenrobot.eventbus.EventBus

class BgSettingTabFragment : Fragment() {

    private lateinit var mBgGridView: MeasureGridView
    private lateinit var mBgAdapter: FishBgAdapter

    companion object {

        @JvmStatic
        fun create(): BgSettingTabFragment = BgSettingTabFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tab_bg_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
    }

    private fun initViews(view: View) {
        mBgGridView = view.findViewById(R.id.grid_settings_background)
        // The adapter keeps this list as given, and the click handler changes the visible flags of
        // its items in place, so the grid reads the current selection straight from these objects.
        mBgAdapter = FishBgAdapter(getSortedThemes())

        mBgGridView.adapter = mBgAdapter

        // Every tap walks the whole list, so exactly one item ends up with visible true and the
        // event is posted once, for the tapped position.
        mBgGridView.setOnItemClickListener { parent, itemView, position, id ->
            for ((index, item) in mBgAdapter.mDataList.withIndex()) {
                if (index == position) {
                    item.visible = true
                    // The event carries the theme's own index field, not the grid position.
                    EventBus.getDefault().post(EventMainBgChanged(item.index))

                    // activity is null while the fragment is detached, and a host that is not a
                    // BaseActivity gets no status bar change; in both cases the event has already
                    // been posted.
                    activity?.let {
                        if (it is BaseActivity) {
                            // background types that switch the status bar mode on
                            when (item.index) {
                                // Both listed groups pass true; any other index, for example 12,
                                // falls to the else branch and passes false.
                                10,
                                11,
                                16,
                                21,
                                22 -> it.setStatusBarMode(true)

                                26,
                                27,
                                28,
                                29 -> it.setStatusBarMode(true)

                                else -> it.setStatusBarMode(false)
                            }
                        }
                    }
                } else {
                    item.visible = false
                }
            }
            // The flags change on shared objects without the adapter being told, so without this
            // call the old checked background stays until rows happen to rebind.
            mBgAdapter.notifyDataSetChanged()
        }
    }

    /**
     * This is an inner class so that getView can use the fragment's context for inflation.
     */
    inner class FishBgAdapter(val mDataList: List<TextStyle>) : BaseAdapter() {
        override fun getItem(position: Int): TextStyle = mDataList[position]

        /**
         * The id is simply the position.
         */
        override fun getItemId(position: Int) = position.toLong()

        override fun getCount(): Int = ListUtils.zeroOrValue(mDataList)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var mView: View
            val holder: BgViewHolder
            // A recycled row reuses the holder stored in its tag, so the findViewById lookups run
            // once per inflated row.
            if (convertView == null) {
                mView = View.inflate(context, R.layout.item_setting_bg, null)
                holder = BgViewHolder(mView)
                mView.tag = holder
            } else {
                mView = convertView
                holder = convertView.tag as BgViewHolder
            }

            val item = getItem(position)

            holder.titleView.text = item.title
            // total is used as a drawable resource id.
            holder.imageView.setImageResource(item.total)

            // When enabled is true, the corner always shows the locked icon and only the
            // background reflects selection. When enabled is false, the selected icon appears only
            // on the visible item, and the corner is cleared on the others.
            if (item.enabled) {
                if (item.visible) {
                    holder.view.setBackgroundResource(R.drawable.bg_setting_bg_item_checked)
                } else {
                    holder.view.setBackgroundResource(R.color.transparent)
                }
                holder.topRightView.setImageResource(R.drawable.icon_settings_bg_locked)
            } else {
                if (item.visible) {
                    holder.view.setBackgroundResource(R.drawable.bg_setting_bg_item_checked)
                    holder.topRightView.setImageResource(R.drawable.icon_settings_bg_selected)
                } else {
                    holder.view.setBackgroundResource(R.color.transparent)
                    holder.topRightView.setImageResource(R.color.transparent)
                }
            }

            return mView
        }

        inner class BgViewHolder(var view: View) {
            var titleView: TextView = view.findViewById(R.id.tv_bg_title)
            var imageView: ImageView = view.findViewById(R.id.iv_bg_image)
            var topRightView: ImageView = view.findViewById(R.id.iv_top_right)
        }
    }
}
