/*
 * Stand-in for the update SDK's check builder (com.rj.xupdate, not served), under the names the
 * app calls. There is no update server here, so every check ends with "no new version".
 */
package com.rj.xupdate;

import android.content.Context;

import com.rj.xupdate.entity.UpdateError;

public class OooO0OO {
    /** Hears why a check found no update. */
    public interface FailureListener {
        void onFailure(UpdateError error);
    }

    private FailureListener failureListener;

    public static OooO0OO OooOO0O(Context context) {
        return new OooO0OO();
    }

    /** Whether the check was asked for by the user. */
    public OooO0OO OooO0o(boolean manual) {
        return this;
    }

    /** Whether progress is shown while checking. */
    public OooO0OO OooOo(boolean showProgress) {
        return this;
    }

    public OooO0OO OooO0oO(FailureListener listener) {
        failureListener = listener;
        return this;
    }

    public void update() {
        if (failureListener != null) {
            failureListener.onFailure(new UpdateError(UpdateError.NO_NEW_VERSION, "already the newest version"));
        }
    }
}
