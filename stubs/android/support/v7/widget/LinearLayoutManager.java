// Stand-in for the recyclerview library's LinearLayoutManager (not served here): it only carries the
// orientation that the RecyclerView stand-in lays its rows out in.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, unlike in the real class.
        super(orientation);
    }
}
