/*
 * Binder stub answering transactions for the "androidx.room.IMultiInstanceInvalidationService"
 * descriptor. It reads each call's arguments from the incoming Parcel in the order the caller
 * wrote them, and writes any result to reply. Every method code casts this to
 * MultiInstanceInvalidationService$b, so the stub works only when it is that subclass. Codes 1 and
 * 2 write a no-exception header, and code 1 also writes an int result; code 3 writes nothing back.
 */
package app.billing2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public abstract class InvalidationServiceStub extends Binder implements IInterface
{
    public InvalidationServiceStub()
    {
        // Registers this object as the local implementation for the descriptor. A
        // queryLocalInterface call in the same process then returns it directly instead of a
        // proxy.
        attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
            case 1:
                // enforceInterface rejects a parcel whose interface token does not match the
                // descriptor, before any argument is read.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                MultiInstanceInvalidationCallback callback = MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
                String name = data.readString();
                int result = ((MultiInstanceInvalidationService$b)this).e(callback, name);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 2:
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                MultiInstanceInvalidationCallback removedCallback = MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
                int id = data.readInt();
                MultiInstanceInvalidationService$b service = (MultiInstanceInvalidationService$b)this;
                // Both removals run while holding r's monitor, so code synchronizing on r never
                // sees one removal without the other.
                synchronized(service.this$0.r) {
                    service.this$0.r.unregister(removedCallback);
                    service.this$0.q.remove(Integer.valueOf(id));
                }
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                int sourceId = data.readInt();
                String[] tables = data.createStringArray();
                ((MultiInstanceInvalidationService$b)this).c(sourceId, tables);
                // Nothing is written to reply for code 3, not even the no-exception header.
                return true;
            // Binder's INTERFACE_TRANSACTION code returns the descriptor string, and no interface
            // token is enforced for it.
            case 1598968902:
                reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                return true;
            // Codes other than these fall back to Binder's own handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }
}
