/*
 * Logs every interstitial ad callback under MovieScreen's logTag and takes no other action, so ad
 * failures don't change the screen's flow.
 */
package com.evveza.boosterpro;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class MovieScreenAdListener implements InterstitialAdListener {
    final MovieScreen screen;
    MovieScreenAdListener(MovieScreen screen){
        this.screen=screen;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Display, dismissal and load errors log at error level; load, click and impression events
        // log at debug level.
        Log.e(this.screen.logTag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e(this.screen.logTag, "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(this.screen.logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(this.screen.logTag, "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(this.screen.logTag, "Interstitial ad clicked!");

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(this.screen.logTag, "Interstitial ad impression logged!");
    }
}
