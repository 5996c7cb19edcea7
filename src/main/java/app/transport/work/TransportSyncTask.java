/*
 * Runs one sync round for a target. It first runs EventStoreWork on the store under the engine's
 * SyncGuard. It then uploads when the device has a connected network, and otherwise schedules a
 * retry with the attempt number raised by one. A SynchronizationException schedules that same
 * retry directly, and the callback runs last in every case.
 */
package app.transport.work;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

import store.EventRepository;
import storework.EventStoreWork;
import sync.SyncGuard;
import transport.TransportTarget;

public final class TransportSyncTask implements Runnable {
    public final TransportEngine engine;
    public final TransportTarget event;
    public final int attempt;
    public final Runnable callback;

    public TransportSyncTask(TransportEngine transportEngine, TransportTarget target, int attempt, Runnable runnable) {
        this.engine = transportEngine;
        this.event = target;
        this.attempt = attempt;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        TransportEngine transportEngine = this.engine;
        TransportTarget target = this.event;
        int attempt = this.attempt;
        Runnable runnable = this.callback;
        Objects.requireNonNull(transportEngine);
        try {
            SyncGuard guard = transportEngine.guard;
            EventRepository store = transportEngine.store;
            Objects.requireNonNull(store);
            guard.runGuarded(new EventStoreWork(store));
            // getSystemService with "connectivity" returns the ConnectivityManager, and a null
            // active network counts as offline.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) transportEngine.context.getSystemService("connectivity")).getActiveNetworkInfo();
            boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (connected) {
                transportEngine.upload(target, attempt);
            } else {
                SyncGuard retryGuard = transportEngine.guard;
                retryGuard.runGuarded(new RetryScheduleTask(transportEngine, target, attempt));
            }
        } catch (SynchronizationException unused) {
            // For attempt 1 this schedules attempt 2, the same as RetryScheduleTask would, but
            // without going through the guard.
            transportEngine.scheduler.schedule(target, attempt + 1);
        } finally {
            // Because this is in finally, the callback runs after an upload, after a retry, and
            // when any exception escapes.
            runnable.run();
        }
    }
}
