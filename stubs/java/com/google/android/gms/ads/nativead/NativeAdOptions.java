/* Stand-in for the Google Mobile Ads SDK (not served here): only the members the app calls. */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public final VideoOptions videoOptions;
    public final boolean requestMultipleImages;
    public final boolean customMuteThisAdRequested;

    NativeAdOptions(Builder b) {
        this.videoOptions = b.videoOptions;
        this.requestMultipleImages = b.requestMultipleImages;
        this.customMuteThisAdRequested = b.customMuteThisAd;
    }

    public static final class Builder {
        VideoOptions videoOptions;
        boolean requestMultipleImages;
        boolean customMuteThisAd;

        public Builder setVideoOptions(VideoOptions options) {
            this.videoOptions = options;
            return this;
        }

        public Builder setRequestMultipleImages(boolean b) {
            this.requestMultipleImages = b;
            return this;
        }

        public Builder setRequestCustomMuteThisAd(boolean b) {
            this.customMuteThisAd = b;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
