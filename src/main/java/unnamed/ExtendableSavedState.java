/*
 * Parcelable saved state that carries a map from string keys to Bundles on top of the base state.
 * The constructor reads a count, then a string array and a typed Bundle array of that length, and
 * pairs them by index into the map. writeToParcel writes the same three pieces in the same order
 * after the base state, so the reading and writing sides must change together.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ExtendableSavedState extends SavedStateBase {
    /**
     * A ClassLoaderCreator lets the parcel's class loader reach the base constructor; the
     * one-argument createFromParcel passes null instead.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator() {
        @Override
        public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public final Object[] newArray(int i) {
            return new ExtendableSavedState[i];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }
    };
    public final ArrayMapCache<String, Bundle> states;

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int i = parcel.readInt();
        String[] strArr = new String[i];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[i];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new ArrayMapCache<>(i);
        for (int i2 = 0; i2 < i; i2++) {
            this.states.put(strArr[i2], bundleArr[i2]);
        }
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        ArrayMapCache<String, Bundle> mapCache = this.states;
        // count, keyAt and valueAt walk the same entries by index, so each key lands at the same
        // array position as its Bundle, matching how the constructor pairs them back.
        int length = mapCache.count;
        parcel.writeInt(length);
        String[] strArr = new String[length];
        Bundle[] bundleArr = new Bundle[length];
        for (int i2 = 0; i2 < length; i2++) {
            strArr[i2] = mapCache.keyAt(i2);
            bundleArr[i2] = mapCache.valueAt(i2);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }
}
