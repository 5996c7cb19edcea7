/*
 * Wraps a one-argument callback and passes each item straight to it, returning Unit. A null item
 * is rejected with an exception before the wrapped callback runs.
 */
package app.obrator.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ItemCallbackForwarder extends Lambda implements Function1 {
    public final Function1<Object, Unit> callback;

    public ItemCallbackForwarder(Function1<Object, Unit> callback) {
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
