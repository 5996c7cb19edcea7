/*
 * Stateless progress consumer for a storage transfer that mirrors each update into the shared
 * MethodsUtil.downloadDialog, setting its progress bar and percentage label. The dialog must be
 * assigned before the first progress event, or each access throws an uninitialized-property
 * exception.
 */
package app.obrator.utils;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.obrator.ct.R;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadProgressConsumer implements Consumer<StorageTransferProgress> {
    public static final DownloadProgressConsumer INSTANCE = new DownloadProgressConsumer();

    @Override
    public final void accept(StorageTransferProgress progress) {
        // Converts the fraction to a whole percent, truncated: 0.456 becomes 45.6, then 45.
        int fractionCompleted = (int) (progress.getFractionCompleted() * 100.0d);
        Dialog dialog = MethodsUtil.downloadDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadDialog");
            throw null;
        }
        ((ProgressBar) dialog.findViewById(R.id.progressbar_download)).setProgress(fractionCompleted);
        Dialog dialog2 = MethodsUtil.downloadDialog;
        if (dialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadDialog");
            throw null;
        }
        ((TextView) dialog2.findViewById(R.id.txt_percentage)).setText(fractionCompleted + "%");
    }
}
