/*
 * Holds a parcelable saved state made of lists, an array, a version number and a title, and
 * rebuilds it from a Parcel. CREATOR reads the fields in the same order writeToParcel writes them,
 * so any added field must go in at the same place in both.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Both constructors leave some fields null, so a reader must check for that.
 */
@SuppressLint("BanParcelableUsage")
public final class ResultState implements Parcelable {

    /**
     * Rebuilds a state by reading the Parcel in the exact order writeToParcel wrote it.
     */
    public static final Parcelable.Creator<ResultState> CREATOR = new Parcelable.Creator<ResultState>() {
        @Override
        public final ResultState createFromParcel(Parcel parcel) {
            ResultState state = new ResultState();

            // A null list written by writeToParcel comes back as null here, not as an empty list.
            state.items = parcel.createTypedArrayList(ChannelItem.CREATOR);
            state.names = parcel.createStringArrayList();
            state.extras = parcel.createTypedArray(BackStackState.CREATOR);
            state.version = parcel.readInt();
            state.title = parcel.readString();
            state.labels = parcel.createStringArrayList();
            state.bundles = parcel.createTypedArrayList(Bundle.CREATOR);
            state.links = parcel.createTypedArrayList(ResultManager.SearchLink.CREATOR);
            return state;
        }

        @Override
        public final ResultState[] newArray(int size) {
            return new ResultState[size];
        }
    };

    public ArrayList<ChannelItem> items;
    public ArrayList<String> names;
    public BackStackState[] extras;
    public int version;
    public ArrayList<ResultManager.SearchLink> links;
    public String title;
    public ArrayList<String> labels;
    public ArrayList<Bundle> bundles;

    /**
     * title starts null and labels and bundles start empty. items, names, extras and links stay
     * null until assigned.
     */
    public ResultState() {
        this.title = null;
        this.labels = new ArrayList<>();
        this.bundles = new ArrayList<>();
    }

    @Override
    public final int describeContents() {
        // 0 means no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.items);
        parcel.writeStringList(this.names);
        // The flags are passed on to each element when it is written.
        parcel.writeTypedArray(this.extras, flags);
        parcel.writeInt(this.version);
        parcel.writeString(this.title);
        parcel.writeStringList(this.labels);
        parcel.writeTypedList(this.bundles);
        parcel.writeTypedList(this.links);
    }

    // Leaves every field uninitialized.
    public ResultState(int ignored) {
    }
}
