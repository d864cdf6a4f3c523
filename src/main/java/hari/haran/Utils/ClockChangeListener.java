package hari.haran.Utils;

import org.a.a.b_2;

/**
 * Notified with the clock view that changed and its new time.
 */
public interface ClockChangeListener {

	public void onClockChanged(MyClockView clockView, b_2 newTime);

}
