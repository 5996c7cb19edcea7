/*
 * Wraps another OpenHelper. The database name and the write-ahead logging switch pass straight
 * through to delegate, and getDelegate exposes that same object through OpenHelperProvider.
 * delegate must be assigned before either forwarding call, because neither checks it for null.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import sqlite.Database;
import sqlite.OpenHelper;
import sqlite.Statement;

/**
 * Open helper that forwards the database name and write-ahead logging calls to a delegate.
 */
public final class DelegatingOpenHelper implements OpenHelper, OpenHelperProvider {
    /**
     * Assigned by the caller after construction. getDatabaseName and setWriteAheadLoggingEnabled
     * dereference it directly.
     */
    public OpenHelper delegate;
    public WrappedDatabase database;

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public Database getWritableDatabase() {
        // An unassigned database field fails here with a NullPointerException, before the
        // unconditional throw below.
        Objects.requireNonNull(database);
        // Always fails: no usable connection is available here.
        throw new NullPointerException();
    }

    @Override
    public void close() {
        // Always fails: no usable connection is available here.
        throw new NullPointerException();
    }

    @Override
    public OpenHelper getDelegate() {
        return delegate;
    }

    public static final class WrappedDatabase implements Database {
    }

    /**
     * Holds SQL text together with a list of bind arguments.
     */
    public static class SqlQuery implements Statement {
        public String sql;
        public ArrayList<Object> bindArgs;
    }

}
