/*
 * Base callback for permission requests: subclasses must report denials and the final grant/deny
 * split, and may override interceptRationale, which returns false by default.
 */
package com.galdetix.epermission.callback;

import android.content.Context;

import java.util.List;

/**
 * 权限请求结果统一回调
 */
public abstract class PermissionRequestCallback {

    /**
     * 是否拦截权限说明对话框，默认不拦截
     */
    public boolean interceptRationale(Context context, List<String> permissions, PermissionExecutor executor) {
        return false;
    }

    /**
     * 拒绝权限
     */
    public abstract void onDenied(List<String> permissions);

    /***
     * 权限结果
     */
    public abstract void onResult(List<String> grantPermissions,List<String> deniedPermissions);
}
