package com.obrator.ct.fragments

/**
 * Callback that forwards to dialShownNumber, which dials the displayed number.
 */
class SaveAction(
    private val fragment: ContactDetail_Fragment
) : () -> Unit {
    override fun invoke() {
        fragment.dialShownNumber()
    }
}
