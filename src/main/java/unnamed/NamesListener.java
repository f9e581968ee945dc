/*
 * A Binder-capable callback that receives an array of names and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface NamesListener extends IInterface {
    void onNames(String[] names) throws RemoteException;
}
