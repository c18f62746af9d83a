package com.galdetix.permissionsdk.callback;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

/** The privacy dialog's buttons plus its two links and the final agreement. */
public interface InnerPrivacyCallback extends OnConfirmClickListener {
    void onPrivacyPolicyClick();

    void onUserProtocolClick();

    void onPrivacyAndProtocolAgreed();
}
