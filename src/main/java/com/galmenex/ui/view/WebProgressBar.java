/*
 * Shows page-loading progress as a stretched image whose width is progress / maxProgress of the
 * view width. setProgress clamps the value to 0..maxProgress and resizes the image once a width is
 * known. onLayout records the width and reapplies the current progress, so a value set before the
 * first layout still takes effect.
 */
package com.galmenex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmenex.R;

public class WebProgressBar extends RelativeLayout{

	/**
	 * 当前的进度值
	 */
	private float progress = 0;
	
	/**
	 * 进度的最大值
	 */
	private float maxProgress = 100;
	
	/**
	 * view的实际宽度
	 */
	private int viewWidth;
	
	/**
	 * 进度滑块控件
	 */
	private ImageView progressImage;
	
	public WebProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public WebProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WebProgressBar(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * 将进度值限制在0到最大值之间
	 * @param value
	 * @return
	 */
	private float clampProgress(float value){
		return Math.min(Math.max(value, 0), maxProgress);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		progressImage = new ImageView(getContext());
		progressImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(progressImage, params);
		progressImage.setImageResource(R.drawable.browser_bg_progress);
	}
	
	/**
	 * 刷新图片宽度
	 */
	private void updateImageWidth(){
		LayoutParams params= (LayoutParams) progressImage.getLayoutParams();
		// With progress 40, maxProgress 100 and a 1000 px wide view the image becomes 400 px wide.
		params.width = (int) ((progress / maxProgress) * viewWidth);
		progressImage.setLayoutParams(params);
	}
	
	public float getProgress() {
		return progress;
	}

	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		viewWidth = getWidth();
		
		updateImageWidth();
		
	}

	/**
	 * 根据当前的进度设置progress图片的宽度
	 * @param progress
	 */
	public void setProgress(float progress) {
		this.progress = clampProgress(progress);
		// Before the first layout viewWidth is 0, so resizing waits for onLayout.
		if (viewWidth > 0) {
			updateImageWidth();
		}
	}
}
