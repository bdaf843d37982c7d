/*
 * Logs the about page ad's load success, and its failures with error code and message, under the
 * tag "ad". The click and impression callbacks have empty bodies.
 */
package com.evveza.boosterpro;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class AdEventListener  implements AdListener{
    final AboutFragment owner;
    AdEventListener(AboutFragment fragment) {
        owner = fragment;
    }
    public void onAdLoaded(Ad ad) {
        Log.e("ad", "onAdLoaded");
    }
    public void onError(Ad ad, AdError adError) {
        Log.e("ad", "onError " + adError.getErrorCode() + " " + adError.getErrorMessage());
    }

    public void onAdClicked(Ad ad) { }

    public void onLoggingImpression(Ad ad) { }
}
