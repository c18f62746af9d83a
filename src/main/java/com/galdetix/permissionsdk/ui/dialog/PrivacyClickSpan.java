/*
 * Clickable link text for the privacy and agreement entries: a click forwards to the
 * PrivacyCallback method chosen by clickType, passing the stored context. Clicks are ignored
 * within 800 ms of the last accepted click on the same span, and the text is drawn in linkColor.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdetix.permissionsdk.callback.PrivacyCallback;

public class PrivacyClickSpan extends ClickableSpan {

    public static final int TYPE_PRIVACY = 0;
    public static final int TYPE_AGREEMENT = 1;

    private int clickType;
    private int linkColor;
    private PrivacyCallback callback;
    private Context context;
    private long lastClickTime = 0;

    public PrivacyClickSpan(int clickType, int linkColor, PrivacyCallback callback, Context context) {
        this.clickType = clickType;
        this.linkColor = linkColor;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        long currentTimeMillis = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes. Example: clicks at 1000, 1500 and
        // 1800 ms run, are ignored (500 < 800) and run (800 >= 800), since ignored clicks do not
        // move lastClickTime.
        if (currentTimeMillis - lastClickTime >= 800) {
            lastClickTime = currentTimeMillis;
            if (clickType == TYPE_PRIVACY && callback != null) {
                callback.clickPrivacy(context);
            } else if (clickType == TYPE_AGREEMENT && callback != null) {
                callback.clickAgreement(context);
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so the default underline and theme link color are not applied; only
        // linkColor changes.
        ds.setColor(linkColor);
    }
}
