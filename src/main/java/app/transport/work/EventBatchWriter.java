/*
 * One class serves two unrelated jobs, chosen by the constructor used, and its four fields hold
 * differently typed values for each. Built from a TransportEngine, execute updates the given
 * events in the store and sets the target's next call time to now plus the delay. Built from two
 * strings, a value and ReportData, handle passes them to the AnalyticsRecorder taken from the
 * provider.
 */
package app.transport.work;

import analytics.AnalyticsRecorder;
import deferred.DeferredValue;
import deferred.ValueProvider;
import reporting.ReportData;
import sync.SyncGuard;
import transport.TransportTarget;

public final class EventBatchWriter implements SyncGuard.GuardedWork, DeferredValue.Handler {

    public final Object input;

    public final Object items;

    public final long count;

    public final Object context;

    public EventBatchWriter(TransportEngine transportEngine, Iterable iterable, TransportTarget target, long delay) {
        this.input = transportEngine;
        this.items = iterable;
        this.context = target;
        this.count = delay;
    }

    @Override
    public final Object execute() {
        // Calling execute on an instance made by the string constructor fails here with
        // ClassCastException. In the same way, handle needs the string-built form.
        TransportEngine transportEngine = (TransportEngine) this.input;
        Iterable iterable = (Iterable) this.items;
        TransportTarget target = (TransportTarget) this.context;
        long delay = this.count;
        transportEngine.store.updateEvents(iterable);
        transportEngine.store.setNextCallTime(target, transportEngine.clock.now() + delay);
        return null;
    }

    @Override
    public final void handle(ValueProvider provider) {
        String first = (String) this.input;
        String second = (String) this.items;
        long value = this.count;
        ReportData data = (ReportData) this.context;
        AnalyticsRecorder recorder = (AnalyticsRecorder) provider.get();
        recorder.record(first, second, value, data);
    }

    public EventBatchWriter(String first, String second, long value, ReportData data) {
        this.input = first;
        this.items = second;
        this.count = value;
        this.context = data;
    }
}
