/*
 * Reacts to the two buttons of the settings dialog that RequestResultCallback opens for a
 * permanently denied group, reading the activity, request, pending list and callback from that
 * callback. Both buttons log one click per permission in the list it was given. The negative
 * button closes the dialog and files the group as denied before the queue continues; the positive
 * button passes the still-pending group to PermissionManager.showSettingDialog, which asks for it
 * again.
 */
package com.galdetix.epermission;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.permission.dialog.util.DialogEventLogger;
import app.permission.dialog.model.PermissionRequest;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

class SettingDialogClickListener implements OnConfirmClickListener {
    final RequestResultCallback outer;
    /**
     * The first list from the refusal branch, used only for click logging.
     */
    final List permissions;

    SettingDialogClickListener(RequestResultCallback outer, List permissions) {
        this.outer = outer;
        this.permissions = permissions;
    }

    @Override
    public void onNegativeClick(View view) {
        FragmentActivity activity = outer.activity;
        PermissionRequest request = outer.request;
        List pending = outer.pending;
        IPermissionCallback callback = outer.callback;
        for (String permission : (List<String>) permissions) {
            DialogEventLogger.logClick(activity, permission,
                    "setting_dialog", "#not_setting",
                    1, request.logExtra);
        }
        // The dialog is closed before the group is filed so the next request does not open behind
        // it.
        PermissionDialogUtils.dismissDialog(activity, "PmsSettingDialog");
        PermissionManager.deniedRequests.add(request);
        pending.remove(request);
        PermissionManager.requestNext(activity, "", callback, pending, 1);
    }

    @Override
    public void onPositiveClick(View view) {
        FragmentActivity activity = outer.activity;
        PermissionRequest request = outer.request;
        List pending = outer.pending;
        IPermissionCallback callback = outer.callback;
        for (String permission: (List<String>) permissions) {
            DialogEventLogger.logClick(activity, permission,
                    "setting_dialog", "#go_setting",
                    1, request.logExtra);
        }
        // The group is not removed here; showSettingDialog decides whether it leaves the queue.
        PermissionManager.showSettingDialog(activity, 1, request, pending, callback);
    }
}
