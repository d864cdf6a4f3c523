/*
 * Reads selectedStage and markerSelected from StageMapDialog. The first fills the result intent,
 * and the second decides whether the target fragment receives it.
 */
package hari.haran.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import hari.haran.MainActivity;

/**
 * Returns the chosen stage as "name#code" under the "location" extra. Without a selected marker it
 * only closes the dialog.
 */
class StageMapDismissClickListener implements View.OnClickListener {
    final StageMapDialog fragment;

    StageMapDismissClickListener(StageMapDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown in this block ends the click quietly, with nothing logged.
        try {
            Intent intent = new Intent(fragment.getContext(), MainActivity.class);
            if (fragment.selectedStage != null) {
                // Example: name "A" and code "12" give "A#12". An unmatched marker gives "#".
                intent.putExtra("location", fragment.selectedStage.getName() + "#" + fragment.selectedStage.getCode());
            }
            if (fragment.markerSelected) {
                Log.v("MARKERCOLOR", "true -1");
                // Passes the dialog's own request code, which ToLocationClickListener sets to 1.
                // If markerSelected is true but selectedStage is null, the intent carries no
                // location extra.
                fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
            } else {

                Log.v("MARKERCOLOR", "false 0");
                fragment.getDialog().dismiss();
            }
            // This runs on both paths, so the dialog also closes after a result is sent.
            fragment.getDialog().dismiss();
        } catch (Exception ex) {

        }
    }
}
