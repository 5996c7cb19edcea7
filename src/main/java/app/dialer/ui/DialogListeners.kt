package app.dialer.ui

import android.content.DialogInterface

/** Shared dialog button listeners. */
object DialogListeners {
    /** Closes the dialog. */
    val ok = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
}
