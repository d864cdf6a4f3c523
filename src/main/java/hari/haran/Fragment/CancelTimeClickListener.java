package hari.haran.Fragment;

import android.app.Activity;
import android.view.View;

class CancelTimeClickListener implements View.OnClickListener {
    final TimePickerFragment fragment;

    CancelTimeClickListener(TimePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cancel result is reported first, then dismiss() runs. The set listener uses the opposite
        // order.
        fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_CANCELED, fragment.getActivity().getIntent());
        fragment.dismiss();
    }
}
