/*
 * Resets RouteFragment's to side through the fragment's fields and handleFocusChange. The fragment
 * is fixed when the listener is built.
 */
package hari.haran.Fragment;

import android.view.View;

class ToClearClickListener implements View.OnClickListener {


    /**
     * Attached to the to field's mic wrapper. It clears the to text and stored location, hides to
     * suggestions and hides old route results.
     */
    @Override
    public void onClick(View v) {
        fragment.toText.setText("");
        fragment.setToLocation("");
        fragment.toText.requestFocus();
        fragment.toPanel.setVisibility(View.GONE);
        // Called after requestFocus, with the to field.
        fragment.handleFocusChange(fragment.toText);
        if(fragment.routeList != null)
            fragment.routeList.setVisibility(View.GONE);
    }

    private final RouteFragment fragment;

    ToClearClickListener(RouteFragment fragment) {
        this.fragment = fragment;
    }
}
