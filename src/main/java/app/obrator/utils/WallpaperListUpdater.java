/*
 * Appends one LinkItem per row of the thumbnail table to the shared wallpaper list, with the row's
 * path as the item's id, then passes that same list object to the callback. The list is appended
 * to and never cleared, so running twice adds every row again after the first batch.
 */
package app.obrator.utils;

import android.app.Activity;

import com.obrator.ct.roomdatabase.MyDataBase;
import com.obrator.ct.roomdatabase.ThumbNail;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import models.LinkItem;

/**
 * After a storage listing was cached: fills the wallpaper list from the thumbnail table (one
 * LinkItem per stored key) and hands it to click. Runs on the main thread.
 */
public final class WallpaperListUpdater implements Runnable {
    public final Activity activity;
    public final MyDataBase db;
    public final ArrayList<LinkItem> wallpaperList;
    public final Function1 click;

    public WallpaperListUpdater(Activity activity, MyDataBase db, ArrayList<LinkItem> wallpaperList, Function1 click) {
        this.activity = activity;
        this.db = db;
        this.wallpaperList = wallpaperList;
        this.click = click;
    }

    @Override
    public void run() {
        // An empty table adds nothing, but the callback below still fires with the list as it was.
        for (ThumbNail thumbNail : db.thumbNailDao().getAll()) {
            LinkItem item = new LinkItem();
            item.id = thumbNail.path;
            wallpaperList.add(item);
        }
        click.invoke(wallpaperList);
    }
}
