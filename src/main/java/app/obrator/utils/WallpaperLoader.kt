/*
 * A Runnable that turns cached thumbnail rows into LinkItems in wallpapers and then posts
 * DispatchRunnable with click and that list to the UI thread. When the table is empty, it also
 * starts a remote "wallpaper/" listing whose consumer calls click.
 */
package app.obrator.utils

import android.app.Activity
import app.task.DispatchRunnable
import com.amplifyframework.core.Amplify
import models.LinkItem
import com.obrator.ct.roomdatabase.MyDataBase
import com.obrator.ct.roomdatabase.ThumbNail
import app.dialer.listeners.AmplifyErrorLogger
import kotlin.jvm.internal.Ref

class WallpaperLoader(
        private val dbList: Ref.ObjectRef<ArrayList<ThumbNail>>,
        private val database: MyDataBase,
        private val activity: Activity,
        private val wallpapers: ArrayList<LinkItem>,
        private val click: (Any) -> Unit) : Runnable {
    override fun run() {
        // A NullPointerException from the DAO read or the cast is ignored, and the loop below then
        // uses dbList's earlier contents.
        try {
            dbList.element = database.thumbNailDao().all as ArrayList<ThumbNail>
            if (dbList.element.size == 0) {
                Amplify.Storage.list(
                        "wallpaper/",
                        WallpaperListConsumer(database, activity, wallpapers) {
                            click(it)
                        },
                        AmplifyErrorLogger.listFailure
                )
            }
        } catch (e: NullPointerException) {
        }
        for (thumbnail in dbList.element) {
            println(thumbnail)
            val item = LinkItem()
            item.id = thumbnail.path
            wallpapers.add(item)

        }
        // This is posted even when the table was empty, so click can also run with the unchanged
        // list.
        activity.runOnUiThread(
                DispatchRunnable(
                        click,
                        wallpapers
                )
        )
    }
}
