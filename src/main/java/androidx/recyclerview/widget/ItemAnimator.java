/*
 * Abstract base for item animators that stores a duration per animation kind, a RecyclerView
 * reference and a listener list, and leaves the animation work to subclasses through
 * animateRemove, animateChange, runPendingAnimations and isRunning. Its static helper passes an
 * animation's end to the owning RecyclerView's animator. The final helper removeAnimatedView drops
 * a finished view from the RecyclerView's children and recycles its holder. removeAnimatedView
 * does nothing until animationCallback is set.
 */
package androidx.recyclerview.widget;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;

/**
 * Base class for animating the item views of a RecyclerView.
 */
public abstract class ItemAnimator {

    public long moveDuration;
    public long addDuration;
    public long changeDuration;
    public long removeDuration;

    /**
     * RecyclerView that removeAnimatedView works on; while it is null that method returns without
     * touching the holder.
     */
    public RecyclerView animationCallback;
    public ArrayList listeners;

    /**
     * Ignored holders and holders with bit 4 of mFlags set are skipped, and so is a holder with no
     * owning RecyclerView; otherwise the finish goes to the owner's current item animator.
     */
    public static void dispatchAnimationEnd(ViewHolder viewHolder) {
        int flags = viewHolder.mFlags;
        if (viewHolder.shouldIgnore()) {
        } else if ((flags & 4) == 0) {
            RecyclerView recyclerView = viewHolder.mOwnerRecyclerView;
            if (recyclerView != null) {
                recyclerView.getItemAnimator().dispatchAnimationFinished(viewHolder);
            }
        }
    }

    public abstract void animateRemove(ViewHolder viewHolder);

    public abstract boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, ItemHolderInfo preState, ItemHolderInfo postState);

    public abstract void runPendingAnimations();

    public abstract boolean isRunning();

    /**
     * The holder is made recyclable and its shadow links are cut before the view is touched: the
     * shadowed link is cleared only when no shadowing holder is set, and the shadowing link is
     * always cleared.
     */
    public final void removeAnimatedView(ViewHolder viewHolder) {
        RecyclerView animationRestorer = animationCallback;
        if (animationRestorer != null) {
            boolean removed = true;
            viewHolder.setIsRecyclable(true);
            if (viewHolder.mShadowedHolder != null && viewHolder.mShadowingHolder == null) {
                viewHolder.mShadowedHolder = null;
            }
            viewHolder.mShadowingHolder = null;
            // Views whose holder carries flag 16 are left in place.
            if ((viewHolder.mFlags & 16) == 0) {
                RecyclerView recyclerView = animationRestorer;
                // startInterceptRequestLayout and stopInterceptRequestLayout are paired around the
                // removal. stopInterceptRequestLayout receives true when the view was kept.
                recyclerView.startInterceptRequestLayout();
                ChildHelper childHelper = recyclerView.mChildHelper;
                ChildHelper.Callback childCallback = childHelper.mCallback;
                View view = viewHolder.itemView;
                // An index of -1 means the view is not an attached child, so only its hidden-list
                // entry is dropped; this path keeps removed true and still recycles the holder.
                int index = childCallback.indexOfChild(view);
                if (index == -1) {
                    if (childHelper.mHiddenViews.remove(view)) childCallback.onLeftHiddenState(view);
                } else {
                    ChildHelper.Bucket bucket = childHelper.mBucket;
                    // A set bucket bit at the index lets the bit, the hidden entry and the child
                    // itself be removed, while a clear bit leaves the view attached and sets
                    // removed to false.
                    if (bucket.get(index)) {
                        bucket.remove(index);
                        if (childHelper.mHiddenViews.remove(view)) childCallback.onLeftHiddenState(view);
                        childCallback.removeViewAt(index);
                    } else {
                        removed = false;
                    }
                }
                if (removed) {
                    // The holder is fetched again from the view, then unscrapped before
                    // recycleViewHolderInternal takes it.
                    ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
                    RecyclerView.Recycler recycler = recyclerView.mRecycler;
                    recycler.unscrapView(holder);
                    recycler.recycleViewHolderInternal(holder);
                    if (RecyclerView.sVerboseLoggingEnabled) {
                        Log.d("RecyclerView", "after removing animated view: " + view + ", " + recyclerView);
                    }
                }
                recyclerView.stopInterceptRequestLayout(!removed);
                // A kept view that is temporarily detached is removed from the detached views,
                // with false passed for animate.
                if (!removed && viewHolder.isTmpDetached()) {
                    recyclerView.removeDetachedView(view, false);
                }
            }
        }
    }

}
