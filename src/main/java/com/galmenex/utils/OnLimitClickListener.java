/*
 * Declares a single click callback that receives the clicked View.
 */
package com.galmenex.utils;

import android.view.View;

/**
 * 防多次点击事件接口
 */

public interface OnLimitClickListener {
    public void onClick(View v);
}
