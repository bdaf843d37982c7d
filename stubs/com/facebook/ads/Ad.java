// Stand-in for the ad service, which this build leaves out: nothing ever loads. Ad is what the
// listeners hear about.
package com.facebook.ads;

public interface Ad {
}
