/*
 * Handles the listing of stored wallpaper objects. Each listed key other than the folder marker
 * "wallpaper/" is saved as a ThumbNail row in the Room database, and today's date is written to
 * shared preferences under "date". After the loop, a WallpaperListUpdater carrying the activity,
 * database, list and click callback is posted to the UI thread, so it runs only after the inserts.
 * PrefsStore.prefs is created on first use from ApplicationClass.application.
 */
package app.obrator.utils;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageItem;
import com.amplifyframework.storage.result.StorageListResult;
import com.obrator.ct.classes.ApplicationClass;
import com.obrator.ct.roomdatabase.MyDataBase;
import com.obrator.ct.roomdatabase.ThumbNail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.dialer.PrefsStore;

public final class WallpaperListConsumer implements Consumer<StorageListResult> {
    public final MyDataBase db;
    public final Activity context;
    /**
     * Not touched here; it is handed on to WallpaperListUpdater.
     */
    public final ArrayList wallpaperList;
    public final Function1<Object, Unit> click;

    public WallpaperListConsumer(MyDataBase db, Activity activity, ArrayList wallpaperList, Function1<Object, Unit> click) {
        this.db = db;
        this.context = activity;
        this.wallpaperList = wallpaperList;
        this.click = click;
    }

    @Override
    public final void accept(StorageListResult result) {
        MyDataBase db = this.db;
        Activity activity = this.context;
        ArrayList wallpaperList = this.wallpaperList;
        Function1 click = this.click;
        Intrinsics.checkNotNullParameter(db, "$db");
        Intrinsics.checkNotNullParameter(activity, "$context");
        Intrinsics.checkNotNullParameter(wallpaperList, "$S3Wallpaper_Model_arrayList");
        Intrinsics.checkNotNullParameter(click, "$click");
        Intrinsics.checkNotNullParameter(result, "result");
        Iterable<StorageItem> items = result.getItems();
        Intrinsics.checkNotNullExpressionValue(items, "result.items");
        for (StorageItem storageItem : items) {
            // The folder entry itself is skipped
            if (!Intrinsics.areEqual(storageItem.getKey(), "wallpaper/")) {
                // Makes one insert call per non-folder key: a listing of wallpaper/,
                // wallpaper/a.jpg and wallpaper/b.jpg makes two.
                db.thumbNailDao().insert(new ThumbNail(null, storageItem.getKey()));
                Date time = Calendar.getInstance().getTime();
                Intrinsics.checkNotNullExpressionValue(time, "getInstance().getTime()");
                String message = "Current time => " + time;
                System.out.println(message);
                // Gives the day of month, the abbreviated month name in the device locale and the
                // year, joined by hyphens.
                String format = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(time);
                Intrinsics.checkNotNullExpressionValue(format, "df.format(c)");
                String value = "" + format;
                Intrinsics.checkNotNull("date");
                Intrinsics.checkNotNull(value);
                Intrinsics.checkNotNullParameter("date", "key");
                Intrinsics.checkNotNullParameter(value, "value");
                // PrefsStore.init runs with the application context only while prefs is still
                // null; the inner check repeats the outer one.
                if (PrefsStore.prefs == null) {
                    Application application = ApplicationClass.application;
                    Intrinsics.checkNotNull(application);
                    Intrinsics.checkNotNullParameter(application, "context");
                    if (PrefsStore.prefs == null) {
                        PrefsStore.init(application);
                    }
                }
                SharedPreferences sharedPreferences = PrefsStore.prefs;
                // If init left prefs unset, this throws an uninitialized-property exception.
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                    throw null;
                }
                // apply updates memory at once and persists in the background; since this runs for
                // each item, the same day's string is simply rewritten.
                sharedPreferences.edit().putString("date", value).apply();
            }
        }
        // Posted even when no item qualifies, so the updater also runs for an empty listing.
        ThreadUtils.runOnUiThread(new WallpaperListUpdater(activity, db, wallpaperList, click));
    }
}
