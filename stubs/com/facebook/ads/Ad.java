// Stand-in for the ad SDK (an ad service that is not rebuilt here): only what this app calls.
package com.facebook.ads;

/** An ad unit that the listeners are told about. */
public interface Ad {
}
