package app.dialer.listeners;

import ic.Function1;
import jc.Lambda;
import zb.Unit;

/**
 * Takes a Boolean and ignores it. A null or non-Boolean argument still throws on the cast or
 * unboxing.
 */
public final class NoOpBooleanHandler extends Lambda implements Function1 {

    public static final NoOpBooleanHandler instance = new NoOpBooleanHandler();

    public NoOpBooleanHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ((Boolean) o).booleanValue();
        return Unit.a;
    }
}
