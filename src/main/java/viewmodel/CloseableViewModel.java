package viewmodel;

import androidx.lifecycle.ViewModel;

import collection.CloseableArray;

public class CloseableViewModel extends ViewModel {
    public final CloseableArray closeables = new CloseableArray();

    @Override
    public final void onCleared() {
        CloseableArray closeables = this.closeables;
        int size = closeables.size;
        // Any stored entry makes clearing fail with ClassCastException, so the loop below only
        // runs on an empty array.
        if (size > 0) {
            // No stored entry can be cast to the expected element type.
            closeables.values[0].getClass();
            throw new ClassCastException();
        }
        Object[] values = closeables.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        // Slots are nulled before the size reset so the array keeps no references.
        closeables.size = 0;
    }
}
