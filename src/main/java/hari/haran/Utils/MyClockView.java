/*
 * Builds a time picker in code: a full-size CircularClockSeekBar with a centred TextView label on
 * top. The current time lives in `time`. setNewCurrentTime sets it, turns the dial and rewrites
 * the label. updateTime shifts it by a number of minutes and rewrites only the label. The seek bar
 * reports to a ClockSeekBarListener bound to this view, and a ClockViewListener is installed by
 * default until setClockChangeListener replaces it. `time` is null until setNewCurrentTime or
 * setTimeRange runs, so updateTime must not be called before then.
 */
package hari.haran.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendario.seekbar.CircularClockSeekBar;
import com.fendario.seekbar.util.FontWeight;
import com.fendario.seekbar.util.SeekBarUtils;

import org.joda.time.DateTime;

/**
 * A clock face to pick a time: a CircularClockSeekBar turned by the user, with the time it
 * stands at shown in its middle.
 */
public class MyClockView extends FrameLayout {

    final CircularClockSeekBar clockSeekBar;
    final TextView timeDisplay;
    DateTime time;
    ClockChangeListener clockChangeListener;

    public MyClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clockSeekBar = new CircularClockSeekBar(context);
        clockSeekBar.setSeekBarListener(new ClockSeekBarListener(this));
        addView(clockSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        timeDisplay = new TextView(context);
        timeDisplay.setTextSize(32);
        timeDisplay.setTypeface(SeekBarUtils.loadTypeface(context, FontWeight.LIGHT));
        addView(timeDisplay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        clockChangeListener = new ClockViewListener(this);
    }

    public void setClockChangeListener(ClockChangeListener listener) {
        clockChangeListener = listener;
    }

    /**
     * Starts the clock midway between min and max.
     */
    public void setTimeRange(DateTime min, DateTime max, boolean limited) {
        // Example: min 08:00 and max 12:00 differ by 7,200,000 ms; half of that is 3,600,000 ms,
        // giving 10:00.
        setNewCurrentTime(min.plus((max.getMillis() - min.getMillis()) / 2));
    }

    public DateTime getNewCurrentTime() {
        return time;
    }

    public void setNewCurrentTime(DateTime newTime) {
        time = newTime;
        // 30 degrees per hour on a 12-hour face plus half a degree per minute, using integer
        // division. For 14:45 that gives (14 % 12) * 30 + 45 / 2 = 60 + 22 = 82 degrees.
        clockSeekBar.setAngle(newTime.getHourOfDay() % 12 * 30 + newTime.getMinuteOfHour() / 2);
        clockSeekBar.invalidate();
        timeDisplay.setText(SeekBarUtils.primaryStyle.print(newTime) + " " + SeekBarUtils.secondaryStyle.print(newTime));
    }

    /**
     * Moves the time by the given minutes.
     */
    void updateTime(int minutes) {
        // The dial is not turned here, and Joda's plusMinutes carries the date across midnight.
        time = time.plusMinutes(minutes);
        timeDisplay.setText(SeekBarUtils.primaryStyle.print(time) + " " + SeekBarUtils.secondaryStyle.print(time));
    }
}
