/*
 * A boolean callback that ignores its value and returns Unit, with one shared instance for callers
 * that need a Function1 but no reaction.
 */
package app.dialer.listeners;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpBooleanHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public static final NoOpBooleanHandler instance = new NoOpBooleanHandler();

    public NoOpBooleanHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Boolean value) {
        ((Boolean) value).booleanValue();
        return Unit.INSTANCE;
    }
}
