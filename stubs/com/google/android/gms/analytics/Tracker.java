// Stand-in for Google Analytics (not the real library): keeps the current screen name and
// every hit passed to send() in memory so tests can read them. Nothing goes out.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Key under which the screen name current at send() time is stored in a recorded hit. */
    public static final String SCREEN_NAME_KEY = "&cd";

    private final int configResId;
    private String screenName;
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null && !hit.containsKey(SCREEN_NAME_KEY)) {
            hit.put(SCREEN_NAME_KEY, screenName);
        }
        sentHits.add(hit);
    }

    public String getScreenName() {
        return screenName;
    }

    public List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(sentHits);
    }

    public int getConfigResId() {
        return configResId;
    }
}
