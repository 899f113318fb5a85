/*
 * Holds closeable resources for a ViewModel and closes them all in order when the ViewModel is
 * cleared.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import collection.CloseableArray;

public class CloseableViewModel extends ViewModel {
    public final CloseableArray closeables = new CloseableArray();

    @Override
    public final void onCleared() {
        CloseableArray closeables = this.closeables;
        int size = closeables.size;
        Object[] values = closeables.values;
        // Each stored entry is closed, then its slot released.
        for (int i = 0; i < size; i++) {
            try {
                ((AutoCloseable) values[i]).close();
            } catch (Exception e) {
                // A failing close is rethrown unchecked and ends the loop, so later entries stay
                // open and size keeps its old value.
                throw new RuntimeException(e);
            }
            values[i] = null;
        }
        closeables.size = 0;
    }
}
