/*
 * setContentView runs before show() so the dialog has its layout when it appears; the returned
 * view comes straight from findViewById, with no check that viewId exists in that layout.
 */
package helpers

import android.app.Dialog
import android.view.View

/**
 * Sets the dialog's layout, shows it, and returns one of its views.
 */
object DialogViewLoader {
    @JvmStatic
    fun <T : View> load(dialog: Dialog, layoutId: Int, viewId: Int): T {
        dialog.setContentView(layoutId)
        dialog.show()
        return dialog.findViewById(viewId)
    }
}
