package androidx.recyclerview.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.AdapterDataObservable;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Base class for a RecyclerView adapter.
 */
public abstract class PageAdapterBase {

    /**
     * One observable per adapter, fixed for the adapter's lifetime.
     */
    public final AdapterDataObservable observable = new AdapterDataObservable();

    /**
     * Off by default. getItemId returns -1 unless overridden, so ids carry meaning only when both
     * this flag and getItemId are changed.
     */
    public boolean hasStableIds = false;

    public final int policy;

    public PageAdapterBase() {
        // Every instance gets policy 1. The field is final, so it cannot change after
        // construction.
        policy = 1;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    public abstract int getItemCount();

    /**
     * Creates a new {@link ViewHolder}.
     *
     * @param parent The view group to which the view holder's view will be added later
     * @return A new ViewHolder
     */
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Binds the data at the given position to the specified {@link ViewHolder}.
     *
     * @param holder   The ViewHolder to update
     * @param position The position of the item within the adapter's data set
     */
    public abstract void onBindViewHolder(ViewHolder holder, int position);

    /**
     * Returns the id of the item at the given position; -1 unless overridden.
     *
     * @param position position of the item for which the ID is needed
     * @return the ID of the item at the specified position
     */
    public long getItemId(int position) {
        return -1L;
    }

    public void onViewRecycled(ViewHolder holder) {
    }

    public boolean onFailedToRecycleView(ViewHolder holder) {
        // The default reports false; subclasses override it to answer differently.
        return false;
    }

    public void onViewAttachedToWindow(ViewHolder holder) {

    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    }

}
