/*
 * Forwards the same way as ItemCallbackForwarder. Each non-null item goes to the wrapped callback
 * and Unit is returned, while a null item throws before the callback is reached.
 */
package app.obrator.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ItemCallbackForwarderCopy extends Lambda implements Function1 {

    public final Function1<Object, Unit> callback;

    public ItemCallbackForwarderCopy(Function1<Object, Unit> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object item) {
        Intrinsics.checkNotNullParameter(item, "it");
        this.callback.invoke(item);
        return Unit.INSTANCE;
    }
}
