/*
 * Stand-in for TopOn / AnyThink interstitial ads (an ad service, not served): a load finds no ad
 * and says so through onInterstitialAdLoadFail.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdScenarios;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATAdScenarios.entered.add(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATAdScenarios.loads.add(placementId);
        if (listener != null) {
            listener.onInterstitialAdLoadFail(ATAdScenarios.noFill());
        }
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
