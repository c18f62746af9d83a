/*
 * Stand-in for TopOn / AnyThink reward videos (an ad service, not served): a load finds no ad
 * and says so through onRewardedVideoAdFailed.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdScenarios;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATAdScenarios.loads.add(placementId);
        if (listener != null) {
            listener.onRewardedVideoAdFailed(ATAdScenarios.noFill());
        }
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
