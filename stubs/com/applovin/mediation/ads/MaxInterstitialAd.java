// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), an ad service that no registry here serves: it serves no ad.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

// Never ready, so the app never shows it.
public class MaxInterstitialAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
    }

    public void loadAd() {
    }

    /**
     * AppLovin's turns true once an ad loads.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
