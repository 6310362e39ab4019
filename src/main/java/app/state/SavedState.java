/*
 * Base for Parcelable saved state that wraps a parent state. The shared EMPTY instance stands for
 * "no parent": a state given EMPTY stores and writes null, and reading null back yields EMPTY, so
 * a state read from a parcel never has a null parent.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedState implements Parcelable {

  public static final EmptyState EMPTY = new EmptyState();
  public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(0);
  public final Parcelable superState;

  public SavedState() {
    this.superState = null;
  }

  public final int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(superState, flags);
  }

  public SavedState(Parcelable superState) {
    if (superState == null) {
      throw new IllegalArgumentException("superState must not be null");
    }

    // Passing EMPTY stores null here, so writeToParcel writes a null parent. The Parcel
    // constructor below turns that null back into EMPTY.
    this.superState = superState != EMPTY ? superState : null;
  }

  public SavedState(Parcel source, ClassLoader loader) {
    Parcelable superState = source.readParcelable(loader);
    this.superState = superState != null ? superState : EMPTY;
  }
}
