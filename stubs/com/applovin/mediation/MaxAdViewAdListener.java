// Stand-in for AppLovin MAX (com.applovin:applovin-sdk), an ad service that no registry here serves: it serves no ad.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
