/*
 * Plays slide transitions: a left slide when an activity is first created, and a right slide when
 * it starts again or is recreated from saved state.
 */
package hari.haran;

import anand.anand.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

//Ensures how Activities change on screen (Translate animation)

public class SlideActivity extends AppCompatActivity
{
    int launchState;

    public SlideActivity()
    {
        launchState = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        launchState++;
        if (savedInstanceState == null)
            overridePendingTransition(R.animator.anim_slide_in_left, R.animator.anim_slide_out_left);
        else
            launchState++;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // After a fresh create launchState is 1, and the first onStart only raises it to 2,
        // keeping the left slide. Any later start, or a restored create that already set 2, gets
        // the right slide.
        if (launchState > 1)
            overridePendingTransition(R.animator.anim_slide_in_right, R.animator.anim_slide_out_right);
        else
            if (launchState == 1)
                launchState++;
    }
}
