/*
 * Wraps a platform Dialog whose content is applied lazily. The setters only store fields, and the
 * dialog's onCreate, run on the first show(), reads them to set the content view, background,
 * message visibility and outside-touch cancelling. Those settings must be made before the first
 * show(), since later changes to them are not applied. The back-key check reads cancelable live,
 * so when it is false only dismiss() closes the dialog.
 */
package com.galmenex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmenex.R;

public class LoadingDialog {

    private Dialog dialog;
    private View contentView;
    private TextView messageView;

    private boolean transparentBackground;
    private boolean cancelable;
    private String message;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.PopupDialogNormal){
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // contentView is assigned after this anonymous Dialog is built, but onCreate runs
                // only at show time, when the field is already set.
                setContentView(contentView);
                if (transparentBackground) {
                    getWindow().setBackgroundDrawableResource(R.color.transparent);
                }
                if (!TextUtils.isEmpty(message)) {
                    messageView.setText(message);
                    messageView.setVisibility(View.VISIBLE);
                } else {
                    messageView.setVisibility(View.GONE);
                }
                setCanceledOnTouchOutside(cancelable);
            }
            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Returning true consumes the back press so the dialog stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        messageView = contentView.findViewById(R.id.loading_text_view);

    }

    public LoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public LoadingDialog setTransparentBackground(boolean transparent) {
        this.transparentBackground = transparent;
        return this;
    }

    /**
     * An empty or null message keeps the previous one, so a fresh dialog then shows no text line.
     */
    public LoadingDialog setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
        return this;
    }

    public void show() {
        dialog.show();
    }
}
