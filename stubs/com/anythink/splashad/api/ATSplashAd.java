/*
 * Stand-in for TopOn / AnyThink splash ads (an ad service, not served): a load finds no ad and
 * says so through onNoAdError.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdScenarios;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATAdScenarios.entered.add(placementId);
    }

    public void loadAd() {
        ATAdScenarios.loads.add(placementId);
        listener.onNoAdError(ATAdScenarios.noFill());
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container) {
    }
}
