/*
 * An immutable Parcelable value that records one screen-stack entry: the saved Fragment state or
 * saved View state, plus the Intent that recreates the screen. Parcelling goes through
 * writeToParcel, and CREATOR rebuilds an entry by reading the same three values back in the same
 * order. Equality and hashing cover all three fields. A null state field counts as equal only to
 * another null.
 */
package org.alrilix.android.ui.screen;

import android.app.Fragment;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

final class AutoParcel_ScreenStack_SerializedStackEntry extends ScreenStack.SerializedStackEntry {
  /**
   * Passed to every readValue call so that Fragment.SavedState, the SparseArray contents and the
   * Intent are unmarshalled with this class's loader.
   */
  private static final ClassLoader CLASS_LOADER = AutoParcel_ScreenStack_SerializedStackEntry.class.getClassLoader();

  public static final Parcelable.Creator<AutoParcel_ScreenStack_SerializedStackEntry> CREATOR =
      new Parcelable.Creator<AutoParcel_ScreenStack_SerializedStackEntry>() {
        @Override
        public AutoParcel_ScreenStack_SerializedStackEntry createFromParcel(Parcel in) {
          return new AutoParcel_ScreenStack_SerializedStackEntry(in);
        }

        @Override
        public AutoParcel_ScreenStack_SerializedStackEntry[] newArray(int size) {
          return new AutoParcel_ScreenStack_SerializedStackEntry[size];
        }
      };

  private final Fragment.SavedState fragmentState;
  private final SparseArray<Parcelable> viewState;
  private final Intent intent;

  AutoParcel_ScreenStack_SerializedStackEntry(
      Fragment.SavedState fragmentState,
      SparseArray<Parcelable> viewState,
      Intent intent) {
    this.fragmentState = fragmentState;
    this.viewState = viewState;
    // Only the intent is required; either state field may be null, and ScreenStack's create
    // factories always pass one of them as null.
    if (intent == null) {
      throw new NullPointerException("Null intent");
    }
    this.intent = intent;
  }

  @Override
  public Fragment.SavedState fragmentState() {
    return fragmentState;
  }

  @Override
  public SparseArray<Parcelable> viewState() {
    return viewState;
  }

  @Override
  public Intent intent() {
    return intent;
  }

  @Override
  public String toString() {
    return "SerializedStackEntry{"
         + "fragmentState=" + fragmentState() + ", "
         + "viewState=" + viewState() + ", "
         + "intent=" + intent()
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any SerializedStackEntry implementation, not just this class, comparing the values
    // its accessors return.
    if (o instanceof ScreenStack.SerializedStackEntry) {
      ScreenStack.SerializedStackEntry other = (ScreenStack.SerializedStackEntry) o;
      return (this.fragmentState() == null
           ? other.fragmentState() == null
           : this.fragmentState().equals(other.fragmentState()))
        && (this.viewState() == null
           ? other.viewState() == null
           : this.viewState().equals(other.viewState()))
        && this.intent().equals(other.intent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in as XOR followed by a multiply by 1000003, and a null field
    // contributes 0.
    return ((((
         1000003) ^ (fragmentState() == null ? 0 : fragmentState().hashCode())) * 1000003)
        ^ (viewState() == null ? 0 : viewState().hashCode())) * 1000003
        ^ intent().hashCode();
  }

  private AutoParcel_ScreenStack_SerializedStackEntry(Parcel in) {
    // Reads fragmentState, viewState, then intent, mirroring writeToParcel; if only one side's
    // order changes, restored entries mix up their fields. A null intent read back fails in the
    // constructor's check.
    this(
        (Fragment.SavedState) in.readValue(CLASS_LOADER),
        (SparseArray<Parcelable>) in.readValue(CLASS_LOADER),
        (Intent) in.readValue(CLASS_LOADER));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(fragmentState());
    dest.writeValue(viewState());
    dest.writeValue(intent());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
