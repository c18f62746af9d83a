/*
 * Builds the privacy consent dialog from an AgreementParams taken out of a PrivacyInfo wrapper.
 * setDialogInfo has to run before initView, because initView looks up every view and then calls
 * bindData. bindData reads the params to set the texts, the button colors and backgrounds, an
 * optional list of permission description rows and the clickable privacy text. The getters then
 * give the base dialog the views that bindData made active: the cancel button or the close icon,
 * and the checkbox only when its hint row is shown. Link clicks inside the built text go to the
 * inherited legacyListener.
 */
package com.galdetix.permissionsdk.ui.dialog;

import app.permission.dialog.model.PrivacyInfo;
import app.permission.dialog.bean.OpenLink;
import app.permission.dialog.model.AgreementParams;
import app.permission.dialog.util.DisplayUtils;
import app.permission.dialog.util.PrivacyTextBuilder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.ui.view.EPermissionScrollView;

/**
 * @brief 隐私授权弹窗
 */
public class PmsPrivacyDialog extends AbstractPmsDialog {

    public static final String TAG = "PmsPrivacyDialog";
    /** 隐私授权弹窗 标题 */
    private TextView titleView;
    /** 隐私授权弹窗 内容 */
    private TextView privacyContentView;
    /** 隐私授权弹窗 复选框 */
    private CheckBox privacyCheckBox;
    /** 隐私授权弹窗 复选框提示 */
    private LinearLayout privacyHintLayout;
    /** 隐私授权弹窗 复选框提示文本 */
    private TextView privacyHintView;
    /** 隐私授权弹窗 确认按钮 */
    private TextView positiveButton;
    /** 隐私授权弹窗 取消按钮 */
    private TextView negativeButton;
    /** 隐私授权弹窗 关闭 */
    private ImageView closeButton;
    /** 隐私授权弹窗 提示 */
    private TextView supplementView;
    ///////// 权限依赖 /////////////////////////////////////////
    private LinearLayout permissionDescriptionLayout;
    private EPermissionScrollView descriptionContainer;
    ////////////////////////////////////////////////////////////

    private AgreementParams dialogInfo;

    /**
     * When dialogInfo is null, the whole first block is skipped and the layout's own texts remain.
     * The hint row is then hidden, and both texts are still built through PrivacyTextBuilder with
     * a null params object.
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
            // A nonzero value in padding is used as the positive button's text color; zero keeps
            // the layout color.
            if (dialogInfo.padding != 0) {
                positiveButton.setTextColor(dialogInfo.padding);
            }
            // A nonzero gravity is handed to DisplayUtils as the background. Otherwise a drawable
            // is built from textSize as the color plus margin. When textSize is zero, the hex
            // default is written back into dialogInfo, so it persists if bindData runs again.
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
            // With showCheckbox set, the cancel button replaces the close icon. INVISIBLE rather
            // than GONE keeps the icon's space in the layout, and getNegativeButton picks between
            // the same two views by the same flag.
            if (dialogInfo.showCheckbox) {
                // 将关闭图标隐藏，展示取消按钮
                negativeButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                // 取消按钮文本
                if (!TextUtils.isEmpty(dialogInfo.message)) {
                    negativeButton.setText(dialogInfo.message);
                }
                if (dialogInfo.theme != 0) {
                    negativeButton.setTextColor(dialogInfo.theme);
                }
                // Follows the same rule as the positive button: a nonzero layoutRes wins,
                // otherwise a drawable is built from buttonStyle and type, with the last argument
                // true instead of false.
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

            if (!TextUtils.isEmpty(dialogInfo.subText)) {
                supplementView.setVisibility(View.VISIBLE);
                supplementView.setText(dialogInfo.subText);
            }

            ////// 权限依赖 ////// BEGIN
            if (dialogInfo.links != null && dialogInfo.links.size() > 0) {
                privacyContentView.setMaxHeight(DisplayUtils.dpToPx(getContext(), 120.0f));
                // The flag starts false, so only the first row gets its divider set to GONE. With
                // three links, rows two and three keep the divider visibility from the item
                // layout.
                boolean first = false;
                for (OpenLink item : dialogInfo.links) {
                    // The row is inflated with a null parent, so its root layout params are not
                    // resolved against permissionDescriptionLayout.
                    LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext())
                            .inflate(R.layout.item_pms_permission_description, null);
                    ImageView mImageView = itemView.findViewById(R.id.pms_permission_image);
                    TextView mPermissionName = itemView.findViewById(R.id.pms_permission_name);
                    TextView mPermissionDes = itemView.findViewById(R.id.pms_permission_des);
                    View mPermissionDivider = itemView.findViewById(R.id.pms_per_divider);

                    if (!TextUtils.isEmpty(item.getName())) {
                        mPermissionName.setText(item.getName());
                    }
                    if (!TextUtils.isEmpty(item.getDescription())) {
                        mPermissionDes.setText(item.getDescription());
                    }
                    if (item.getIcon() != null) {
                        mImageView.setImageDrawable(item.getIcon());
                    }

                    if (!first) {
                        mPermissionDivider.setVisibility(View.GONE);
                        first = true;
                    }

                    permissionDescriptionLayout.addView(itemView);
                }

                descriptionContainer.setVisibility(View.VISIBLE);
            }
            ////// 权限依赖 ////// END
        }

        // 设置是否显示复选框提示内容
        if (dialogInfo != null && dialogInfo.checked) {
            privacyHintLayout.setVisibility(View.VISIBLE);
        } else {
            privacyHintLayout.setVisibility(View.GONE);
        }

        // 设置隐私内容文本
        if (dialogInfo != null
                && TextUtils.isEmpty(dialogInfo.holder)
                && !TextUtils.isEmpty(dialogInfo.content)) {
            privacyContentView.setText(Html.fromHtml(dialogInfo.content));
        } else {
            SpannableStringBuilder privacyContent =
                    PrivacyTextBuilder.buildPrivacyText(
                            getContext(), R.string.pms_privacy_content, dialogInfo, legacyListener);
            // 防止点击文本后出现白色背景
            privacyContentView.setHighlightColor(0);
            privacyContentView.setText(privacyContent);
            // LinkMovementMethod is what lets the clickable spans in the built text react to taps.
            privacyContentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // 设置隐私内容复选框提示文本
        SpannableStringBuilder privacyHint =
                PrivacyTextBuilder.buildPrivacyHint(getContext(), dialogInfo, legacyListener);
        privacyHintView.setHighlightColor(0);
        privacyHintView.setText(privacyHint);
        privacyHintView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.pms_title_tv);
        privacyContentView = view.findViewById(R.id.pms_privacy_content_tv);
        privacyCheckBox = view.findViewById(R.id.cb_privacy_btn);
        privacyHintLayout = view.findViewById(R.id.ll_privacy_hint);
        privacyHintView = view.findViewById(R.id.tv_privacy_hint);
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        negativeButton = view.findViewById(R.id.pms_negative_btn);
        closeButton = view.findViewById(R.id.pms_close_iv);
        supplementView = view.findViewById(R.id.pms_supplement_text);
        permissionDescriptionLayout = view.findViewById(R.id.permission_description);
        descriptionContainer = view.findViewById(R.id.permission_description_container);
        bindData();
    }

    /**
     * Returns the view that bindData made visible as the dismiss control: the cancel button when
     * showCheckbox is set, otherwise the close icon.
     */
    @Override
    public View getNegativeButton() {
        if (dialogInfo != null && dialogInfo.showCheckbox) {
            return negativeButton;
        }
        return closeButton;
    }

    @Override
    public View getPositiveButton() {
        return positiveButton;
    }

    @Override
    public CheckBox getCheckBox() {
        return dialogInfo != null && dialogInfo.checked ? privacyCheckBox : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pms_dialog_privacy;
    }

    /**
     * A null wrapper leaves any earlier params in place. The value only takes effect if it is set
     * before initView runs bindData.
     */
    public void setDialogInfo(PrivacyInfo wrapper) {
        if (wrapper != null) {
            this.dialogInfo = wrapper.agreementParams;
        }
    }
}
