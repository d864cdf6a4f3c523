package hari.haran.Utils;

/**
 * Callbacks for when a clock starts and when it stops.
 */
public interface ClockStateListener {

	public void onClockStart();

	public void onClockStop();
}
