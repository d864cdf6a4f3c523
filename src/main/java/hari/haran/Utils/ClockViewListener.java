package hari.haran.Utils;

import org.joda.time.DateTime;

/**
 * A ClockChangeListener that ignores clock changes.
 */
class ClockViewListener implements ClockChangeListener {

	// stores reference back to the MyClockView itself.
	final MyClockView clockView;

	/**
	 * Bound to one clock view for its whole life; the field is final.
	 */
	ClockViewListener(MyClockView clockView) {
		super();
		this.clockView = clockView;
	}

	@Override
	public void onClockChanged(MyClockView clockView, DateTime newTime) {

	}

}
