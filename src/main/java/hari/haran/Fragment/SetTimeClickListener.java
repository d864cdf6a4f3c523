/*
 * Handles the time picker's Set button. When the host is MainActivity, the hour of the clock's
 * chosen time becomes its selected position. The dialog is then dismissed, and afterwards the
 * target fragment receives RESULT_OK with the activity's intent.
 */
package hari.haran.Fragment;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import hari.haran.MainActivity;
import hari.haran.Utils.MyClockView;

import org.joda.time.DateTime;

class SetTimeClickListener implements View.OnClickListener {
    final TimePickerFragment fragment;

    SetTimeClickListener(TimePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity=fragment.getActivity();
        MyClockView clockView = TimePickerFragment.clockView;
        Log.v("TimePickerFragment",activity.getLocalClassName());
        // Any exception here, including one from dismiss, is swallowed, so the result below is
        // still reported.
        try {
            MainActivity mainActivity = null;
            if ( activity instanceof MainActivity) {
                mainActivity = (MainActivity)activity;
                DateTime time=clockView.getNewCurrentTime();
                int selectedHour = time.getHourOfDay();
                mainActivity.setSelectedPosition(selectedHour);
            }
            fragment.dismiss();
        } catch (Exception exp) {
            // Do Nothing
        }
        fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, fragment.getActivity().getIntent());
    }
}
