/*
 * Permission callback: a grant leaves the contact detail screen with a back press; a denial does
 * nothing.
 */
package com.obrator.ct.fragments

class PermissionBackHandler(
    private val fragment: ContactDetail_Fragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            fragment.requireActivity().onBackPressed()
        }
    }
}
