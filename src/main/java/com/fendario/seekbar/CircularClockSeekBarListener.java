package com.fendario.seekbar;

/**
 * Allows the Activity to act as a listener and report on various events
 * from CircularClockSeekBar
 */
public interface CircularClockSeekBarListener {

    /**
     * Reported when user starts tracking the CircularClockSeekBar
     */
    void onTrackingStarted(CircularClockSeekBar seekBar);

    /**
     * Called when the value of the CircularClockSeekBar changes
     *
     * @param seekBar CircularClockSeekBar
     * @param value   New integer value of the CircularClockSeekBar
     * @param fromUser Whether or not this user event changed the CircularClockSeekBar
     */
    void onAngleChanged(CircularClockSeekBar seekBar, int value, boolean fromUser);

    /**
     * Reported when user stops tracking the CircularClockSeekBar
     */
    void onTrackingStopped(CircularClockSeekBar seekBar);

    /**
     * Notifies when an animation has finished
     */
    void onAnimationFinished(CircularClockSeekBar seekBar);
}
