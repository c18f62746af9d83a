package com.galdetix.epermission.callback;

import android.app.Activity;

/** A request that PermissionActivity carries out and hands the result back to. */
public interface RequestListener {
    void requestPermission(Activity activity);

    void dispatchResult(String[] permissions, int[] grantResults);
}
