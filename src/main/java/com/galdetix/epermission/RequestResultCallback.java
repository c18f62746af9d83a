/*
 * Handles the system-request outcome for one group in the forced queue (requestType 1) and carries
 * what is needed to continue that queue. onDenied is the grant branch and onResult the refusal
 * branch; both dismiss the hint dialog, log each permission, and normally file the group, remove
 * it from pending and call requestNext. A permanently denied group with allowSettingDialog set and
 * no rationale before the request instead opens the settings dialog and stays in pending for
 * SettingDialogClickListener.
 */
package com.galdetix.epermission;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.permission.dialog.util.DialogEventLogger;
import app.permission.dialog.model.PermissionRequest;
import com.galdetix.epermission.callback.PermissionRequestCallback;
import com.galdetix.permissionsdk.callback.IPermissionCallback;

import java.util.List;

class RequestResultCallback extends PermissionRequestCallback {
    final Dialog dialog;
    final FragmentActivity activity;
    final String tag;
    final PermissionRequest request;
    /**
     * The same list object the queue works on; removing the group from it is what advances the
     * run.
     */
    final List pending;
    final IPermissionCallback callback;
    /**
     * Rationale state captured before the system request, not after it.
     */
    final boolean showRationale;

    RequestResultCallback(Dialog dialog, FragmentActivity activity, String tag,
                                 PermissionRequest request, List pending, IPermissionCallback callback,
                                 boolean showRationale) {
        this.dialog = dialog;
        this.activity = activity;
        this.tag = tag;
        this.request = request;
        this.pending = pending;
        this.callback = callback;
        this.showRationale = showRationale;
    }

    @Override
    public void onResult(List<String> accepted, List<String> denied) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (accepted != null) {
            // With a null first list, permanentlyDenied keeps its earlier value on the group.
            request.permanentlyDenied = PermissionManager.permanentlyDenied(activity, accepted.toArray(new String[0]));
            for (String permission : accepted) {
                if (request.permanentlyDenied) {
                    DialogEventLogger.logForeverDenied(activity, tag, permission, 1, request.logExtra);
                } else {
                    DialogEventLogger.logDenied(activity, tag, permission, 1, request.logExtra);
                }
            }
        }
        if (request.permanentlyDenied) {
            // The group is neither filed nor removed here; the listener receives this callback for
            // its fields and the first list for click logging.
            if (request.allowSettingDialog && !showRationale) {
                //永久拒绝且不再展示系统说明时，弹出去设置的弹框
                PermissionDialogUtils.showSettingDialog(activity, 1, request, new SettingDialogClickListener(this, accepted));
            } else {
                PermissionManager.deniedRequests.add(request);
                pending.remove(request);
                PermissionManager.requestNext(activity, "", callback, pending, 1);
            }
        } else {
            PermissionManager.deniedRequests.add(request);
            pending.remove(request);
            PermissionManager.requestNext(activity, "", callback, pending, 1);
        }
    }

    @Override
    public void onDenied(List<String> denied) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (denied != null) {
            for (String permission : denied) {
                DialogEventLogger.logGranted(activity, tag, permission, 1, request.logExtra);
            }
        }
        // Grant branch: filed as granted before the queue continues.
        PermissionManager.grantedRequests.add(request);
        pending.remove(request);
        PermissionManager.requestNext(activity, "", callback, pending, 1);
    }
}
