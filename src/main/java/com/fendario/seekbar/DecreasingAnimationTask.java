package com.fendario.seekbar;

/**
 * Extends SeekBarAnimationTask to provide function for decreasing the progress of
 * selected from the SeekBar
 */
class DecreasingAnimationTask extends SeekBarAnimationTask {
    /**
     * Range of values stepped through, from start down to end
     */
    final int startValue;
    final int endValue;

    /**
     * Whether the animation is enabled, controlled from the SeekBar
     */
    final boolean animate;

    /**
     * Time delay for animation, controlled from the SeekBar
     */
    final int delay;


    DecreasingAnimationTask(CircularClockSeekBar seekBar, int angle, int startAngle, boolean continuous, boolean isFixedPosition,
                            int startValue, int endValue, boolean animate, int delay) {
        super(seekBar, angle, startAngle, continuous, isFixedPosition);
        this.startValue = startValue;
        this.endValue = endValue;
        this.animate = animate;
        this.delay = delay;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int step = 0;
        // Steps from startValue down to endValue inclusive: 10 to 7 publishes 10, 9, 8, 7 with
        // step 0 to 3. If startValue is below endValue nothing is published.
        for (int i = startValue; i >= endValue; i--) {
            try {
                if (animate) {
                    // The wait runs on the background thread before each value is published. An
                    // interrupted wait still publishes its value.
                    CircularClockSeekBar.animateStep(seekBar, step, seekBar.interval, delay);
                }
            } catch (InterruptedException e) {

            }
            publishProgress(i);
            step++;
        }
        return null;
    }

}
