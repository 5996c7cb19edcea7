/*
 * Binder interface that delivers the names of invalidated tables to a callback, possibly one in
 * another process. Stub.asInterface returns the local object when the binder lives in this process
 * and otherwise wraps it in Proxy. Proxy.onInvalidated marshals the table array into a one-way
 * transaction.
 */
package app.billing2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface
{
    void onInvalidated(String[] tables) throws RemoteException;


    abstract class Stub extends Binder implements MultiInstanceInvalidationCallback
    {
        public static final int FALLBACK_CODE;

        static {
            FALLBACK_CODE = 0;
        }


        public static MultiInstanceInvalidationCallback asInterface(IBinder binder)
        {
            // A null binder maps to a null callback rather than to a proxy.
            if (binder == null) return null;
            IInterface iface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if ((iface != null) && ((iface instanceof MultiInstanceInvalidationCallback)))
                return (MultiInstanceInvalidationCallback)iface;
            return new Proxy(binder);
        }


        public static class Proxy implements MultiInstanceInvalidationCallback
        {
            public IBinder remote;

            public Proxy(IBinder iBinder)
            {
                remote = iBinder;
            }


            @Override
            public IBinder asBinder()
            {
                return remote;
            }


            @Override
            public void onInvalidated(String[] tables) throws RemoteException
            {
                Parcel localParcel = Parcel.obtain();
                try
                {
                    localParcel.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    localParcel.writeStringArray(tables);
                    // FLAG_ONEWAY returns without waiting for the receiver, which is why no reply
                    // parcel is passed.
                    if (!remote.transact(IBinder.FIRST_CALL_TRANSACTION, localParcel, null, IBinder.FLAG_ONEWAY))
                    {
                        int fallback = Stub.FALLBACK_CODE;
                    }
                }
                finally
                {
                    // The parcel goes back to the pool in finally, so it is recycled even when
                    // transact throws.
                    localParcel.recycle();
                }
            }
        }
    }
}
