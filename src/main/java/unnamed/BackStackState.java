/*
 * Converts a back-stack record into a Parcelable snapshot and rebuilds it from a Parcel. The
 * record constructor flattens each op into five ints in opCodes, plus a fragment identifier and
 * two lifecycle ordinals in parallel per-op arrays, then copies the record's naming, breadcrumb
 * and shared-element fields. A Parcel carries no field tags, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. CREATOR sends unparceling to the
 * Parcel constructor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

@SuppressLint({"BanParcelableUsage"})
public final class BackStackState implements Parcelable {
    // The Parcelable machinery rebuilds instances through this object: createFromParcel delegates
    // to the Parcel constructor and newArray allocates a typed array.
    public static final Parcelable.Creator<BackStackState> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new BackStackState(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new BackStackState[i];
        }
    };
    public final ArrayList<String> fragmentWhos;
    // Five ints per op, in the order type, left, top, right, bottom, so op k starts at index 5k.
    public final int[] opCodes;
    // One entry per op, holding the ordinal of the op's state; newLifecycleStates holds the
    // ordinal of initialState, and both line up with fragmentWhos by op index.
    public final int[] oldLifecycleStates;
    public final int[] newLifecycleStates;
    public final int transition;
    public final String name;
    public final int transitionStyle;
    public final int index;
    public final CharSequence breadCrumbTitle;
    public final int breadCrumbTitleRes;
    public final CharSequence breadCrumbShortTitle;
    public final ArrayList<String> sharedElementSourceNames;
    public final ArrayList<String> sharedElementTargetNames;
    public final boolean reorderingAllowed;

    // Throws IllegalStateException when the record's addedToBackStack flag is false.
    public BackStackState(BackStackRecord backStackRecord) {
        int size = backStackRecord.ops.size();
        this.opCodes = new int[size * 5];
        if (!backStackRecord.addedToBackStack) {
            throw new IllegalStateException("Not on back stack");
        }
        this.fragmentWhos = new ArrayList<>(size);
        this.oldLifecycleStates = new int[size];
        this.newLifecycleStates = new int[size];
        // i is the write cursor into opCodes and advances by 5 per op; for example, op 2 fills
        // indices 10 through 14.
        int i = 0;
        // Each op is stored as five consecutive ints
        for (int i2 = 0; i2 < size; i2++) {
            Transaction.ChainLink chainLink = backStackRecord.ops.get(i2);
            int i3 = i + 1;
            this.opCodes[i] = chainLink.type;
            BaseFragment fragment = chainLink.payload;
            // A null payload is stored as null, so the list stays aligned with op indices.
            this.fragmentWhos.add(fragment != null ? fragment.who : null);
            int[] iArr = this.opCodes;
            iArr[i3] = chainLink.left;
            iArr[i + 2] = chainLink.top;
            int i4 = i + 4;
            iArr[i + 3] = chainLink.right;
            i += 5;
            iArr[i4] = chainLink.bottom;
            // Ordinals are stored rather than names, so reordering the enum constants would change
            // what a saved value means.
            this.oldLifecycleStates[i2] = chainLink.state.ordinal();
            this.newLifecycleStates[i2] = chainLink.initialState.ordinal();
        }
        this.transition = backStackRecord.transition;
        this.name = backStackRecord.name;
        this.transitionStyle = backStackRecord.transitionStyle;
        this.index = backStackRecord.index;
        this.breadCrumbTitle = backStackRecord.breadCrumbTitle;
        this.breadCrumbTitleRes = backStackRecord.breadCrumbTitleRes;
        this.breadCrumbShortTitle = backStackRecord.breadCrumbShortTitle;
        // These list references are shared with the record, not copied.
        this.sharedElementSourceNames = backStackRecord.sharedElementSourceNames;
        this.sharedElementTargetNames = backStackRecord.sharedElementTargetNames;
        this.reorderingAllowed = backStackRecord.reorderingAllowed;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    // Reads fields in exactly the order writeToParcel writes them, so a change to either method
    // must be mirrored in the other.
    public BackStackState(Parcel parcel) {
        this.opCodes = parcel.createIntArray();
        this.fragmentWhos = parcel.createStringArrayList();
        this.oldLifecycleStates = parcel.createIntArray();
        this.newLifecycleStates = parcel.createIntArray();
        this.transition = parcel.readInt();
        this.name = parcel.readString();
        this.transitionStyle = parcel.readInt();
        this.index = parcel.readInt();
        // TextUtils' CharSequence creator pairs with TextUtils.writeToParcel, so styled text keeps
        // its spans across the parcel.
        Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
        this.breadCrumbTitle = creator.createFromParcel(parcel);
        this.breadCrumbTitleRes = parcel.readInt();
        this.breadCrumbShortTitle = creator.createFromParcel(parcel);
        this.sharedElementSourceNames = parcel.createStringArrayList();
        this.sharedElementTargetNames = parcel.createStringArrayList();
        // The boolean travels as an int, 1 for true and 0 for false.
        this.reorderingAllowed = parcel.readInt() != 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeIntArray(this.opCodes);
        parcel.writeStringList(this.fragmentWhos);
        parcel.writeIntArray(this.oldLifecycleStates);
        parcel.writeIntArray(this.newLifecycleStates);
        parcel.writeInt(this.transition);
        parcel.writeString(this.name);
        parcel.writeInt(this.transitionStyle);
        parcel.writeInt(this.index);
        TextUtils.writeToParcel(this.breadCrumbTitle, parcel, 0);
        parcel.writeInt(this.breadCrumbTitleRes);
        TextUtils.writeToParcel(this.breadCrumbShortTitle, parcel, 0);
        parcel.writeStringList(this.sharedElementSourceNames);
        parcel.writeStringList(this.sharedElementTargetNames);
        parcel.writeInt(this.reorderingAllowed ? 1 : 0);
    }
}
