package com.galdetix.permissionsdk.listener;

/** What the library's privacy dialog reports to the app. */
public interface OnPrivacyCallback {
    void onAgreeClick();

    void onDisagreeClick();

    void onPrivacyPolicyClick();

    void onUserProtocolClick();

    void onPrivacyAndProtocolAgreed();

    void onError();
}
