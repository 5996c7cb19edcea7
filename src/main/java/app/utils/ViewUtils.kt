/*
 * Stateless helpers for views, colors, characters and disposables, gathered in one object whose
 * only state is the nullable factory field. Most of them are pure functions of their arguments.
 * The elevation helpers change a shape drawable's state and call its x() only when a value really
 * changes.
 */
package app.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import java.util.Locale
import m8.b_2
import i0.a_2
import id.x_2
import a0.c_2
import q0.a0_2

object ViewUtils {
    var factory : c_2? = null
    /**
     * Checks the q flag before and again inside the lock, so a container disposed between the two
     * checks is still seen. The set p is created lazily under the same lock.
     */
    fun addDisposable(disposable : qb.b_2, compositeDisposable: qb.a_2): qb.b_2 {
        if (!compositeDisposable.q) {
            synchronized(compositeDisposable) {
                if (!compositeDisposable.q) {
                    val set: vb.d_2<qb.b_2> = compositeDisposable.p?: kotlin.run {
                        val result = vb.d_2<qb.b_2>()
                        compositeDisposable.p = result
                        result
                    }
                    set.a(disposable)
                    return disposable
                }
            }
        }
        // Already disposed container: dispose the new entry right away
        sb.a_2.dispose(disposable as ub.a_2)
        return disposable
    }
    /**
     * Any radix from 2 to 36 is returned unchanged, while 1 or 37 throw.
     */
    fun checkRadix(radix: Int): Int {
        if (radix !in 2..36) {
            throw IllegalArgumentException("radix $radix was not in valid range ${2..36 }")
        }
        return radix
    }
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        return (a as Comparable<Any>).compareTo(b)
    }
    fun capitalizeChar(c: Char, locale: Locale): String {
        val string = c.toString()
        var uppercase = string.uppercase(locale)

        // A multi-character upper case such as "SS" from 'ß' keeps its first letter and lowers the
        // rest, giving "Ss".
        if (uppercase.length > 1) {
            uppercase = if (c == '\u0149') {
                uppercase // 'ŉ' keeps its full upper case form
            } else {
                uppercase[0] +
                        uppercase.substring(1).lowercase(Locale.ROOT)
            }
        } else {
            // Title case only where the locale gives the same upper case as the root locale
            if (uppercase == string.uppercase(Locale.ROOT)) {
                uppercase = Character.toTitleCase(c).toString()
            }

        }
        return uppercase
    }

    fun createFactory(pathType: Int): c_2 {
        // Only 1 selects p8.d_2, while 0 and every other value give p8.h_2.
        return when (pathType) {
            0 -> p8.h_2()
            1 -> p8.d_2()
            else -> p8.h_2()
        }
    }

    fun createDefault() : p8.e_2 {
        return p8.e_2(0)
    }
    fun charEqualsIgnoreCase(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
        if (char1 == char2) return true
        if (!ignoreCase) return false

        val upper1 = char1.uppercaseChar()
        val upper2 = char2.uppercaseChar()

        // Comparing the lower case of the upper case forms also matches characters whose case
        // mappings are not symmetric.
        return upper1 == upper2 || upper1.lowercaseChar() == upper2.lowercaseChar()
    }

    fun Context.getThemeIntOrDefault(attr: Int, defValue: Int): Int {
        // When the lookup returns null, defValue is returned.
        return b_2.a(this, attr)?.data ?: defValue
    }

    fun View.resolveViewAttr(resId: Int): Int {
        return b_2.c(context, resId, javaClass.canonicalName)
    }

    fun isLightColor(@ColorInt color: Int): Boolean {
        if (color == Color.TRANSPARENT) {
            return false
        }
        // A per-thread buffer is reused, so the conversion allocates only once per thread.
        val threadLocal = a_2.a
        var temp = threadLocal.get() as DoubleArray?
        if (temp == null) {
            temp = DoubleArray(3)
            threadLocal.set(temp)
        }
        if (temp.size != 3) {
            throw IllegalArgumentException("outXyz must have a length of 3.")
        }

        val red = Color.red(color) / 255.0
        val green = Color.green(color) / 255.0
        val blue = Color.blue(color) / 255.0

        // sRGB components to linear before the XYZ conversion
        val r = if (red < 0.04045) red / 12.92 else Math.pow((red + 0.055) / 1.055, 2.4)
        val g = if (green < 0.04045) green / 12.92 else Math.pow((green + 0.055) / 1.055, 2.4)
        val b = if (blue < 0.04045) blue / 12.92 else Math.pow((blue + 0.055) / 1.055, 2.4)

        val x = 100 * (0.4124 * r + 0.3576 * g + 0.1805 * b)
        val y = 100 * (0.2126 * r + 0.7152 * g + 0.0722 * b)
        val z = 100 * (0.0193 * r + 0.1192 * g + 0.9505 * b)

        temp[0] = x
        temp[1] = y
        temp[2] = z

        val lightness = temp[1]
        // Only Y, the luminance, decides the result. White gives Y = 100, so it is light. Gray
        // 0x808080 gives about 21.6, so it is not. Alpha is ignored except for fully transparent.
        return lightness / 100 > 0.5
    }
    fun Char.isBlankChar(): Boolean =
        Character.isWhitespace(this) || Character.isSpaceChar(this)
    @ColorInt
    fun @receiver:ColorInt Int.modulateAlpha(@ColorInt color2: Int, alphaMod: Float): Int {
        val srcAlpha = Color.alpha(color2)
        // For example, an alpha of 200 with alphaMod 0.5 becomes 100, and the result is then
        // combined with the receiver by a_2.b.
        val newAlpha = Math.round(srcAlpha * alphaMod)
        return a_2.b(a_2.e(color2, newAlpha), this)
    }
    fun Int.floorMod(mod: Int): Int {
        // This maps a negative remainder into 0 until mod. For example, -7 floorMod 3 gives -1 + 3
        // = 2, and a mod of 0 throws ArithmeticException.
        return (this % mod).let { if (it < 0) it + mod else it }
    }
    /**
     * Searches the sorted v for x1ext + 1 within the first u.size entries. It returns the hit
     * index, or else the insertion point. With v = [2,5,9], x1ext 4 gives 1 and x1ext 5 gives 2.
     */
    fun x_2.binarySearchIndex(x1ext: Int): Int {
        var left = 0
        var right = this.u.size - 1

        val values = this.v
        val key = x1ext + 1

        while (left <= right) {
            val midpoint = (left + right) / 2
            val current = values[(midpoint)]
            when {
                current < key -> left = midpoint + 1
                current > key -> right = midpoint - 1
                else -> return if (midpoint < 0) (midpoint).inv() else midpoint
            }
        }
        val midpoint: Int = -left - 1

        return if (midpoint < 0) (midpoint).inv() else midpoint
    }

    fun View.setShapeElevation(value: Float) {
        (background as? p8.f_2)?.apply {
            // This runs only when the background is a p8.f_2, and it redraws only on a real
            // change.
            if (p.o != value) {
                p.o = value
                x()
            }
        }
    }
    fun View.updateElevationFromParents(drawable: p8.f_2) {
        // Does nothing unless p.b exists and its flag a is set.
        val overlay = drawable.p.b ?: return
        if (!overlay.a) return
        var newElevationFromParents = 0f
        var parent = this.parent
        // Adds a value from a0_2.i_2.i for every View ancestor up to the first non-View parent.
        while (parent is View) {
            newElevationFromParents += a0_2.i_2.i(parent)
            parent = parent.parent
        }
        val state = drawable.p
        if (state.n != newElevationFromParents) {
            state.n = newElevationFromParents
            drawable.x()
        }
    }

}
