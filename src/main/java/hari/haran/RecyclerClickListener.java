/*
 * Callback for a tapped RecyclerView child view and its adapter position.
 */
package hari.haran;

import android.view.View;

public interface RecyclerClickListener {
    public void onItemClick(View view, int position);
}
