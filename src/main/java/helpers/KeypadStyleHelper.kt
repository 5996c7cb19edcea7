/*
 * Takes the binding's nine check marks and nine previews as two lists and resets each entry once,
 * so afterwards no style looks chosen.
 */
package helpers

import android.app.Activity
import android.view.View
import databinding.FragmentDialpadStylesBinding

/**
 * Clears the shown selection of the keypad style chooser: every check mark hidden and unchecked,
 * every preview without the selected border.
 */
object KeypadStyleHelper {
    @JvmStatic
    fun refreshSelection(activity: Activity, binding: FragmentDialpadStylesBinding) {
        val checks = listOf(
            binding.checkStyle1, binding.checkStyle2, binding.checkStyle3,
            binding.checkStyle4, binding.checkStyle5, binding.checkStyle6,
            binding.checkStyle7, binding.checkStyle8, binding.checkStyle9,
        )
        for (check in checks) {
            check.isChecked = false
            // GONE rather than INVISIBLE, so hidden check marks take no space.
            check.visibility = View.GONE
        }
        val selectors = listOf(
            binding.llStyle1Selector, binding.llStyle2Selector, binding.llStyle3Selector,
            binding.llStyle4Selector, binding.llStyle5Selector, binding.llStyle6Selector,
            binding.llStyle7Selector, binding.llStyle8Selector, binding.llStyle9Selector,
        )
        for (selector in selectors) {
            // Setting null removes any background the preview had, including one set in the
            // layout, not only a selection border.
            selector.background = null
        }
    }
}
