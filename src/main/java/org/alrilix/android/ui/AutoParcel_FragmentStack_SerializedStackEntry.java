/*
 * Immutable, Parcelable value holding one FragmentStack back-stack entry: the fragment's saved
 * state, which may be null, and the Intent that recreates the fragment, which may not. Equality
 * and hashing cover both fields, and the parcel round trip writes and reads them in the same order
 * through the static CREATOR.
 */
package org.alrilix.android.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

final class AutoParcel_FragmentStack_SerializedStackEntry extends FragmentStack.SerializedStackEntry {

  private final Fragment.SavedState fragmentState;
  private final Intent intent;

  AutoParcel_FragmentStack_SerializedStackEntry(
      Fragment.SavedState fragmentState,
      Intent intent) {
    this.fragmentState = fragmentState;
    // Only intent is checked; a null fragmentState is allowed and is handled separately in equals
    // and hashCode.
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
  public Intent intent() {
    return intent;
  }

  @Override
  public String toString() {
    return "SerializedStackEntry{"
         + "fragmentState=" + fragmentState + ", "
         + "intent=" + intent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any SerializedStackEntry through its accessors, not only instances of this class.
    if (o instanceof FragmentStack.SerializedStackEntry) {
      FragmentStack.SerializedStackEntry that = (FragmentStack.SerializedStackEntry) o;
      return ((this.fragmentState == null) ? (that.fragmentState() == null) : this.fragmentState.equals(that.fragmentState()))
           && (this.intent.equals(that.intent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Example: with a null fragmentState, h is 1000003 after the first XOR; the second multiply
    // wraps in int arithmetic before the intent hash is mixed in.
    h *= 1000003;
    h ^= (fragmentState == null) ? 0 : this.fragmentState.hashCode();
    h *= 1000003;
    h ^= intent.hashCode();
    return h;
  }

  public static final Parcelable.Creator<AutoParcel_FragmentStack_SerializedStackEntry> CREATOR =
      new Parcelable.Creator<AutoParcel_FragmentStack_SerializedStackEntry>() {
        @Override
        public AutoParcel_FragmentStack_SerializedStackEntry createFromParcel(Parcel in) {
          return new AutoParcel_FragmentStack_SerializedStackEntry(in);
        }

        @Override
        public AutoParcel_FragmentStack_SerializedStackEntry[] newArray(int size) {
          return new AutoParcel_FragmentStack_SerializedStackEntry[size];
        }
      };

  private static final ClassLoader classLoader =
      AutoParcel_FragmentStack_SerializedStackEntry.class.getClassLoader();
  /**
   * Reads the fields in the order writeToParcel wrote them; a parcel whose intent reads as null
   * fails in the main constructor.
   */
  private AutoParcel_FragmentStack_SerializedStackEntry(Parcel in) {
    this(
        (Fragment.SavedState) in.readValue(classLoader),
        (Intent) in.readValue(classLoader));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(fragmentState);
    dest.writeValue(intent);
  }

  @Override
  public int describeContents() {
    return 0;
  }}
