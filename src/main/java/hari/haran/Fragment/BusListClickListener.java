/*
 * Runs when a row in the bus list dialog is tapped. It reads that row's station name from the
 * dialog's adapter, then hands the name to the dialog's callback and to its target fragment in a
 * result intent.
 */
package hari.haran.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import hari.haran.MainActivity;
import hari.haran.RecyclerClickListener;
import hari.haran.adapter.BusListAdapter;

/**
 * Handles a pick in the bus list dialog. It notifies the callback, then reports the pick to the
 * target fragment and closes the dialog.
 */
class BusListClickListener implements RecyclerClickListener {
    final BusListDialogFragment owner;

    BusListClickListener(BusListDialogFragment dialog) {
        this.owner = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Assumes the dialog's recyclerView holds a BusListAdapter, because the cast throws
        // otherwise.
        BusListAdapter busListAdapter = (BusListAdapter) owner.recyclerView.getAdapter();
        // The name is trimmed, so surrounding spaces never reach the extra or the callback.
        String name = busListAdapter.getBus(Integer.valueOf(position)).getName().toString().trim();
        Intent intent = new Intent(owner.getContext(), MainActivity.class);
        if (name != null) {
            intent.putExtra("location", name);
            // The callback gets the name before the target fragment gets its result.
            owner.callback.onLocationSelected(name);
        }
        if (intent != null) {
            Log.v("MARKERCOLOR", "true -1");
            // Sends RESULT_OK with the "location" extra straight to the target fragment. This
            // needs setTargetFragment to have been called before the dialog was shown.
            owner.getTargetFragment().onActivityResult(owner.getTargetRequestCode(), Activity.RESULT_OK, intent);
            owner.getDialog().dismiss();
        }
    }
}
