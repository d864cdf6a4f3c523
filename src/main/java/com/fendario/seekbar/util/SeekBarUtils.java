/*
 * Supplies shared helpers for the seek bar: Joda-Time clock formatters, a per-weight Typeface
 * cache, and integer degree arithmetic. angleDelta handles the 0/360 wrap pairs itself and
 * otherwise calls shortestDelta, which uses isClockwise to choose the sign of the result.
 */
package com.fendario.seekbar.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * A class consisting of SeekBar enums, constants, and helper utilities.
 */
public class SeekBarUtils {

    /**
     * Joda-Time patterns: h is the 1-12 hour, a the AM/PM marker, and H the 0-23 hour.
     */
    public static final org.joda.time.format.DateTimeFormatter primaryStyle = org.joda.time.format.DateTimeFormat.forPattern("h");
    public static final org.joda.time.format.DateTimeFormatter secondaryStyle = org.joda.time.format.DateTimeFormat.forPattern("a");
    public static final org.joda.time.format.DateTimeFormatter tertiaryStyle = org.joda.time.format.DateTimeFormat.forPattern("H");

    /**
     * Maps each font weight to its asset file name
     */
    private static final Map<FontWeight, String> FONT_FILES = new EnumMap<>(FontWeight.class);
    static {
        FONT_FILES.put(FontWeight.LIGHT, "Roboto-Light.ttf");
        FONT_FILES.put(FontWeight.MEDIUM, "Roboto-Medium.ttf");
        FONT_FILES.put(FontWeight.REGULAR, "Roboto-Regular.ttf");
        FONT_FILES.put(FontWeight.BOLD, "Roboto-Bold.ttf");
    }

    /**
     * Map used to cache the actual underlying typefaces
     */
    private static final Map<FontWeight, Typeface> TYPEFACE_CACHE = new EnumMap<>(FontWeight.class);

    /**
     * @param context the Context needed for Asset access
     * @param fontWeight one of LIGHT, MEDIUM, etc
     * @return the loaded Typeface
     */
    public static Typeface loadTypeface(Context context, FontWeight fontWeight) {
        // The Typeface is created from assets only on the first request for a weight; later calls
        // return the cached instance.
        String fontFileName = FONT_FILES.get(fontWeight);
        if(!TYPEFACE_CACHE.containsKey(fontWeight)) {
            TYPEFACE_CACHE.put(fontWeight, Typeface.createFromAsset(context.getAssets(), fontFileName));
        }

        return TYPEFACE_CACHE.get(fontWeight);
    }

    /**
     * A gap of 180 degrees or more is read as crossing the 0/360 seam and flips the direction,
     * e.g. 350 to 10 gives delta 340, raw sign -1 flipped to +1, so true.
     */
    public static boolean isClockwise(int lastAngle, int angle) {
        int delta = Math.abs(angle - lastAngle);
        int sign = lastAngle < angle ? 1 : -1;
        int angleSign = delta >= 180 ? -sign : sign;
        return angleSign == 1;
    }

    public static int shortestDelta(int fromAngle, int toAngle) {
        boolean isClockwise = isClockwise(fromAngle, toAngle);

        int diff = (toAngle - fromAngle) % 360;

        // Across the seam the result is unwrapped, e.g. 350 to 10 gives 360-350+10 = 20, and 10 to
        // 350 gives -(360-340) = -20.
        diff = isClockwise ? (Math.abs(diff) > 180 ? 360 - fromAngle + toAngle : toAngle - fromAngle)
                : (Math.abs(diff) > 180 ? -(360 - (toAngle - fromAngle)) : toAngle - fromAngle);

        return diff;

    }

    public static int angleDelta(int fromAngle, int toAngle) {
        // Handles wrap cases
        if ((fromAngle == 360 && toAngle == 0) || (toAngle == 360 && fromAngle == 0) || (fromAngle == 0 && toAngle == 0)) {
            // These pairs are forced to 0 because shortestDelta would return -360 for 360 to 0 and
            // 360 for 0 to 360.
            return 0;
        }
        return shortestDelta(fromAngle, toAngle);

    }
}
