// Stand-in for Google Analytics (not the real library): keeps the current screen name so tests
// can read it. Nothing goes out.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
    }

    public String getScreenName() {
        return screenName;
    }
}
