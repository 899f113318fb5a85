/*
 * Keeps a side sheet's state value across a saved-instance parcel. The behavior constructor reads
 * it from SideSheetBehavior.getState(). writeToParcel appends it after the parent state, and the
 * Parcel constructor reads it back.
 */
package app.sidesheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

import state.ParcelStateCreator;

public final class SavedState extends androidx.customview.view.AbsSavedState {
  public static final Parcelable.Creator<SavedState> CREATOR =
      new ParcelStateCreator(10);
  public final int state;

  public SavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    // Must come after super, matching the order in which writeToParcel writes.
    state = source.readInt();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(state);
  }

  public SavedState(AbsSavedState superState, SideSheetBehavior behavior) {
    super(superState);
    this.state = behavior.getState();
  }
}
