/*
 * Fills the warning layout from a DialogInfo while the dialog builds its view. Info set through
 * setDialogInfo takes precedence and legacyCallback is the fallback; with neither, the views keep
 * the layout's defaults. getNegativeButton and getCheckBox return null, so the positive button is
 * the one control handed out.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.dialog.model.DialogInfo;

import com.galdetix.epermission.R;

/**
 * Explains a permission before it is asked for: its icon and background, a title, the
 * description (title2) and the button text. Dialog type 1 is the "go to settings" wording.
 */
public class PmsWarningDialog extends AbstractPmsDialog {
    private int dialogType;
    private DialogInfo dialogInfo;
    private TextView positiveButton;

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * The info is read only in initView, so this must be called before the view is built; a later
     * call leaves the shown texts unchanged.
     */
    public void setDialogInfo(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pms_dialog_warning;
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The button is looked up before the null check, so getPositiveButton returns it even when
        // no info was set.
        positiveButton = view.findViewById(R.id.pms_positive_btn);
        DialogInfo info = dialogInfo != null ? dialogInfo : legacyCallback;
        if (info == null) {
            return;
        }
        ImageView iconView = view.findViewById(R.id.pms_permission_image);
        // A null icon or background keeps the layout's own. The title and description are set
        // unconditionally, so a null title2 shows an empty description.
        if (info.icon != null) {
            iconView.setImageDrawable(info.icon);
        }
        if (info.backgroundDrawable != null) {
            view.findViewById(R.id.pms_warning_header).setBackground(info.backgroundDrawable);
        }
        ((TextView) view.findViewById(R.id.pms_title_tv)).setText(info.title);
        ((TextView) view.findViewById(R.id.pms_permission_des)).setText(info.title2);
        // An empty or null buttonText keeps the layout's button text.
        if (!TextUtils.isEmpty(info.buttonText)) {
            positiveButton.setText(info.buttonText);
        }
    }

    public int getDialogType() {
        return dialogType;
    }

    @Override
    public View getPositiveButton() {
        return positiveButton;
    }

    @Override
    public View getNegativeButton() {
        return null;
    }

    @Override
    public CheckBox getCheckBox() {
        return null;
    }
}
