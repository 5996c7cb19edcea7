/*
 * Declares the three operations on the ThumbNail table: add one row, clear all rows, and read all
 * rows.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.obrator.ct.roomdatabase.ThumbNail;

import java.util.List;

/**
 * Access to the cached wallpaper keys; ThumbNailDao_Impl is the implementation MyDataBase_Impl
 * hands out.
 */
@Dao
public interface ThumbNailDao {
    /**
     * A duplicate t_id makes the insert fail, as the INSERT OR ABORT in ThumbNailDao_Impl shows.
     */
    @Insert
    void insert(ThumbNail thumbNail);

    @Query("DELETE FROM ThumbNail")
    void deleteAll();

    /** Every row in insertion order; the list is an ArrayList. */
    @Query("SELECT * FROM ThumbNail")
    List<ThumbNail> getAll();
}
