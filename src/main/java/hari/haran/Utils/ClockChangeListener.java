/*
 * Callback receiving a MyClockView and its time after the clock seek bar settles.
 */
package hari.haran.Utils;

import org.joda.time.DateTime;

public interface ClockChangeListener {

	public void onClockChanged(MyClockView clockView, DateTime newTime);

}
