package android.support.v7.widget;

import android.view.View;

/**
 * Holds the cursor for filling items: a position, a step per item and the counts shown in
 * toString.
 */
class LayoutState {
    boolean mRecycle = true;
    int mAvailable;
    int mCurrentPosition;
    int mItemDirection;
    int mLayoutDirection;
    int mStartLine = 0;
    int mEndLine = 0;
    boolean mStopInFocusable;
    boolean mInfinite;

    LayoutState() {
    }

    // Whether the current position lies within the item count.
    boolean hasMore(RecyclerView.State state) {
        return this.mCurrentPosition >= 0 && this.mCurrentPosition < state.getItemCount();
    }

    // Returns the view at the current position and steps by the item direction.
    View next(RecyclerView.Recycler views) {
        // The view is fetched before the step, so it belongs to the old position; a negative
        // mItemDirection walks positions downward.
        View view = views.getViewForPosition(this.mCurrentPosition);
        this.mCurrentPosition += this.mItemDirection;
        return view;
    }

    @Override
    public String toString() {
        return "LayoutState{mAvailable=" + this.mAvailable + ", mCurrentPosition=" + this.mCurrentPosition + ", mItemDirection=" + this.mItemDirection + ", mLayoutDirection=" + this.mLayoutDirection + ", mStartLine=" + this.mStartLine + ", mEndLine=" + this.mEndLine + '}';
    }
}
