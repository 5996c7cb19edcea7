package app.obrator.utils;

import core.Unit;
import functions.Callback2;
import internal.Lambda;
import intrinsics.Intrinsics;

/**
 * Same forwarding as ItemCallbackForwarder: non-null items go to the wrapped callback.
 */
public final class ItemCallbackForwarderCopy extends Lambda implements Callback2 {

    public final Callback2<Object, Unit> callback;

    public ItemCallbackForwarderCopy(Callback2<Object, Unit> callback2) {
        super(1);
        this.callback = callback2;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null item throws here and never reaches the callback.
        Intrinsics.checkNotNullParameter(obj, "it");
        this.callback.invoke(obj);
        return Unit.INSTANCE;
    }
}
