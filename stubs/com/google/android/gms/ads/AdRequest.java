// Stand-in for Google Play services ads (not the real library): a plain value object.
// Here it only records the test device ids handed to its Builder; no ad is ever requested.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {

    /** Marker id the app passes to addTestDevice; any fixed string does here. */
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices) {
        this.testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(testDevices));
    }

    /** Test device ids given to the builder (for tests). */
    public Set<String> getTestDevices() {
        return testDevices;
    }

    public static final class Builder {
        private final Set<String> testDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
