package com.galdetix.permissionsdk.listener;

import android.view.View;

/** The positive and negative buttons of a library dialog. */
public interface OnConfirmClickListener {
    void onPositiveClick(View view);

    void onNegativeClick(View view);
}
