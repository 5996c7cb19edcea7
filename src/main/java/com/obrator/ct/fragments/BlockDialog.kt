/*
 * Permission callback for the contact detail screen. A grant builds the block-contact popup,
 * wiring No to DialogDismissListener with 3 and Yes to ConfirmClickListener with the activity, the
 * fragment's binding and the dialog. A denial leaves the screen with a back press. The fragment's
 * binding has to exist by the time a grant arrives.
 */
package com.obrator.ct.fragments

import android.app.Dialog
import android.widget.TextView
import com.obrator.ct.R
import app.billing.ConfirmClickListener
import app.billing.DialogDismissListener
import helpers.DialogViewLoader
import helpers.WindowStyler

class BlockDialog(
    private val fragment: ContactDetail_Fragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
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
        } else {
            fragment.requireActivity().onBackPressed()
        }
    }
}
