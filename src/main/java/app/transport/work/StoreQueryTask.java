/*
 * Guarded work that runs one of two store queries for a target and returns the result. Kind 0
 * calls queryEvents, and every other kind, such as 1 or 7, calls queryPending.
 */
package app.transport.work;

import sync.SyncGuard;
import transport.TransportTarget;

public final class StoreQueryTask implements SyncGuard.GuardedWork {

    public final TransportEngine engine;

    public final TransportTarget event;

    public final int kind;

    public StoreQueryTask(TransportEngine transportEngine, TransportTarget target, int kind) {
        this.kind = kind;
        this.engine = transportEngine;
        this.event = target;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                return this.engine.store.queryEvents(this.event);
            default:
                return this.engine.store.queryPending(this.event);
        }
    }
}
