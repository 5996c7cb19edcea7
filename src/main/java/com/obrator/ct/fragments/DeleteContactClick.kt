/*
 * Callback that builds the delete-contact popup for the contact detail screen, whatever Boolean it
 * receives. No goes to DialogDismissListener with 6. Yes goes to DeleteContactListener with the
 * activity, the fragment's contactId, a ContactDetailBackHandler for the fragment and the dialog.
 */
package com.obrator.ct.fragments

import android.app.Dialog
import android.widget.TextView
import com.obrator.ct.R
import app.billing.DialogDismissListener
import helpers.DialogViewLoader
import helpers.WindowStyler
import app.obrator.utils.DeleteContactListener

class DeleteContactClick(
    private val fragment: ContactDetail_Fragment
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        val activity = fragment.requireActivity()
        // The id populateViews looked up by number ("-1" when the number has no saved contact).
        val contactId = fragment.contactId
        val backHandler = ContactDetailBackHandler(fragment)

        val dialog = Dialog(activity).apply {
            window?.let { WindowStyler.apply(0, it) }
        }

        val tvLabelNo: TextView = DialogViewLoader.load(dialog, R.layout.delete_contact_popup, R.id.tv_label_no)
        val tvLabelYes: TextView = dialog.findViewById(R.id.tv_label_yes)

        tvLabelNo.setOnClickListener(DialogDismissListener(dialog, 6))
        // contactId is the value read when the popup was built; a later change in the fragment
        // doesn't reach this listener.
        tvLabelYes.setOnClickListener(
            DeleteContactListener(
                activity,
                contactId,
                backHandler,
                dialog
            )
        )
    }
}
