// Stand-in for the ad service, which this build leaves out: nothing ever loads. AdListener hears
// an ad's events.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
