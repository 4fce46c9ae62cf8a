// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), an ad service that no registry here serves: it serves no ad.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;

// An empty banner.
public class MaxAdView extends View {

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
    }

    public void loadAd() {
    }
}
