// Stand-in for the ad service, which this build leaves out: nothing ever loads. AdView is an
// empty View whose every load reports an error to its listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // No ad ever loads, so the empty view takes no room.
        setVisibility(GONE);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_SERVICE);
        }
    }

    public void destroy() {
        listener = null;
    }
}
