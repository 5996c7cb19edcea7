/*
 * A no-op Boolean callback: it unboxes the value, discards it and returns Unit.
 */
package app.obrator.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreBooleanCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    /**
     * The single shared instance; the class keeps no state.
     */
    public static final IgnoreBooleanCallback INSTANCE = new IgnoreBooleanCallback();

    public IgnoreBooleanCallback() {
        super(1);
    }

    @Override
    public final Unit invoke(Boolean obj) {
        ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
