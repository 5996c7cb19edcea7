/*
 * Click handler for a confirm dialog that removes every raw contact belonging to one aggregate
 * contact. A single delete operation, selecting RawContacts rows by contact_id, runs as a batch on
 * the contacts authority. Success toasts and calls the callback with true, failure toasts the
 * exception message, and the dialog is dismissed afterwards.
 */
package app.obrator.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.obrator.ct.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteContactListener implements View.OnClickListener {
    public final Activity context;
    public final String contactId;
    /**
     * Gets Boolean.TRUE after a successful batch and is not called on failure.
     */
    public final Function1 click;
    public final Dialog dialog;

    public DeleteContactListener(Activity activity, String contactId, Function1 callback, Dialog dialog) {
        this.context = activity;
        this.contactId = contactId;
        this.click = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.context;
        String contactId = this.contactId;
        Function1 callback = this.click;
        Dialog dialog = this.dialog;
        // A null captured value throws here, before any provider call.
        Intrinsics.checkNotNullParameter(activity, "$context");
        Intrinsics.checkNotNullParameter(contactId, "$contactID");
        Intrinsics.checkNotNullParameter(callback, "$click");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(contactId, "contactId");
        try {
            ArrayList operations = new ArrayList();
            // The id is bound as a selection argument rather than written into the SQL text, so id
            // "42" matches rows with contact_id = 42.
            String[] selectionArgs = {contactId};
            operations.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI).withSelection("contact_id=?", selectionArgs).build());
            try {
                activity.getContentResolver().applyBatch("com.android.contacts", operations);
                Toast.makeText(activity, "ffff  " + activity.getContentResolver().applyBatch("com.android.contacts", operations), Toast.LENGTH_LONG).show();
                Toast.makeText(activity, "Contact Deleted", Toast.LENGTH_LONG).show();
                callback.invoke(Boolean.TRUE);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (UnsupportedOperationException ignored) {
                    // Shows the generic went_worng text if showing the error toast itself throws
                    // UnsupportedOperationException.
                    Toast.makeText(activity, activity.getString(R.string.went_worng), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (UnsupportedOperationException ignored) {
            Toast.makeText(activity, activity.getString(R.string.went_worng), Toast.LENGTH_SHORT).show();
        }
        // The dialog closes either way; "Contact Deleted" and true only follow a batch that went through.
        dialog.dismiss();
    }
}
