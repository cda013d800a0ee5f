/*
 * Checks two rules of the layout state: a position has more items only while it lies inside the
 * pass's item count, and next() hands out the view at the current position before stepping by the
 * item direction. The tests sit in the list's own package because the item count and the view
 * table they fill are package-private.
 */
package android.support.v7.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutStateTest {

    @Test
    public void positionInsideCount() {
        LayoutState state = new LayoutState();
        RecyclerView.State pass = new RecyclerView.State();
        pass.mItemCount = 3;
        state.mCurrentPosition = 2;
        assertTrue(state.hasMore(pass));
        state.mCurrentPosition = 3;
        assertFalse(state.hasMore(pass));
        // A negative position fails as well, so the valid range is zero up to the count minus one.
        state.mCurrentPosition = -1;
        assertFalse(state.hasMore(pass));
    }

    @Test
    public void nextViewStepsByItemDirection() {
        RecyclerView.Recycler views = new RecyclerView.Recycler();
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());
        views.mViews.put(0, first);
        views.mViews.put(1, second);
        LayoutState state = new LayoutState();
        state.mItemDirection = 1;
        assertSame(first, state.next(views));
        assertSame(second, state.next(views));
        // The position is now 2, where no view is bound, so the reversed step first yields null
        // and moves back to 1, then yields the second view and lands on 0.
        state.mItemDirection = -1;
        assertSame(null, state.next(views));
        assertSame(second, state.next(views));
        assertEquals(0, state.mCurrentPosition);
        assertEquals("LayoutState{mAvailable=0, mCurrentPosition=0, mItemDirection=-1, mLayoutDirection=0,"
                + " mStartLine=0, mEndLine=0}", state.toString());
    }
}
