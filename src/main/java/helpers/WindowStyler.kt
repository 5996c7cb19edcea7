/*
 * Wraps the colour in a ColorDrawable and makes it the whole window's background, replacing any
 * background from the theme; the colour is an ARGB int, so 0x80000000 would be half-transparent
 * black.
 */
package helpers

import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Gives a dialog window a plain colour background; 0 is transparent, so only the layout's own
 * background is drawn.
 */
object WindowStyler {
    @JvmStatic
    fun apply(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }
}
