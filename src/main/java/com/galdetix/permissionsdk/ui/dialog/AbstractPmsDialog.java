/*
 * Base DialogFragment for permission dialogs. Subclasses supply the layout and the button and
 * checkbox views through abstract methods. onViewCreated sets isViewCreated and calls initView,
 * and onActivityCreated then styles the window, calls onDialogCreated, makes the dialog
 * non-cancelable and wires the buttons, so the getters may return views found in initView. A
 * positive click requires a present checkbox to be checked and then notifies the listeners, while
 * a negative click notifies them, runs onNegativeAction and dismisses. An instance restored from
 * saved state dismisses itself instead of showing again.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.permission.dialog.model.DialogInfo;

import com.galdetix.epermission.R;
import com.galdetix.epermission.util.Logger;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galmenex.utils.OnLimitClickListener;
import com.galmenex.utils.ActivityClickListener;

/**
 * 权限Dialog的基类
 */
public abstract class AbstractPmsDialog extends DialogFragment {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SIMPLE = 1;

    /**
     * 点击事件回调
     */
    private OnConfirmClickListener confirmListener;

    /**
     * UI 是否已创建完毕
     */
    private boolean isViewCreated = false;

    /**
     * Notified after confirmListener on each button click, so both receive the same events.
     */
    @Deprecated
    public OnConfirmClickListener legacyListener = null;
    @Deprecated
    public DialogInfo legacyCallback = null;

    /**
     * 关闭 Dialog 边框
     * @param dialog 弹窗实例
     */
    final void applyDialogStyle(Dialog dialog) {
        // A null dialog gets no styling at all.
        if (dialog == null) {
            return;
        }

        // 隐藏Dialog Title下的那根线
        hideTitleDivider(dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            // Dims the content behind the dialog to half strength; the transparent background set
            // next lets the layout's own shape show without the window frame.
            window.setDimAmount(0.5F);
            // 关闭 Dialog 背景边框
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 隐藏Dialog Title下的那根线
     * @param dialog 弹窗实例
     */
    private void hideTitleDivider(Dialog dialog) {
        try {
            if (dialog != null && dialog.getContext()!= null) {
                // The divider id is resolved by name at runtime; if no such view is found nothing
                // changes, and any exception is only printed.
                View titleDivider = dialog.findViewById(dialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null));
                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁用取消功能包括点外部或者返回键
     *
     * @param dialog 弹窗实例
     */
    private void disableCancel(Dialog dialog) {
        if (dialog != null) {
            // Neither the back key nor an outside touch closes the dialog, so only the buttons or
            // code can dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 获取当前Dialog UI是否创建完成
     */
    public boolean isViewCreated() {
        return isViewCreated;
    }

    /**
     * 设置按钮点击监听
     * @param confirmListener 按钮点击监听
     */
    public void setOnConfirmClickListener(OnConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared on every dismissal path, so isViewCreated reports false once the
        // dialog is closed.
        isViewCreated = false;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        isViewCreated = false;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 设置窗口样式
            applyDialogStyle(dialog);
            // 回调方法
            onDialogCreated(dialog);

            // 禁用 Dialog 可以取消的状态
            disableCancel(dialog);
        }
        // These getters are called after initView has run in onViewCreated; a null button is
        // simply left unwired.
        View positive = getPositiveButton();
        View negative = getNegativeButton();
        final CheckBox checkBox = getCheckBox();
        if (positive != null) {
            positive.setOnClickListener(new ActivityClickListener(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    // A null checkbox means no consent box is required; an unchecked one blocks
                    // the click with a hint and leaves the dialog open.
                    if (checkBox != null && !checkBox.isChecked()) {
                        Toast.makeText(getContext(), R.string.pms_privacy_unchecked_hint,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (confirmListener != null) {
                        // The positive path does not dismiss, so closing the dialog after
                        // agreement is up to the listener.
                        confirmListener.onPositiveClick(v);
                    }

                    if (legacyListener != null) {
                        legacyListener.onPositiveClick(v);
                    }
                }
            }));
        }
        if (negative != null) {
            negative.setOnClickListener(new ActivityClickListener(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onNegativeClick(v);
                    }

                    if (legacyListener != null) {
                        legacyListener.onNegativeClick(v);
                    }
                    // onNegativeAction runs before dismiss, so subclasses still have a live dialog
                    // when it is called.
                    onNegativeAction();
                    dismiss();
                }
            }));
        }
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflated without attaching; the fragment adds the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isViewCreated = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 设置标记位，在 onViewStateRestored 回调里处理
        outState.putBoolean("isRestored", true);
        super.onSaveInstanceState(outState);
        Logger.debug("onSaveInstanceState " + getClass().getSimpleName());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set before initView, so initView already sees isViewCreated as true.
        isViewCreated = true;
        initView(view, savedInstanceState);
    }

    /**
     * 如果是从保存的状态恢复，则执行一次 dismissAllowingStateLoss
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a recreated instance has a bundle with the flag; dismissAllowingStateLoss is used
        // because a normal dismiss can throw once state has been saved, and any failure is only
        // printed.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("isRestored")) {
                try {
                    dismissAllowingStateLoss();
                    Logger.debug("onViewStateRestored dismissAllowingStateLoss " + getClass().getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取当前对话框布局Id
     *
     * @return layoutId
     */
    public abstract int getLayoutId();
    /**
     * 初始化布局
     */
    public abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);
    /**
     * 获取肯定按钮
     * @return Button
     */
    public abstract View getPositiveButton();
    /**
     * 获取否定按钮
     * @return Button
     */
    public abstract View getNegativeButton();
    /**
     * 获取同意协议的选框
     * @return CheckBox
     */
    public abstract CheckBox getCheckBox();

    /**
     * 点击否定按钮触发
     */
    public void onNegativeAction() {}

    /**
     * Dialog 创建后回调
     */
    public void onDialogCreated(@NonNull final Dialog dialog) {}
}
