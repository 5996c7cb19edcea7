/*
 * Fills a wallpaper list from either a remote listing or the local thumbnail table, chosen by
 * comparing today's date with the one stored in preferences. Without a connected network, only a
 * toast is shown. With no stored date, the "wallpaper/" folder is listed through Amplify Storage.
 * With an older date, the thumbnail table is cleared before the same listing runs. With today's
 * date, WallpaperLoader reads the cached rows on its own thread. Results reach the caller through
 * callback.
 */
package app.obrator.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import android.widget.Toast
import app.dialer.PrefsStore
import app.dialer.listeners.AmplifyErrorLogger
import com.amplifyframework.core.Amplify
import models.LinkItem
import com.obrator.ct.roomdatabase.MyDataBase
import com.obrator.ct.roomdatabase.ThumbNail
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadWallpapers(
        activity: Activity,
        database: MyDataBase,
        wallpapers: ArrayList<LinkItem>,
        callback: (Any) -> Unit) {
    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
    if (activeNetwork == null) {
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, "please check your internet connection", Toast.LENGTH_SHORT).show()
        }
    } else if (activeNetwork.isConnected) {
        val now = Calendar.getInstance().time
        System.out.println("Current time => $now")
        // Only the calendar day matters: two calls on the same day give equal strings, and month
        // names follow the device locale.
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        val formattedDate = dateFormat.format(now)
        try {
            // The "IDailer_Calling" preferences, opened by ApplicationClass at start
            val storedDate = PrefsStore.getPrefs().getString("date", "")!!
            if (storedDate == "") {
                Amplify.Storage.list(
                        "wallpaper/",
                        WallpaperListConsumer(database, activity, wallpapers) {
                            callback(it)
                        },
                        AmplifyErrorLogger.listFailure
                )
            } else if (storedDate != formattedDate) {
                // A date from another day makes the cached thumbnails stale, so they are deleted
                // before the fresh listing.
                database.thumbNailDao().deleteAll()
                Amplify.Storage.list(
                        "wallpaper/",
                        WallpaperListConsumer(database, activity, wallpapers) {
                            callback(it)
                        },
                        AmplifyErrorLogger.listFailure
                )
            } else {
                // The loader assigns the table's rows to dbList.element, so the holder is shared
                // rather than passing a plain list.
                val dbList: Ref.ObjectRef<ArrayList<ThumbNail>> =
                        Ref.ObjectRef<ArrayList<ThumbNail>>()
                dbList.element = ArrayList()
                val executor = Executors.newSingleThreadExecutor()
                executor.execute(WallpaperLoader(
                        dbList,
                        database,
                        activity,
                        wallpapers
                ) {
                    callback(it)
                })
                // shutdown lets the queued loader finish before the thread ends; nothing here
                // waits for it.
                executor.shutdown()
            }
        } catch (e: Exception) {
            // Failures in the preference read or the calls above are only logged, and callback is
            // not invoked.
            Log.d("TAG", "checkInternet: ${e.message}")


        }
    } else {
        // A network that exists but is not connected gets the same toast as the null case, and
        // nothing is loaded.
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, "please check your internet connection", Toast.LENGTH_SHORT).show()
        }

    }
}
