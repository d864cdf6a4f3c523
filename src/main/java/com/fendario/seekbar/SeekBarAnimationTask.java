package com.fendario.seekbar;

import android.os.AsyncTask;

import com.fendario.seekbar.util.SeekBarUtils;

/**
 * AsyncTask to handle animation
 */
abstract class SeekBarAnimationTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Subclasses publish values from doInBackground. onProgressUpdate and onPostExecute then run
     * on the UI thread.
     */
    private int angle;
    private int startAngle;
    private boolean continuous;
    private boolean isFixedPosition;

    final CircularClockSeekBar seekBar;


    public SeekBarAnimationTask(CircularClockSeekBar seekBar, int angle, int startAngle, boolean continuous, boolean isFixedPosition) {
        this.seekBar = seekBar;
        this.angle = angle;
        this.startAngle = startAngle;
        this.continuous = continuous;
        this.isFixedPosition = isFixedPosition;
    }

    /**
     * Sets the final angle, reports it, and snaps the CircularClockSeekBar to the nearest increment
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Angles of zero or below are moved into 1..360, so 0 becomes 360 and -30 becomes 330.
        angle = angle <= 0 ? angle + 360 : angle;
        seekBar.setAngle(angle);
        if (!isFixedPosition) {

            // Only a free-moving bar adds to totalAngle. From startAngle 350 to angle 10 it adds
            // +20.
            int delta = SeekBarUtils.angleDelta(startAngle, angle);
            seekBar.totalAngle += delta;
        }
        // The listener is called without a null check, so it must be set before the task runs.
        seekBar.listener.onAngleChanged(seekBar, seekBar.angleValue, seekBar.fromUser);

        // Snap to the nearest interval
        int stepRemainder = seekBar.totalAngle % seekBar.interval;
        boolean offStep = stepRemainder != 0;
        if (offStep) {
            seekBar.snapToAngle(seekBar.interval);
        } else {
            seekBar.listener.onAnimationFinished(seekBar);
        }
        if (!continuous) {
            seekBar.needsRedraw = true;
        }
        seekBar.invalidate();
    }

    /**
     * As animation is performed incrementally, each of these operations needs to redraw the CircularClockSeekBar
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values[0]);
        // Only the first published value is applied.
        seekBar.setAngle(values[0]);
        seekBar.needsRedraw = true;
        seekBar.invalidate();
    }
}
