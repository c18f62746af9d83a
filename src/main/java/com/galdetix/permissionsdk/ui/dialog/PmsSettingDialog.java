/*
 * Fills the settings prompt dialog: a title, a second title, body text, a positive button and an
 * optional negative button. initView first finds the views, then mergeDialogInfo fills empty texts
 * in the configured DialogInfo from the inherited legacyCallback, or adopts legacyCallback whole
 * when none was set. Only then does populateViews copy the texts, colors and backgrounds into the
 * views. The cancelable flag decides whether the negative button is shown. Because DialogInfo is
 * held by reference, the merge and the color defaults change the object passed to setDialogInfo.
 */
package com.galdetix.permissionsdk.ui.dialog;

import app.permission.dialog.model.DialogInfo;
import app.permission.dialog.util.DisplayUtils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.R;

/**
 *
 * 提示用户到设置页设置
 */
public class PmsSettingDialog extends AbstractPmsDialog {

    /**
     * The texts for title, content, holder and both buttons come from dialogInfo. Missing texts
     * are filled from legacyCallback.
     */
    public static final String TAG = "PmsSettingDialog";

    /**
     * rejectTitleView shows title2, rejectContentView shows buttonText, and the buttons take their
     * texts from subtitle and message.
     */
    private TextView titleView;
    private TextView rejectTitleView;
    private TextView rejectContentView;
    private TextView positiveButton;
    private TextView negativeButton;

    private DialogInfo dialogInfo = null;

    // 用默认配置补齐未设置的文本
    private void mergeDialogInfo() {
        if (legacyCallback != null) {
            if (dialogInfo != null) {
                if (TextUtils.isEmpty(dialogInfo.title)) {
                    dialogInfo.title = legacyCallback.title;
                }
                if (TextUtils.isEmpty(dialogInfo.title2)) {
                    dialogInfo.title2 = legacyCallback.title2;
                }
                if (TextUtils.isEmpty(dialogInfo.buttonText)) {
                    dialogInfo.buttonText = legacyCallback.buttonText;
                }
                if (TextUtils.isEmpty(dialogInfo.subtitle)) {
                    dialogInfo.subtitle = legacyCallback.subtitle;
                }
                if (TextUtils.isEmpty(dialogInfo.message)) {
                    dialogInfo.message = legacyCallback.message;
                }
            } else {
                // The legacyCallback object itself is adopted, so the defaults that populateViews
                // writes later end up in legacyCallback.
                dialogInfo = legacyCallback;
            }
        }
    }


    private void populateViews() {
        FragmentActivity activity = getActivity();
        // With no params, or with the fragment not attached to an activity, the layout's own texts
        // and styles stay. The activity also serves as the context for building the button
        // drawables.
        if (dialogInfo == null || activity == null ) {
            return;
        }
        // 配置弹窗数据
        if (!TextUtils.isEmpty(dialogInfo.title)) {
            titleView.setText(dialogInfo.title);
        }

        // 设置标题
        if (!TextUtils.isEmpty(dialogInfo.title2)) {
            rejectTitleView.setText(dialogInfo.title2);
        }

        if (!TextUtils.isEmpty(dialogInfo.buttonText)) {
            rejectContentView.setText(dialogInfo.buttonText);
        }

        // 设置确认按钮
        if (!TextUtils.isEmpty(dialogInfo.subtitle)) {
            positiveButton.setText(dialogInfo.subtitle);
        }
        // A nonzero padding becomes the positive text color. A nonzero gravity replaces the
        // generated background; otherwise textSize is the color, with the hex default used when it
        // is zero, and margin is passed along with it.
        if (dialogInfo.padding != 0) {
            positiveButton.setTextColor(dialogInfo.padding);
        }
        if (dialogInfo.gravity != 0) {
            DisplayUtils.setTextViewBackground(positiveButton, dialogInfo.gravity);
        } else {
            if (dialogInfo.textSize == 0) {
                dialogInfo.textSize = Color.parseColor("#FF3097FD");
            }
            Drawable buttonDrawable = DisplayUtils.createButtonBackground(
                    activity, dialogInfo.textSize, dialogInfo.margin, false);
            if (buttonDrawable != null) {
                positiveButton.setBackgroundDrawable(buttonDrawable);
            }
        }
        // When cancelable is false the negative button is GONE, yet getNegativeButton still
        // returns it.
        if (dialogInfo.cancelable) {
            if (!TextUtils.isEmpty(dialogInfo.message)) {
                negativeButton.setText(dialogInfo.message);
            }
            if (dialogInfo.theme != 0) {
                negativeButton.setTextColor(dialogInfo.theme);
            }
            if (dialogInfo.layoutRes != 0) {
                DisplayUtils.setTextViewBackground(negativeButton, dialogInfo.layoutRes);
            } else {
                if (dialogInfo.buttonStyle == 0) {
                    dialogInfo.buttonStyle = Color.parseColor("#FFFFFFFF");
                }
                Drawable buttonDrawable = DisplayUtils.createButtonBackground(
                        activity, dialogInfo.buttonStyle, dialogInfo.type, true);
                if (buttonDrawable != null) {
                    negativeButton.setBackgroundDrawable(buttonDrawable);
                }
            }
            negativeButton.setVisibility(View.VISIBLE);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.pms_title_tv);
        rejectTitleView = view.findViewById(R.id.pms_forever_reject_title_tv);
        rejectContentView = view.findViewById(R.id.pms_forever_reject_content_tv);
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);

        // The merge has to run first so that populateViews sees the filled texts, or the adopted
        // legacyCallback when no params were set.
        mergeDialogInfo();
        populateViews();
    }

    @Override
    public View getNegativeButton() {
        return negativeButton;
    }

    @Override
    public View getPositiveButton() {
        return positiveButton;
    }

    @Override
    public CheckBox getCheckBox() {
        return null;
    }

    @Override
    public void onNegativeAction() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.pms_dialog_setting;
    }

    public void setDialogInfo(DialogInfo info) {
        this.dialogInfo = info;
    }
}
