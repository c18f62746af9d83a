package com.galdetix.permissionsdk.callback;

import android.content.Context;

/** What a tap on the privacy-policy or the user-agreement link opens. */
public interface PrivacyCallback {
    void clickPrivacy(Context context);

    void clickAgreement(Context context);
}
