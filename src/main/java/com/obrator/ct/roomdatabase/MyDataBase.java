/*
 * Abstract Room database whose only DAO accessor is thumbNailDao; MyDataBase_Impl supplies its
 * body.
 */
package com.obrator.ct.roomdatabase;

import androidx.room.RoomDatabase;

import dao.ThumbNailDao;

public abstract class MyDataBase extends RoomDatabase {
    public abstract ThumbNailDao thumbNailDao();
}
