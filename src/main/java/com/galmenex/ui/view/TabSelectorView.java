/*
 * Lays out a row of equal-width text tabs from a list of titles and keeps one of them styled as
 * selected. setTabArray stores the titles, and rebuildTabs recreates one TextView per title
 * through addTab. styleTab gives the first tab a left background, the last a right one and the
 * rest middle ones, with black text when selected and white otherwise. A tap calls selectTab,
 * which restyles every tab and reports the index to the OnTabSelectedListener, while
 * setCurrentPosition restyles without reporting.
 */
package com.galmenex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenex.R;
import com.galmenex.utils.DensityUtils;
import com.galmenex.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TabSelectorView extends LinearLayout {

	private static final int POS_LEFT = 0;
	private static final int POS_MIDDLE = 1;
	private static final int POS_RIGHT = 2;
	/**
	 * Given in dp until init or setDefaultHeight passes it through DensityUtils.dp; addTab reads
	 * it as each tab is created, so a new height only reaches tabs built afterwards.
	 */
	private int tabHeight = 30;
	private List<String> tabTitles;
	private List<TextView> tabViews;
	/**
	 * setTabArray does not reset this, so a new title list keeps the old selected index.
	 */
	private int selectedIndex = 0;
	private OnTabSelectedListener tabListener;
	
	public TabSelectorView(Context context) {
		this(context, null);
	}

	public TabSelectorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 添加一个标签
	 * @param title 标签名称
	 * @param index 标签坐标
	 */
	private void addTab(String title, final int index) {
		TextView textView = new TextView(getContext());// 创建一个标签
		// Width 0 with weight 1 shares the row equally, e.g. three tabs each get a third.
		LayoutParams params = new LayoutParams(0, tabHeight, 1);// 定义params
		textView.setGravity(Gravity.CENTER);//设置标签内容为居中
		int size = this.tabTitles.size();//计算标签总数
		// The position is judged against the full title list, so the last title gets the right
		// background even while tabViews is still filling; with two titles index 0 is left and 1
		// is right.
		styleTab(textView, index == 0 ? POS_LEFT : index == size - 1 ? POS_RIGHT : POS_MIDDLE, selectedIndex == index);
		textView.setText(TextUtils.isEmpty(title) ? "" : title);//设置标签标题
		textView.setOnClickListener(new OnClickListener() {//为标签设置点击事件
			public void onClick(View v) {
				selectTab(index);
			}
		});
		addView(textView, params);//动态添加view
		tabViews.add(textView);//添加标签至标签队列
	}

	private void init(Context context) {
		tabTitles = new ArrayList<String>();// 初始化一个标题存储数组
		tabViews = new ArrayList<TextView>();//初始化一个标签存储数组
		tabHeight = DensityUtils.dp(tabHeight);//获取标签高度
		this.setBackgroundResource(R.drawable.tabselector_bg);//设置背景
		this.setOrientation(LinearLayout.HORIZONTAL);//设置布局方向
	}

	/**
	 * 根据选择的下标刷新标签状态 和调用回调函数
	 * @param index
	 */
	private void selectTab(int index) {
		// When ListUtils.zeroOrValue reports one title, a tap changes nothing and the listener is
		// not called.
		if (this.tabTitles != null && (ListUtils.zeroOrValue(this.tabTitles) == 1)) {
			return;//当传入的标题长度只有一个时，不对下标进行刷新
		}
		this.selectedIndex = index;//确定选择的下标
		int size = tabViews.size();
		for (int i = 0; i < size; i++) {
			styleTab(this.tabViews.get(i), i == 0 ? POS_LEFT : i == size - 1 ? POS_RIGHT : POS_MIDDLE, i == index);
		}
		if (this.tabListener != null) {
			this.tabListener.onTabSelected(index);//回调选择的下标
		}
	}

	/**
	 * 刷新标签状态
	 */
	private void refreshTabStyles() {
		int size = tabViews.size();
		for (int i = 0; i < size; i++) {
			TextView textView = tabViews.get(i);
			styleTab(textView, i == 0 ? POS_LEFT : i == size - 1 ? POS_RIGHT : POS_MIDDLE, i == selectedIndex);
		}
	}

	/**
	 * 重构标签
	 */
	private void rebuildTabs() {
		if (this.tabTitles != null && this.tabTitles.size() > 0) {
			// Old views are removed first so each index in tabViews matches both its child
			// position and its title index.
			this.removeAllViews();// 首先将所有标签移除
			this.tabViews.clear();

			int size = this.tabTitles.size();// 获取标签总数
			for (int i = 0; i < size; i++) {// 循环添加标签
				addTab(this.tabTitles.get(i), i);
			}

			this.invalidate();// 重绘标签组
		}
	}

	/**
	 * 刷新标签样式
	 * @param view 未刷新的标签
	 * @param pos 标签位置
	 * @param isSelected 是否选择
	 */
	private void styleTab(TextView view, int pos, boolean isSelected) {
		if (view == null) {
			return;// 如果标签为空，返回
		}
		view.setTextColor(isSelected ? Color.BLACK : Color.WHITE);// 标签字体颜色;
		
		if (this.tabTitles != null) {
			// With a single title only the text colour is set; no left, middle or right background
			// is applied.
			if(ListUtils.zeroOrValue(this.tabTitles) == 1){
				return;
			}
		}
		switch (pos) {
		case POS_LEFT:
			view.setBackgroundResource(isSelected ? R.drawable.tabselector_bg_item_left_selected : R.drawable.tabselector_bg_item_left_normal);//刷新左边标签选择的背景
			break;
		case POS_MIDDLE:
			view.setBackgroundResource(isSelected ? R.drawable.tabselector_bg_item_middle_selected : R.drawable.tabselector_bg_item_middle_normal);//刷新中间标签的背景
			break;
		case POS_RIGHT:
			view.setBackgroundResource(isSelected ? R.drawable.tabselector_bg_item_right_selected : R.drawable.tabselector_bg_item_right_normal);//刷新右边标签选中的背景
			break;
		}
	}

	/**
	 * 设置当前选择的下标 并刷新标签样式
	 * @param index 选择的下标
	 */
	public void setCurrentPosition(int index) {
		// Indexes outside the title list are ignored, and the listener is not called for this
		// change.
		if(index >= 0 && index < tabTitles.size()){
			this.selectedIndex = index;
			this.refreshTabStyles();//刷新标签状态
		}
	}

	/**
	 * 设置默认的高度
	 * @param defaultHeight
	 */
	public void setDefaultHeight(int defaultHeight) {
		this.tabHeight = DensityUtils.dp(defaultHeight);
	}

	/**
	 * 设置标签选择回调函数，可以返回一个被选择的标签值
	 * @param tabSelectedListener 
	 */
	public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
		this.tabListener = tabSelectedListener;
	}

	/**
	 * 设置标签的数量并重新绘制标签
	 * @param tabArray 传入一个string型的List
	 */
	public void setTabArray(List<String> tabArray) {
		if (tabArray != null && tabArray.size() > 0) {
			// The caller's list itself is kept; a null or empty list leaves the current tabs
			// untouched.
			this.tabTitles = tabArray;
			this.rebuildTabs();
		}
	}

	/**
	 * 内置接口
	 */
	public static interface OnTabSelectedListener {
		public void onTabSelected(int index);
	}
}
