/*
 * Tracks a thumb angle in whole degrees, set by touch drags or setAngle and drawn as a dot on a
 * ring. On ACTION_MOVE the touch point becomes an angle. The turn since the old angle is added to
 * totalAngle before the new angle is stored, then the listener is told and the view is invalidated
 * so onDraw repaints. getProgressDelta reads totalAngle as minutes and returns the change since
 * its previous call. snapToAngle rounds to a step and starts an increasing or decreasing animation
 * task toward it, and animateStep supplies the pause between steps.
 */
package com.fendario.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fendario.seekbar.util.SeekBarUtils;

/**
 * A round seek bar for a 12-hour clock face: the thumb's angle runs clockwise from 12 o'clock,
 * 30 degrees to an hour. Dragging turns it; snapToAngle animates it to the nearest step.
 */
public class CircularClockSeekBar extends View {

    /** Degrees of a snap step, and the pause in ms between animated degrees. */
    int interval = 30;
    static final int ANIMATION_DELAY = 5;

    /**
     * Thumb angle in whole degrees. setAngle keeps it in 0..359, and onDraw reads it.
     */
    int angle;
    /**
     * Running sum of the turns made by drags. It is not wrapped to a circle, so several full turns
     * keep growing it.
     */
    int totalAngle;
    /**
     * Last angle handed to the listener or aimed at by snapToAngle. The snap target is not
     * wrapped, so it can be 360.
     */
    int angleValue;
    /**
     * Set to true on ACTION_DOWN and cleared by snapToAngle.
     */
    boolean fromUser;
    boolean needsRedraw;
    CircularClockSeekBarListener listener;
    /**
     * The value of totalAngle * 2 at the last getProgressDelta call. It starts at 0.
     */
    private int reportedProgress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularClockSeekBar(Context context) {
        this(context, null);
    }

    public CircularClockSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8);
        trackPaint.setColor(Color.LTGRAY);
        thumbPaint.setColor(Color.rgb(0, 121, 107));
    }

    public void setSeekBarListener(CircularClockSeekBarListener listener) {
        this.listener = listener;
    }

    public void setAngle(int angle) {
        // Adding 360 before the second modulo brings negatives into range: -30 gives (-30 + 360) %
        // 360 = 330, and 725 gives 5.
        this.angle = ((angle % 360) + 360) % 360;
        // setAngle does not call invalidate itself. onDraw clears this flag.
        needsRedraw = true;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Minutes turned since the last call: a full turn of 360 degrees is 12 hours.
     */
    public int getProgressDelta() {
        // Two minutes per degree, so 360 degrees gives 720 minutes, or twelve hours. For example,
        // totalAngle 45 gives 90, and if 60 was reported before, the delta is 30.
        int progress = totalAngle * 2;
        int delta = progress - reportedProgress;
        // Because the reported value is stored, a second call with no drag in between returns 0.
        reportedProgress = progress;
        return delta;
    }

    /**
     * Animates the thumb to the nearest multiple of step degrees.
     */
    public void snapToAngle(int step) {
        // Math.round rounds halves up. At step 30, angle 44 gives 30, angles 45 and 46 give 60,
        // and 350 gives 360, which is not wrapped to 0.
        int target = Math.round(angle / (float) step) * step;
        fromUser = false;
        // angleValue takes the target before any animation runs, and fromUser is cleared just
        // before.
        angleValue = target;
        if (target == angle) {
            // The thumb is already on a step, so no task starts and the listener hears of the
            // finish at once.
            listener.onAnimationFinished(this);
        } else if (target > angle) {
            // For a target above the angle, the increasing task begins one degree up from the
            // current angle, and the decreasing task mirrors this below.
            new IncreasingAnimationTask(this, target, angle, false, false, angle + 1, target, true, ANIMATION_DELAY).execute();
        } else {
            new DecreasingAnimationTask(this, target, angle, false, false, angle - 1, target, true, ANIMATION_DELAY).execute();
        }
    }

    /**
     * Blocks the calling thread for the pause between two animated degrees, and an interrupt ends
     * it with InterruptedException. With interval 30 and delay 5 it sleeps 5 ms up to step 26 and
     * 10 ms from step 27 on, since 27 * 10 >= 30 * 9.
     */
    static void animateStep(CircularClockSeekBar seekBar, int step, int interval, int delay) throws InterruptedException {
        // Slows down over the last tenth of a step.
        Thread.sleep(step * 10 >= interval * 9 ? delay * 2L : delay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double dx = event.getX() - getWidth() / 2.0;
        double dy = event.getY() - getHeight() / 2.0;
        // atan2(dx, -dy) measures clockwise from straight up because screen y grows downward.
        // Above the center gives 0, right gives 90, below gives 180, and left gives -90, which +
        // 360 and % 360 turn into 270.
        int touchAngle = ((int) Math.round(Math.toDegrees(Math.atan2(dx, -dy))) + 360) % 360;
        switch (event.getAction()) {
            // A press only starts tracking. The angle changes on the first move.
            case MotionEvent.ACTION_DOWN:
                fromUser = true;
                listener.onTrackingStarted(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the old angle before setAngle overwrites it, so these
                // two lines must stay in this order.
                totalAngle += SeekBarUtils.angleDelta(angle, touchAngle);
                setAngle(touchAngle);
                angleValue = angle;
                listener.onAngleChanged(this, angleValue, true);
                // invalidate schedules onDraw with the new angle.
                invalidate();
                return true;
            // A cancel is handled the same way as a release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onTrackingStopped(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The 16 px inset leaves room for the 14 px thumb and for half of the 8 px track stroke,
        // so neither reaches past the view edge.
        float radius = Math.min(cx, cy) - 16;
        canvas.drawCircle(cx, cy, radius, trackPaint);
        double rad = Math.toRadians(angle);
        // Sine for x and minus cosine for y put 0 degrees at the top and 90 at the right, matching
        // the touch angles.
        canvas.drawCircle(cx + (float) (radius * Math.sin(rad)), cy - (float) (radius * Math.cos(rad)), 14, thumbPaint);
        needsRedraw = false;
    }
}
