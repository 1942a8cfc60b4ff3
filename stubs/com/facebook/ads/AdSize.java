// Stand-in for the ad SDK (an ad service that is not rebuilt here): only what this app calls.
package com.facebook.ads;

/** A banner size; its height is in dp. */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
