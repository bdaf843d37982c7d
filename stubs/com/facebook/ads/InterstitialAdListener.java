// Stand-in for the ad service, which this build leaves out: nothing ever loads.
// InterstitialAdListener also hears a full-screen ad open and close.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
