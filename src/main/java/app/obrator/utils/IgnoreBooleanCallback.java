package app.obrator.utils;

import core.Unit;
import functions.Callback2;
import internal.Lambda;

/**
 * Shared no-op callback: it only unboxes its argument, so a null or non-Boolean argument throws
 * and anything else is ignored.
 */
public final class IgnoreBooleanCallback extends Lambda implements Callback2 {
    public static final IgnoreBooleanCallback INSTANCE = new IgnoreBooleanCallback();

    public IgnoreBooleanCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
