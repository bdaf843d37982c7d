// Stand-in for the ad service, which this build leaves out: nothing ever loads. AdError says
// why a load failed.
package com.facebook.ads;

public class AdError {

    static final AdError NO_SERVICE = new AdError(1, "no ad service in this build");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
