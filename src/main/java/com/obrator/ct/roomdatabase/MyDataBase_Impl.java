/*
 * Room database implementation for a single ThumbNail table at schema version 3. createOpenHelper
 * wires a delegate that creates, validates and drops that table and records the schema identity
 * hash. Its onOpen stores the connection and starts invalidation tracking on ThumbNail.
 * thumbNailDao lazily builds one shared DAO. clearAllTables deletes all rows, then checkpoints the
 * write-ahead log and compacts the file.
 */
package com.obrator.ct.roomdatabase;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ThumbNailDao;
import dao.ThumbNailDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MyDataBase_Impl extends MyDataBase {
    /**
     * Volatile so the unlocked read in thumbNailDao only ever sees a fully constructed DAO.
     */
    public volatile ThumbNailDao thumbNailDaoInstance;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so the tracker watches only ThumbNail for changes.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "ThumbNail");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 3 is the schema version Room compares with the stored database version to decide whether
        // migrations run. The first hash passed after the delegate must equal the one written into
        // room_master_table at creation. Any change to the table needs a new version and matching
        // hashes.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // t_id is assigned by SQLite on insert; path is nullable text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ThumbNail` (`t_id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash, which Room compares on each open to detect a
                // schema that changed without a version bump.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09b2fc32e9e6bd0d05d33c4f69ffdc89')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ThumbNail`");
                List<? extends RoomDatabase.Callback> list = MyDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    // Each registered callback is only checked for null here; none of its methods
                    // is called.
                    for (int i = 0; i < MyDataBase_Impl.this.mCallbacks.size(); i++) {
                        Objects.requireNonNull(MyDataBase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = MyDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < MyDataBase_Impl.this.mCallbacks.size(); i++) {
                        Objects.requireNonNull(MyDataBase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored and the invalidation tracker is set up on it before any
                // callback's onOpen runs.
                MyDataBase_Impl.this.mDatabase = db;
                MyDataBase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = MyDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0; i < MyDataBase_Impl.this.mCallbacks.size(); i++) {
                        MyDataBase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before migrations and drops FTS sync triggers so that the migration steps
                // can alter tables freely.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap columns = new HashMap(2);
                // t_id is position 1 of the primary key, while path's 0 means it is outside the
                // key. Both columns allow null and have no default.
                columns.put("t_id", new TableInfo.Column("t_id", "INTEGER", false, 1, null, 1));
                columns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                // The expected table has no foreign keys or indices, so an index added by hand
                // makes validation fail.
                TableInfo tableInfo = new TableInfo("ThumbNail", columns, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "ThumbNail");
                // A mismatch returns a failure carrying both the expected and the found table
                // descriptions, which Room reports as an error when opening.
                if (tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false,
                        "ThumbNail(com.obrator.ct.roomdatabase.ThumbNail).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
            }
        }, "09b2fc32e9e6bd0d05d33c4f69ffdc89", "34cbdc29ee38ec7e185c604e0b19ddfd");
        Context context = configuration.context;
        String name = configuration.name;
        // A configuration without a context throws IllegalArgumentException rather than building a
        // helper.
        if (context != null) {
            // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery; a null
            // name gives an in-memory database.
            return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws if called on the main thread, because deleting and vacuuming block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the delete fails, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls it back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `ThumbNail`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint copies the write-ahead log into the main file so that VACUUM can
            // reclaim the freed pages. SQLite rejects VACUUM inside an open transaction, hence the
            // inTransaction check.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so version changes rely on manual migrations or other
        // builder settings.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap();
        // The DAO needs no type converters, so its list is empty.
        typeConverters.put(ThumbNailDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override // com.obrator.ct.roomdatabase.MyDataBase
    public ThumbNailDao thumbNailDao() {
        ThumbNailDao thumbNailDao;
        // Fast path without locking once the DAO exists. The second check under the lock keeps
        // racing threads from building two instances.
        if (this.thumbNailDaoInstance != null) {
            return this.thumbNailDaoInstance;
        }
        synchronized (this) {
            if (this.thumbNailDaoInstance == null) {
                this.thumbNailDaoInstance = new ThumbNailDao_Impl(this);
            }
            thumbNailDao = this.thumbNailDaoInstance;
        }
        return thumbNailDao;
    }
}
