/*
 * One class serves two jobs, chosen by the constructor. Built with a log source, a drop reason and
 * a count, apply adds the count to the matching row of the log_event_dropped table, inserting the
 * row when it is absent. Built with a TransportEngine, a target and a delay, execute sets that
 * target's next call time to the clock's now plus the delay.
 */
package app.transport.work;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.billing2.DatabaseCallbacks;

import encoding.PayloadFormat;
import logging.DroppedEvents;
import store.SqlEventStorage;
import sync.SyncGuard;
import transport.TransportTarget;

public final class LogEventDroppedWriter implements SyncGuard.GuardedWork, SqlEventStorage.DatabaseFunction {
    public final Object input;
    public final Object reason;
    public final long count;

    public LogEventDroppedWriter(String logSource, DroppedEvents.DropReason dropReason, long droppedCount) {
        this.input = logSource;
        this.reason = dropReason;
        this.count = droppedCount;
    }

    public LogEventDroppedWriter(TransportEngine transportEngine, TransportTarget target, long delay) {
        this.input = transportEngine;
        this.reason = target;
        this.count = delay;
    }

    @Override
    public Object apply(Object obj) {
        String logSource = (String) this.input;
        DroppedEvents.DropReason dropReason = (DroppedEvents.DropReason) this.reason;
        long droppedCount = this.count;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        PayloadFormat format = SqlEventStorage.defaultFormat;
        // The row is keyed by the log source plus the reason's number as a string. The readCursor
        // result is cast to a Boolean that tells whether that pair already has a row.
        Object exists = SqlEventStorage.readCursor(database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", new String[]{logSource, Integer.toString(dropReason.getNumber())}), DatabaseCallbacks.MODE_5);
        if (!((Boolean) exists).booleanValue()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", logSource);
            contentValues.put("reason", Integer.valueOf(dropReason.getNumber()));
            contentValues.put("events_dropped_count", Long.valueOf(droppedCount));
            database.insert("log_event_dropped", (String) null, contentValues);
            return null;
        }
        // An existing row is incremented in SQL, so a stored count of 3 with droppedCount 2
        // becomes 5. A new pair starts at droppedCount.
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + droppedCount
                + " WHERE log_source = ? AND reason = ?", new String[]{logSource, Integer.toString(dropReason.getNumber())});
        return null;
    }

    @Override
    public final Object execute() {
        TransportEngine transportEngine = (TransportEngine) this.input;
        transportEngine.store.setNextCallTime((TransportTarget) this.reason, transportEngine.clock.now() + this.count);
        return null;
    }
}
