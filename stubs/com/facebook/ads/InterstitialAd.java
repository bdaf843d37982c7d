// Stand-in for the ad service, which this build leaves out: nothing ever loads. InterstitialAd
// is a full-screen ad whose every load reports an error to its listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_SERVICE);
        }
    }

    /** Always false: no ad ever loads. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Always false: there is no loaded ad to go stale. */
    public boolean isAdInvalidated() {
        return false;
    }

    /** Shows nothing, as no ad is loaded; answers whether it showed one. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
