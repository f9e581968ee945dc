/*
 * Abstract Parcelable root that declares nothing and leaves all Parcelable methods to subclasses.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
