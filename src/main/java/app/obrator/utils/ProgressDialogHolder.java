/*
 * Holds one process-wide progress dialog in a static field. show builds a new non-cancelable
 * dialog from custom_progressbar, stores it, shows it and sets its label. getDialog hands back the
 * stored dialog and throws if show has not run yet.
 */
package app.obrator.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.obrator.ct.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressDialogHolder {
    public static Dialog dialog;

    public static final class ProgressDialogHelper {
        public static final void show(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Dialog dialog = new Dialog(context);
            Intrinsics.checkNotNullParameter(dialog, "<set-?>");
            // Each call replaces the stored reference, so getDialog returns the most recently
            // built dialog.
            ProgressDialogHolder.dialog = dialog;
            getDialog().setContentView(R.layout.custom_progressbar);
            Window window = getDialog().getWindow();
            if (window != null) {
                // Color 0 is fully transparent, so only the layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            getDialog().setCancelable(false);
            getDialog().show();
            ((TextView) getDialog().findViewById(R.id.txt_progressbar)).setText("Please Wait!!");
        }

        public static final Dialog getDialog() {
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                return dialog;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
    }
}
