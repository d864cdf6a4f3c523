// Stand-in for Google Play services ads (not the real library): a plain value object; no ad is
// ever requested.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The id the app passes to addTestDevice; any fixed string does here. */
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
