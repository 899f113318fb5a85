package recyclerview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import helper.ChildHelper;
import state.ItemState;

/**
 * Base class for animating the item views of a RecyclerView.
 */
public abstract class ItemAnimator {

    public long moveDuration;
    public long addDuration;
    public long changeDuration;
    public long removeDuration;

    public AnimationRestorer animationCallback;
    public ArrayList listeners;

    /**
     * Does nothing if the holder is ignored, has flag bit 4 set, or has no owning RecyclerView.
     */
    public static void dispatchAnimationEnd(ViewHolder viewHolder) {
        int flags = viewHolder.flags;
        if (viewHolder.shouldIgnore()) {
        } else if ((flags & 4) == 0) {
            RecyclerView recyclerView = viewHolder.ownerRecyclerView;
            if (recyclerView != null) {
                recyclerView.J(viewHolder);
            }
        }
    }

    public abstract void animateRemove(ViewHolder viewHolder);

    public abstract boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, ItemState preState, ItemState postState);

    public abstract void runPendingAnimations();

    public abstract boolean isRunning();

    /**
     * Has no effect unless an animationCallback is set.
     */
    public final void removeAnimatedView(ViewHolder trackedView) {
        AnimationRestorer animationRestorer = animationCallback;
        if (animationRestorer != null) {
            boolean removed = true;
            trackedView.setRecyclable(true);
            // newHolder must be tested before the next line clears it. oldHolder is dropped only
            // when there was no newHolder.
            if (trackedView.oldHolder != null && trackedView.newHolder == null) {
                trackedView.oldHolder = null;
            }
            trackedView.newHolder = null;
            // Views whose holder carries flag 16 are left in place.
            if ((trackedView.flags & 16) == 0) {
                RecyclerView recyclerView = animationRestorer.recyclerView;
                // i0 and j0 are paired around the removal. j0 receives true when the view was
                // kept.
                recyclerView.i0();
                ChildHelper childHelper = recyclerView.l;
                AnimationRestorer childCallback = (AnimationRestorer) childHelper.callback;
                ViewGroup parent = childCallback.recyclerView;
                View view = trackedView.itemView;
                int index = parent.indexOfChild(view);
                // A view that is not a direct child only has its hidden entry removed, but it
                // still counts as removed and is recycled.
                if (index == -1) {
                    childHelper.removeHidden(view);
                } else {
                    Bucket bucket = (Bucket) childHelper.bucket;
                    // The view is removed only when the bucket bit at its index is set. Otherwise
                    // it stays, and removed becomes false.
                    if (bucket.get(index)) {
                        bucket.remove(index);
                        childHelper.removeHidden(view);
                        childCallback.removeViewAt(index);
                    } else {
                        removed = false;
                    }
                }
                if (removed) {
                    ViewHolder holder = RecyclerView.M(view);
                    ViewRecycler recycler = recyclerView.i;
                    recycler.unscrap(holder);
                    recycler.recycle(holder);
                    if (RecyclerView.F0) {
                        Log.d("RecyclerView", "after removing animated view: " + view + ", " + recyclerView);
                    }
                }
                recyclerView.j0(!removed);
                // A kept view whose holder is detached is taken out through removeDetachedView
                // instead.
                if (!removed && trackedView.isDetached()) {
                    recyclerView.removeDetachedView(view, false);
                }
            }
        }
    }

}
