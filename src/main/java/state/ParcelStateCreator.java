package state;

import android.os.Parcel;
import android.os.Parcelable;

import app.sidesheet.SavedState;

/**
 * Creator of the side sheet's SavedState; kind is 10 for that state, the only one made here.
 */
public final class ParcelStateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    /**
     * kind is not stored, because this creator only ever makes SavedState.
     */
    public ParcelStateCreator(int kind) {
    }

    @Override
    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new SavedState(in, loader);
    }

    @Override
    public SavedState createFromParcel(Parcel in) {
        // SavedState gets a null loader here, since this overload is given none.
        return new SavedState(in, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
