/*
 * Implements ThumbNailDao over a RoomDatabase. The constructor prepares an insertion adapter with
 * the INSERT statement and a shared DELETE statement. insert and deleteAll run these inside a
 * transaction, and getAll runs a fresh SELECT and maps each cursor row to a ThumbNail. Every
 * method first asserts it is not inside a suspending transaction, and releases each statement or
 * cursor it takes in a finally block.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obrator.ct.roomdatabase.ThumbNail;

import java.util.ArrayList;
import java.util.List;

/**
 * The ThumbNail DAO over the ThumbNail table, in the form Room generates.
 */
public final class ThumbNailDao_Impl implements ThumbNailDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ThumbNail> __insertionAdapterOfThumbNail;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ThumbNailDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfThumbNail = new EntityInsertionAdapter<ThumbNail>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a duplicate t_id fail with a constraint error; insert then never
                // reaches setTransactionSuccessful, so endTransaction rolls back.
                return "INSERT OR ABORT INTO `ThumbNail` (`t_id`,`path`) VALUES (?,?)";
            }

            // Placeholders 1 and 2 follow the column order in the INSERT above, t_id then path.
            @Override
            protected void bind(SupportSQLiteStatement stmt, ThumbNail value) {
                // A null id binds NULL, so SQLite assigns the next autoincrement id.
                if (value.t_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.t_id);
                }
                if (value.path == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.path);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM ThumbNail";
            }
        };
    }

    @Override
    public void insert(ThumbNail thumbNail) {
        // endTransaction in the finally block commits only if setTransactionSuccessful ran, so any
        // exception from the insert leaves the table unchanged.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfThumbNail.insert(thumbNail);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is borrowed here and must be returned even if the transaction
        // throws, which the outer finally does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<ThumbNail> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ThumbNail", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // instead of reading the wrong one.
            final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "t_id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            // Presized to the row count; an empty table gives an empty list, never null.
            final List<ThumbNail> _result = new ArrayList<ThumbNail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // isNull is checked first because getInt would read NULL as 0, so a NULL t_id
                // stays null in the entity.
                final Integer _tmpTId = _cursor.isNull(_cursorIndexOfTId) ? null : _cursor.getInt(_cursorIndexOfTId);
                final String _tmpPath = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
                _result.add(new ThumbNail(_tmpTId, _tmpPath));
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
