package app.obrator.utils;

import core.Unit;
import functions.Callback2;
import internal.Lambda;
import intrinsics.Intrinsics;

/**
 * Passes each non-null item straight to the wrapped callback and returns Unit.
 */
public final class ItemCallbackForwarder extends Lambda implements Callback2 {
    public final Callback2<Object, Unit> callback;

    public ItemCallbackForwarder(Callback2<Object, Unit> callback2) {
        super(1);
        this.callback = callback2;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null item throws before the callback runs.
        Intrinsics.checkNotNullParameter(obj, "it");
        this.callback.invoke(obj);
        return Unit.INSTANCE;
    }
}
