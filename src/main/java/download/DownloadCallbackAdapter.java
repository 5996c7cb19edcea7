/*
 * Runs once a storage download completes: it closes the download dialog kept in MethodsUtil, then
 * passes the local file's absolute path to the callback given at construction.
 */
package download;

import android.app.Activity;
import android.app.Dialog;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.result.StorageDownloadFileResult;

import app.obrator.utils.MethodsUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Success callback of MethodsUtil.downloadFile: closes the download dialog and hands the
 * downloaded file's absolute path to onDownloaded.
 */
public final class DownloadCallbackAdapter implements Consumer<StorageDownloadFileResult> {
    public final Function1<? super String, Unit> onDownloaded;
    public final Activity activity;

    public DownloadCallbackAdapter(Function1<? super String, Unit> onDownloaded, Activity activity) {
        this.onDownloaded = onDownloaded;
        this.activity = activity;
    }

    @Override
    public void accept(StorageDownloadFileResult result) {
        // The dialog is read when the download completes, so it is whichever dialog the static
        // field holds at that moment; a null field ends accept() with a NullPointerException.
        Dialog dialog = MethodsUtil.downloadDialog;
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {
            // The dialog's window is already gone (the activity was closed).
        }
        onDownloaded.invoke(result.getFile().getAbsolutePath());
    }
}
