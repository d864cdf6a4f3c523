/*
 * Click handler for the point-of-interest preset button; it fills the preset overlay with the geo
 * stops.
 */
package hari.haran.Fragment;

import android.view.View;

class PoiClickListener implements View.OnClickListener {
    final StageFragment fragment;

    PoiClickListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPoiStages();
    }
}
