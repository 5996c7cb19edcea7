package app.obrator.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Same forwarding as ItemCallbackForwarder: non-null items go to the wrapped callback.
 */
public final class ItemCallbackForwarderCopy extends Lambda implements Function1 {

    public final Function1<Object, Unit> callback;

    public ItemCallbackForwarderCopy(Function1<Object, Unit> callback2) {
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
