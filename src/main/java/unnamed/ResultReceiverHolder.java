/*
 * Parcelable that carries a result receiver across processes as a binder. On first write it
 * installs a local ResultReceiverStub, whose send forwards to onReceiveResult, and writes that
 * stub's binder. Reading back through CREATOR uses the local interface when the binder lives in
 * this process, and otherwise wraps the remote binder in a Proxy. Subclasses override
 * onReceiveResult to get results delivered through the stub.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class ResultReceiverHolder implements Parcelable {
    public static final Creator<ResultReceiverHolder> CREATOR = new Creator<ResultReceiverHolder>() {
        @Override
        public ResultReceiverHolder createFromParcel(Parcel in) {
            ResultReceiverHolder resultReceiverHolder = new ResultReceiverHolder();
            IBinder binder = in.readStrongBinder();
            ResultReceiverInterface receiver;
            // A null binder yields a holder with no receiver.
            if (binder == null) {
                receiver = null;
            } else {
                // ResultReceiverStub attaches this same descriptor, so a binder from this process
                // resolves to its local object without a proxy.
                IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
                if (local != null && local instanceof ResultReceiverInterface) {
                    receiver = (ResultReceiverInterface) local;
                } else {
                    // Remote binder: wrap it in a proxy
                    ResultReceiverInterface.Stub.Proxy proxy = new ResultReceiverInterface.Stub.Proxy();
                    proxy.remote = binder;
                    receiver = proxy;
                }
            }
            resultReceiverHolder.resultReceiver = receiver;
            return resultReceiverHolder;
        }

        @Override
        public ResultReceiverHolder[] newArray(int size) {
            return new ResultReceiverHolder[size];
        }
    };
    public ResultReceiverInterface resultReceiver;

    public final class ResultReceiverStub extends ResultReceiverInterface.Stub {
        public ResultReceiverStub() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            onReceiveResult(resultCode, resultData);
        }
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    // Empty by default; results that arrive through the stub end here.
    public void onReceiveResult(int i, Bundle bundle) {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Synchronized so two concurrent writes create only one stub and share its binder.
        synchronized (this) {
            if (resultReceiver == null) {
                // A holder read from a parcel already has a receiver and writes that binder back;
                // only a freshly constructed holder gets a new stub.
                resultReceiver = new ResultReceiverStub();
            }
            parcel.writeStrongBinder(resultReceiver.asBinder());
        }
    }
}
