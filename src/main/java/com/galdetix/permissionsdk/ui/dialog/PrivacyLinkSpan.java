/*
 * Makes part of the privacy text clickable. A tap is only forwarded to the dialog's
 * InnerPrivacyCallback; the span opens nothing itself.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;

/** A link in the library's privacy text: type 0 the privacy policy, 1 the user agreement. */
public class PrivacyLinkSpan extends ClickableSpan {
    private final int type;
    private final int linkColor;
    private final InnerPrivacyCallback callback;

    public PrivacyLinkSpan(int type, int linkColor, InnerPrivacyCallback callback) {
        this.type = type;
        this.linkColor = linkColor;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With no callback, or a type that matches neither PrivacyClickSpan constant, a tap does
        // nothing.
        if (callback == null) {
            return;
        }
        if (type == PrivacyClickSpan.TYPE_PRIVACY) {
            callback.onPrivacyPolicyClick();
        } else if (type == PrivacyClickSpan.TYPE_AGREEMENT) {
            callback.onUserProtocolClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Only the colour is set and super is not called, so the link is drawn without
        // ClickableSpan's default underline.
        ds.setColor(linkColor);
    }
}
