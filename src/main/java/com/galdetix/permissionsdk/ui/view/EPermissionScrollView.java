/*
 * Caps the view's height by measuring it with an at-most limit in place of the parent's height
 * spec.
 */
package com.galdetix.permissionsdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The privacy dialog's permission list: scrolls once it is taller than 200dp. */
public class EPermissionScrollView extends ScrollView {
    private static final int MAX_HEIGHT_DP = 200;

    public EPermissionScrollView(Context context) {
        super(context);
    }

    public EPermissionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200dp in pixels: at density 2.75 this is 550, so content taller than 550px scrolls. The
        // width spec is passed on unchanged.
        int maxHeight = (int) (MAX_HEIGHT_DP * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
