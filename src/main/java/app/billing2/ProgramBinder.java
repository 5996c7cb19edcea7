/*
 * Binds SQL argument values for a Program. Each bind call is either forwarded to an Android
 * SQLiteProgram or, when kind is 0, stored in a List at the zero-based slot for the one-based SQL
 * index. The only constructor shown always selects the forwarding mode. Every bind and close call
 * switches on kind, so kind and the runtime type of statement must agree.
 */
package app.billing2;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

import sqlite.Program;

public class ProgramBinder implements Program {
    // 0: values are collected in a List; otherwise they are bound to an SQLiteProgram.
    public final int kind;
    /**
     * Holds a List of collected values when kind is 0 and an SQLiteProgram otherwise.
     */
    public Object statement;
    public ProgramBinder(SQLiteProgram program) {
        kind = 1;
        this.statement = program;
    }
    /**
     * Converts the one-based SQLite index to a list position and pads the list with nulls up to
     * it, so indices can arrive in any order. For example, binding index 3 into an empty list adds
     * three nulls, then sets position 2.
     */
    public void bindObject(int index, Object value) {
        int arrayIndex = index - 1;
        if (arrayIndex >= ((List)statement).size()) {
            for (int i = ((List) statement).size(); i <= arrayIndex; i++) {
                ((List) statement).add(null);
            }
        }
        ((List) statement).set(arrayIndex, value);
    }

    @Override
    public void bindNull(int index) {
        switch (kind) {
            case 0:
                bindObject(index, null);
                break;
            default:
                ((SQLiteProgram)statement).bindNull(index);
        }
    }

    @Override
    public void bindDouble(int index, double value) {
        switch (kind) {
            case 0:
                bindObject(index, value);
                break;
            default:
                ((SQLiteProgram)statement).bindDouble(index, value);
        }
    }

    @Override
    public void bindLong(int index, long value) {
        switch (kind) {
            case 0:
                bindObject(index, value);
                break;
            default:
                ((SQLiteProgram)statement).bindLong(index, value);
        }
    }

    @Override
    public void bindString(int index, String value) {
        switch (kind) {
            case 0:
                bindObject(index, value);
                break;
            default:
                ((SQLiteProgram)statement).bindString(index, value);
        }
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        switch (kind) {
            case 0:
                bindObject(index, value);
                break;
            default:
                ((SQLiteProgram)statement).bindBlob(index, value);
        }
    }

    @Override
    public void close() {
        // In list mode close has nothing to release; only an SQLiteProgram is closed.
        switch (kind) {
            case 0:
                break;
            default:
                ((SQLiteProgram)statement).close();
        }
    }
}
