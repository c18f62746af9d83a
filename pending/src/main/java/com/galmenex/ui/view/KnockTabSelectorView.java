/*
 * Shows a horizontal row of equal-width tabs built from a list of TabItem settings. setTabArray
 * stores the list and rebuilds one TabView per item, and each tab's click either opens a web page
 * (when the user level is below 1) or selects that tab. Selecting updates every TabView and
 * notifies the listener, while setCurrentPosition only changes the highlight. selectedPosition is
 * read during rebuilding, so the selection carries over when tabs are replaced. setCurrentPosition
 * calls made before setTabArray are ignored, because the tab list is still empty then.
 */
package com.galmenex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galmenex.model.TabItem;
import com.galmenex.prefs.AppStatus;
import com.galmenex.prefs.UserPrefs;
import com.galmenex.ui.activity.WebViewActivity;
import com.galmenex.utils.DimensionUtils;
import com.galmenex.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class KnockTabSelectorView extends LinearLayout {
    /**
     * Height shared by every tab, given as 33dp and converted to pixels once per view instance.
     */
    private int tabHeight = DimensionUtils.dp(33.0F);
    private int selectedPosition = 0;
    private OnTabSelectedListener tabSelectedListener;
    private List<TabItem> tabs;
    private List<TabView> tabViews;
    private Context context;

    public KnockTabSelectorView(Context context) {
        this(context, null);
    }

    public KnockTabSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnockTabSelectorView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 创建单个TabView
     *
     * @param tabItem tab 配置
     * @param position 当前tab的位置, 用于点击事件
     */
    private void addTab(final TabItem tabItem, final int position) {
        // A null item adds no view, but the loop in rebuildTabs still advances the position for
        // later items.
        if (tabItem == null) return;
        TabView tab = new TabView(getContext());
        tab.setConfig(tabItem);
        // Starting state comes from selectedPosition, so a rebuild keeps the previously chosen
        // index highlighted.
        tab.setSelected(selectedPosition == position);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 等级不足时打开网页, 不切换 tab
                if(UserPrefs.instance.getLevel() < 1){
                    // Uses the context saved in init and returns before selectTab, so neither the
                    // selection nor the listener changes.
                    WebViewActivity.Companion.startActivity(KnockTabSelectorView.this.context, AppStatus.config.getLoginUrl(),
                            "", 1,
                            null);
                    return;
                }
                selectTab(position);
            }
        });
        // Zero width with weight 1 splits the row evenly, so four tabs each get a quarter.
        addView(tab, new LayoutParams(0, tabHeight, 1));
        tabViews.add(tab);
    }

    private void init(Context context) {
        this.context = context;
        tabs = new ArrayList<>();
        tabViews = new ArrayList<>();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 根据 tabs 重新创建 tab 视图, 在 setTabArray 中调用
     */
    private void rebuildTabs() {
        // A null or empty list leaves the existing tab views untouched.
        if (tabs != null && tabs.size() > 0) {
            removeAllViews();
            tabViews.clear();
            int count = tabs.size();
            for (int i = 0; i < count; ++i) {
                addTab(tabs.get(i), i);
            }
            invalidate();
        }
    }

    /**
     * 设置选中 tab item, 只有一个 tab 时不处理
     *
     * @param position 位置 从0开始
     */
    private void selectTab(int position) {
        // With exactly one tab, a click neither changes the highlight nor calls the listener.
        if (tabs != null && ListUtil.count(tabs) == 1) {
            return;
        }
        selectedPosition = position;
        final int count = tabViews.size();
        for (int i = 0; i < count; i++) {
            tabViews.get(i).setSelected(i == position);
        }
        // The listener is optional, and a missing one only skips the notification.
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(position);
        }
    }

    /**
     * 刷新 tab 选中状态, 在 setCurrentPosition 中调用
     */
    private void updateSelection() {
        final int count = tabViews.size();
        for (int i = 0; i < count; i++) {
            tabViews.get(i).setSelected(i == selectedPosition);
        }
    }

    /**
     * 设置当前 tab 位置
     *
     * @param position 当前所选tab位置
     */
    public void setCurrentPosition(int position) {
        // Out-of-range values are dropped silently; with 3 tabs, position 3 changes nothing, and
        // the listener is never called here.
        if (position >= 0 && position < tabs.size()) {
            selectedPosition = position;
            updateSelection();
        }
    }

    /**
     * 设置点击回调
     *
     * @param listener 传入 KnockTabSelectorView.OnTabSelectedListener 实例
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    /**
     * 设置 tab 的配置信息
     *
     * @param tabItemArray 传入由 TabItem 组成的列表
     */
    public void setTabArray(List<TabItem> tabItemArray) {
        if (tabItemArray != null && tabItemArray.size() > 0) {
            // The caller's list is kept by reference, so later changes to it affect the bounds
            // check in setCurrentPosition.
            tabs = tabItemArray;
            rebuildTabs();
        }
    }

    /**
     * tab 点击事件监听
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
