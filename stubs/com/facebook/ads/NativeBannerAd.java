// Stand-in for the ad service, which this build leaves out: nothing ever loads. NativeBannerAd
// is only named as a type.
package com.facebook.ads;

public class NativeBannerAd {
}
