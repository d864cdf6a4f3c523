/*
 * Click handler for the route preset button; it fills the preset overlay with the rs stops.
 */
package hari.haran.Fragment;

import android.view.View;

class RouteClickListener implements View.OnClickListener {
    final StageFragment fragment;

    RouteClickListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showRouteStages();
    }
}
