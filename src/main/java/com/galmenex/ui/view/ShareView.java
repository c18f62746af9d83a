/*
 * Shows a grid of sharing platforms plus a cancel button, inflating its layout into itself at
 * construction. setShareType supplies the platforms in display order, builds a ShareAdapter over
 * that list and sets one grid column per platform, so they all sit in one row. Taps on a platform
 * or on cancel go to the OnEventListener set by the caller; while no listener is set they are
 * dropped.
 */
package com.galmenex.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.galmenex.R;
import com.galmenex.share.SharePlatform;
import com.galmenex.utils.ClickGuard;

import java.util.List;

public class ShareView extends LinearLayout {

	private Context mContext;
	private GridView mGvShare;
	private TextView mTvCancel;
	private OnEventListener mEventListener;
	private ShareAdapter mAdapter;
	private List<SharePlatform> mShareTypes;

	public interface OnEventListener {
		void onPlatformClick(SharePlatform sharePlatform);
		void onCancel();
	}

	public ShareView(Context context) {
		super(context);
		init(context);
	}

	public ShareView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 取消事件绑定
	 */
	private void bindCancelListener(){
		// mEventListener is read on every click, so a listener set after construction still
		// receives cancel taps.
		mTvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEventListener != null) {
					mEventListener.onCancel();
				}
			}
		});
	}

	/**
	 * 根据类型获取对象
	 * @param name
	 * 平台类型
	 */
	private Platform getPlatform(String name) {
		// Any exception from ShareSDK.getPlatform is swallowed and turned into null, so callers
		// must check the result.
		try{
			return ShareSDK.getPlatform(name);
		}catch (Exception e){
		}

		return null;
	}

	private void bindViews() {
		mGvShare = (GridView) findViewById(R.id.gv_share);
		mTvCancel = findViewById(R.id.share_dialog_cancel_view);
	}

	/**
	 * 设置view监听器
	 */
	public void setOnEventListener(OnEventListener eventlistener) {
		this.mEventListener = eventlistener;
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// Passing this as root adds the inflated layout as children; bindViews must come after it
		// because the views do not exist before inflation.
		mInflater.inflate(R.layout.view_share_item_list, this);
		bindViews();
		bindCancelListener();
	}

	/**
	 * 显示的分享平台的类型 按顺序排列
	 * @param shareTypes
	 */
	public void setShareType(List<SharePlatform> shareTypes) {
		if (shareTypes != null) {
			mShareTypes = shareTypes;
			mAdapter = new ShareAdapter(mContext, mShareTypes);
			// One column per platform: three platforms give three columns in a single row.
			mGvShare.setNumColumns(mShareTypes.size());
			mGvShare.setAdapter(mAdapter);
			mGvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// A click is passed on only for a position inside the list and only while
					// ClickGuard.isBlocked() returns false.
					if(mShareTypes != null && !mShareTypes.isEmpty()){
						if(position < mShareTypes.size()){
							if(!ClickGuard.isBlocked()){
								SharePlatform shareType = mShareTypes.get(position);
								if (null != shareType && null != mEventListener) {
									mEventListener.onPlatformClick(shareType);
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * 分享的数据适配器
	 *
	 */
	public class ShareAdapter extends BaseAdapter {
		private Context context;
		private List<SharePlatform> datas;

		public ShareAdapter(Context context, List<SharePlatform> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public SharePlatform getItem(int position) {
			if (datas == null || position < 0 || position >= datas.size()) {
				return null;
			}
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			SharePlatform sharePlatform = datas.get(position);
			if (null == convertView) {
				convertView = View.inflate(context, R.layout.item_share, null);
				holder = new ViewHolder();
				holder.logo = convertView.findViewById(R.id.iv_share_logo);
				holder.title = convertView.findViewById(R.id.tv_share_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if(!TextUtils.isEmpty(sharePlatform.getLogo())){
				// The logo string is a drawable resource name in the app package, resolved at run
				// time through the outer view's resources.
				int resid = getResources().getIdentifier(sharePlatform.getLogo(), "drawable", context.getPackageName());
				holder.logo.setImageResource(resid);
			} else {
				// A recycled row could still show an earlier logo, so an empty name clears the
				// image.
				holder.logo.setImageDrawable(null);
			}
			holder.title.setText(sharePlatform.getName());
			return convertView;
		}

		private class ViewHolder {
			ImageView logo;
			TextView title;
		}
	}

}
