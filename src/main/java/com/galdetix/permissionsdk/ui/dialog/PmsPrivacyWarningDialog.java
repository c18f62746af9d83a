/*
 * Shows the follow-up warning dialog for privacy consent, filled from an AgreementParams passed
 * straight to setDialogInfo before initView. initView looks up the title, the content and the two
 * buttons, then bindData applies the optional texts, colors and backgrounds. It also builds the
 * warning text from the pms_privacy_warning_content resource through PrivacyTextBuilder, and link
 * clicks go to the inherited legacyListener. Unlike the consent dialog, both buttons are always
 * styled and returned, and no checkbox is offered.
 */
package com.galdetix.permissionsdk.ui.dialog;

import app.permission.dialog.model.AgreementParams;
import app.permission.dialog.util.DisplayUtils;
import app.permission.dialog.util.PrivacyTextBuilder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

/**
 * @brief 隐私授权警告弹窗
 */
public class PmsPrivacyWarningDialog extends AbstractPmsDialog {

    public static final String TAG = "PmsPrivacyWarningDialog";
    /** 隐私授权弹窗 标题 */
    private TextView titleView;
    /** 隐私授权弹窗 内容 */
    private TextView contentView;
    /** 隐私授权弹窗 确认按钮 */
    private TextView positiveButton;
    /** 隐私授权弹窗 取消按钮 */
    private TextView negativeButton;

    private AgreementParams dialogInfo;

    /**
     * With null params, the title and buttons keep their layout look, but the content text is
     * still built, with null passed to PrivacyTextBuilder.
     */
    private void bindData() {
        // 配置弹窗数据
        if (dialogInfo != null) {
            // 设置标题
            if (!TextUtils.isEmpty(dialogInfo.title)) {
                titleView.setText(dialogInfo.title);
            }

            // 设置确认按钮
            if (!TextUtils.isEmpty(dialogInfo.subtitle)) {
                positiveButton.setText(dialogInfo.subtitle);
            }
            // A nonzero padding sets the positive button's text color and a nonzero theme sets the
            // negative one; zero keeps the layout color.
            if (dialogInfo.padding != 0) {
                positiveButton.setTextColor(dialogInfo.padding);
            }
            if (!TextUtils.isEmpty(dialogInfo.message)) {
                negativeButton.setText(dialogInfo.message);
            }
            if (dialogInfo.theme != 0) {
                negativeButton.setTextColor(dialogInfo.theme);
            }
            // A nonzero gravity or layoutRes is used as that button's background. Otherwise a
            // drawable is made from a color and from margin or type. A zero color is replaced by a
            // hex default that is written back into dialogInfo. The last argument is false for the
            // positive button and true for the negative one.
            if (dialogInfo.gravity != 0) {
                DisplayUtils.setTextViewBackground(positiveButton, dialogInfo.gravity);
            } else {
                if (dialogInfo.textSize == 0) {
                    dialogInfo.textSize = Color.parseColor("#FF3097FD");
                }
                Drawable buttonDrawable = DisplayUtils.createButtonBackground(
                        getContext(), dialogInfo.textSize, dialogInfo.margin, false);
                if (buttonDrawable != null) {
                    positiveButton.setBackgroundDrawable(buttonDrawable);
                }
            }
            if (dialogInfo.layoutRes != 0) {
                DisplayUtils.setTextViewBackground(negativeButton, dialogInfo.layoutRes);
            } else {
                if (dialogInfo.buttonStyle == 0) {
                    dialogInfo.buttonStyle = Color.parseColor("#FFFFFFFF");
                }
                Drawable buttonDrawable = DisplayUtils.createButtonBackground(
                        getContext(), dialogInfo.buttonStyle, dialogInfo.type, true);
                if (buttonDrawable != null) {
                    negativeButton.setBackgroundDrawable(buttonDrawable);
                }
            }
        }

        // 设置隐私提示内容文本
        SpannableStringBuilder privacyContent = PrivacyTextBuilder.buildPrivacyText(
                getContext(), R.string.pms_privacy_warning_content, dialogInfo, legacyListener);
        // As in the consent dialog, highlight color 0 avoids a tinted background after a link is
        // tapped, and LinkMovementMethod lets the clickable spans respond.
        contentView.setHighlightColor(0);
        contentView.setText(privacyContent);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.pms_privacy_warning_title_tv);
        contentView = view.findViewById(R.id.pms_privacy_warning_content_tv);
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);

        bindData();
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
    public int getLayoutId() {
        return R.layout.pms_dialog_privacy_warning;
    }

    /**
     * Stores the reference as given, so the defaults written by bindData land in the caller's
     * object.
     */
    public void setDialogInfo(AgreementParams info) {
        this.dialogInfo = info;
    }

}
