package app.obrator.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.StorageAccessLevel
import com.amplifyframework.storage.options.StorageDownloadFileOptions
import com.bumptech.glide.Glide
import com.obrator.ct.R
import com.obrator.ct.classes.ApplicationClass
import download.DownloadCallbackAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.callbacks.StorageResultConsumer
import java.io.File
import kotlin.UninitializedPropertyAccessException

class MethodsUtil {
    companion object {
        lateinit var infoDialog_perm: Dialog
        suspend fun downloadFile(
            url: String,
            activity: Activity,
            onDownloaded: (file: String?) -> Unit
        ) {
            // Splitting on "/" makes key[1] the local file name, so url must hold at least one
            // "/". For example "wallpaper/a.jpg" gives key[1] = "a.jpg".
            val key = url.split("/")
            // Every "wallpaper" in url is replaced, so "wallpaper/a.jpg" becomes the remote path
            // "wallpaper_Images/a.jpg".
            val url1 = url.replace("wallpaper", "wallpaper_Images")

            if (File("/data/user/0/com.obrator.ct/files/wallpaper_downloads" + key[1]).exists()){
                Toast.makeText(activity, "file already downloaded", Toast.LENGTH_SHORT).show()
                // On this path onDownloaded is never invoked.
                return
            }
            else{
                val file =
                    File(ApplicationClass.appContext().getExternalFilesDir("wallpaper_downloads/"), "${key[1]}")
                if (file.exists()) {
                    try {
                        Log.e("TAG", "Files pare hh")
                        // Catches the case where no dialog has been created yet in this process,
                        // and one whose window is already gone.
                        if (infoDialog_perm.isShowing) {
                            infoDialog_perm.dismiss()
                        }
                    } catch (e: IllegalArgumentException) {

                    } catch (e: UninitializedPropertyAccessException) {

                    }
                    // A file already in external storage is reported without downloading again.
                    onDownloaded.invoke(file.absolutePath)
                } else {

                    // The dialog and Glide must run on the main thread, whatever dispatcher the
                    // caller uses.
                    withContext(Dispatchers.Main) {
                        infoDialog_perm = Dialog(activity)
                        infoDialog_perm.apply {
                            setContentView(R.layout.download_dialoge)
                            window?.apply {
                                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            }
                            window?.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
                            )
                            // The user cannot dismiss the dialog; it stays open until code closes
                            // it.
                            setCancelable(false)
                            show()
                        }

                        val imageView = infoDialog_perm.findViewById<ImageView>(R.id.image_download)

                        Glide.with(activity)
                            .asGif()
                            .load(R.drawable.ic_download_anim)
                            .into(imageView)


                    }

                    // Specify the operation options
                    val options = StorageDownloadFileOptions.builder()
                        .accessLevel(StorageAccessLevel.PUBLIC)
                        .build()
                    // This starts only after the dialog is shown, because withContext suspends
                    // until that block returns.
                    Amplify.Storage.downloadFile(
                        // Specify the remote path
                        url1,
                        file,
                        options,
                        DownloadProgressConsumer,
                        DownloadCallbackAdapter(onDownloaded, activity),
                        StorageResultConsumer(activity)
                    )

                }
            }

        }
    }
}
