/*
 * Click handler for the first preset button; it fills the preset overlay with the landmark stops.
 */
package hari.haran.Fragment;

import android.view.View;

class ImportantClickListener implements View.OnClickListener {
    final StageFragment fragment;

    ImportantClickListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showImportantStages();

    }
}
