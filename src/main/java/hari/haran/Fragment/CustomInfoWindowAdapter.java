/*
 * Supplies the body of a Google Maps marker info window for a StageMapDialog. It fills one view,
 * inflated once in the constructor, with the marker's title and snippet.
 */
package hari.haran.Fragment;

import anand.anand.R;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    final StageMapDialog owner;
    private final View contentsView;

    CustomInfoWindowAdapter(StageMapDialog owner) {
        this.owner = owner;
        contentsView = owner.getActivity().getLayoutInflater().inflate(R.layout.custom_info_contents, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // No own window frame; the contents come from getInfoContents(Marker).
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The same view is reused for every marker, so each call overwrites the text left by the
        // previous marker.
        final TextView titleUi = ((TextView) contentsView.findViewById(R.id.title));
        titleUi.setText(marker.getTitle());

        TextView snippetUi = ((TextView) contentsView.findViewById(R.id.snippet_to));

            String snippet = marker.getSnippet();
           snippetUi.setText(snippet);

    return contentsView;
}
}
