// Stand-in for the ad service, which this build leaves out: nothing ever loads. AdSize names a
// banner's size.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    RECTANGLE_HEIGHT_250
}
