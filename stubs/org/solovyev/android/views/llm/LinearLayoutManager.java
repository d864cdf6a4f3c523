// Stand-in for the org.solovyev linear-layout-manager library (not the real library): it only
// adds the package name over recyclerview-v7's own LinearLayoutManager, which already
// measures its content when the RecyclerView wraps it.
package org.solovyev.android.views.llm;

import android.content.Context;

/**
 * Overrides nothing, unlike the library's class, which overrides onMeasure itself.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
