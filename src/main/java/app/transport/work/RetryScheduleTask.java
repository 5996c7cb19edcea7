/*
 * Guarded work that asks the engine's scheduler to run the target again at the next attempt
 * number. For example, when built with attempt 2, execute schedules attempt 3.
 */
package app.transport.work;

import sync.SyncGuard;
import transport.TransportTarget;

public final class RetryScheduleTask implements SyncGuard.GuardedWork {
    public final TransportEngine engine;
    public final TransportTarget event;
    public final int attempt;

    public RetryScheduleTask(TransportEngine transportEngine, TransportTarget target, int attempt) {
        this.engine = transportEngine;
        this.event = target;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        TransportEngine transportEngine = this.engine;
        transportEngine.scheduler.schedule(this.event, this.attempt + 1);
        return null;
    }
}
