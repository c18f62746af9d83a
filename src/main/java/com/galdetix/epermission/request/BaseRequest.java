/*
 * Common base for permission requests: execute passes this object and its context to
 * PermissionActivity, and cancel is treated as a denial by delegating to notifyDenied.
 */
package com.galdetix.epermission.request;

import android.content.Context;

import com.galdetix.epermission.PermissionActivity;
import com.galdetix.epermission.callback.PermissionExecutor;
import com.galdetix.epermission.callback.RequestListener;

/**
 * 权限申请基类。
 * <p>
 * 相关子类必须实现以下两个方法：
 * {@link #notifyDenied()} 通知权限拒绝
 * {@link #startRequest()} 开启申请权限
 */
public abstract class BaseRequest implements RequestListener, PermissionExecutor {

    /**
     * Single request code passed to requestPermissions and startActivityForResult by the
     * subclasses shown.
     */
    public static final int REQUEST_CODE = 1;

    protected Context context;

    public BaseRequest(Context context) {
        this.context = context;
    }

    public abstract void notifyDenied();

    public abstract void startRequest();

    @Override
    public void execute() {
        PermissionActivity.requestPermissions(context, this);
    }

    @Override
    public void cancel() {
        notifyDenied();
    }

}
