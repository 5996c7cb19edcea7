/*
 * A suspend function object run in a coroutine: it starts the download and sends the resulting
 * path to click.
 */
package app.obrator.utils

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of an online-wallpaper cell click: MethodsUtil.downloadFile fetches
 * "wallpaper_Images/<name>" for the key fileName ("wallpaper/<name>") with the progress dialog,
 * then click gets the local file path on the main thread.
 */
class WallpaperDownloadCoroutine(
        private val fileName: String,
        private val activity: Activity,
        private val click: (String) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runOnUiThread runs click on the main thread whatever thread delivers the path; a null
        // path throws NullPointerException at path!!.
        MethodsUtil.downloadFile(fileName, activity) { path ->
            activity.runOnUiThread { click(path!!) }
        }
    }
}
