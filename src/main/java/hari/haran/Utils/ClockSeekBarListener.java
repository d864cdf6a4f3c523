package hari.haran.Utils;

import com.fendario.seekbar.CircularClockSeekBar;

/**
 * Forwards seek bar changes to the clock view and notifies its clock change listener.
 */
class ClockSeekBarListener implements com.fendario.seekbar.CircularClockSeekBarListener {

	final MyClockView clockView;

	ClockSeekBarListener(MyClockView clockView) {
		super();
		this.clockView = clockView;
	}

	@Override
	public void onAnimationFinished(CircularClockSeekBar seekBar) {
		// Reports only when the view has both a display and a time; otherwise the listener is not
		// called.
		if (clockView.timeDisplay != null && clockView.time != null) {
			clockView.clockChangeListener.onClockChanged(clockView, clockView.time);
		}
	}

	@Override
	public void onAngleChanged(CircularClockSeekBar seekBar, int progress, boolean fromUser) {
		// The view gets the seek bar's progress delta, not the absolute progress.
		clockView.updateTime(seekBar.getProgressDelta());
	}

	@Override
	public void onTrackingStarted(CircularClockSeekBar seekBar) {
	}

	@Override
	public void onTrackingStopped(CircularClockSeekBar seekBar) {
		// snap to a multiple of 30 degrees before reporting the new time
		if ((int) (clockView.clockSeekBar.getAngle() % 30) != 0) {
			clockView.clockSeekBar.snapToAngle(30);
		} else {
			// An angle that is not a multiple of 30 reports nothing in this call.
			clockView.clockChangeListener.onClockChanged(clockView, clockView.time);
		}
	}

}
