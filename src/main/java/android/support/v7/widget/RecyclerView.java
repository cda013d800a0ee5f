package android.support.v7.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * The parts of the list that {@link LayoutState} reads: the state of a layout pass and the views
 * by adapter position.
 */
public class RecyclerView {

    /** The state of one layout pass. */
    public static class t {
        int mItemCount;

        // The number of items in this layout pass.
        public int e() {
            return mItemCount;
        }
    }

    /** Hands out the view bound to each position. */
    public static class p {
        final SparseArray<View> mViews = new SparseArray<>();

        // The view for the position, or null when none is bound there.
        public View c(int position) {
            return mViews.get(position);
        }
    }
}
