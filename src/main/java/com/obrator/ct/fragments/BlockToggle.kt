/*
 * Callback that turns a blocked or not-blocked answer into the matching confirmation on the
 * contact detail screen. Both branches read the fragment's activity and binding when invoked, so
 * the fragment must be attached and past onCreateView by then. The unblock branch builds and shows
 * an AlertDialog. The block branch builds the same block-contact popup as BlockDialog, wiring No
 * to DialogDismissListener with 3 and Yes to ConfirmClickListener with the activity, binding and
 * dialog.
 */
package com.obrator.ct.fragments

import android.app.Dialog
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obrator.ct.R
import app.billing.ConfirmClickListener
import app.billing.DialogDismissListener
import blocked.numbers.NoOpClickListener
import helpers.DialogViewLoader
import helpers.WindowStyler
import app.obrator.utils.UnblockContactListener

class BlockToggle(
    private val fragment: ContactDetail_Fragment
) : (Boolean) -> Unit {
    // Asks to unblock a blocked contact, otherwise offers to block it
    override fun invoke(blocked: Boolean) {

        if (blocked) {
            val activity = fragment.requireActivity()
            val binding = fragment.binding
            AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(
                    R.string.confirmation_of_unblock)
                )
                // OK hands the binding to UnblockContactListener so it can update this screen, and
                // Cancel only closes the dialog (NoOpClickListener).
                setPositiveButton(activity.getString(R.string.ok),  UnblockContactListener(
                    binding,
                    activity
                ))
                setNegativeButton(activity.getString(R.string.cancel),  NoOpClickListener.INSTANCE)
                // create().show() runs inside apply, after the title and both buttons are set on
                // the builder, so the dialog is built with all three.
                create().show()
            }
        } else {
            val activity = fragment.requireActivity()
            val binding = fragment.binding
            val dialog = Dialog(activity).apply {
                window?.let { WindowStyler.apply(0, it) }
            }

            val tvLabelNo: TextView = DialogViewLoader.load(dialog, R.layout.block_contact_popup, R.id.tv_label_no)
            val tvLabelYes: TextView = dialog.findViewById(R.id.tv_label_yes)

            tvLabelNo.setOnClickListener(DialogDismissListener(dialog, 3))
            tvLabelYes.setOnClickListener(
                ConfirmClickListener(
                    activity,
                    binding,
                    dialog
                )
            )
        }
    }
}
