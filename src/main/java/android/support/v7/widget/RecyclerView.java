package android.support.v7.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the parts of the support library's list that {@link LayoutState} reads: the state
 * of a layout pass and the views by adapter position. The served recyclerview-v7 AAR brings its
 * own LayoutState.
 */
public class RecyclerView {

    /** The state of one layout pass. */
    public static class State {
        int mItemCount;

        // The number of items in this layout pass.
        public int getItemCount() {
            return mItemCount;
        }
    }

    /** Hands out the view bound to each position. */
    public static class Recycler {
        final SparseArray<View> mViews = new SparseArray<>();

        // The view for the position, or null when none is bound there.
        public View getViewForPosition(int position) {
            return mViews.get(position);
        }
    }
}
