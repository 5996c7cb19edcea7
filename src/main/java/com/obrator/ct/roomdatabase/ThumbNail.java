/*
 * Room entity for one row of the ThumbNail table: t_id is the generated key and path the stored
 * key text. ThumbNailDao_Impl reads and writes both fields directly.
 */
package com.obrator.ct.roomdatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cached wallpaper key: table ThumbNail(t_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT).
 * A null t_id lets SQLite assign the next id on insert.
 */
@Entity(tableName = "ThumbNail")
public final class ThumbNail {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "t_id")
    public Integer t_id;

    /** The storage key, e.g. "wallpaper/a.jpg". */
    @ColumnInfo(name = "path")
    public String path;

    public ThumbNail(Integer t_id, String path) {
        this.t_id = t_id;
        this.path = path;
    }
}
