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

/**
 * Deletes every raw contact of one contact, then shows a toast, reports true to the callback and
 * closes the dialog.
 */
public final class DeleteContactListener implements View.OnClickListener {
    public final Activity context;
    public final String contactId;
    public final Function1 click;
    public final Dialog dialog;

    public DeleteContactListener(Activity activity, String str, Function1 callback2, Dialog dialog) {
        this.context = activity;
        this.contactId = str;
        this.click = callback2;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.context;
        String str = this.contactId;
        Function1 callback2 = this.click;
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(activity, "$context");
        Intrinsics.checkNotNullParameter(str, "$contactID");
        Intrinsics.checkNotNullParameter(callback2, "$click");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(str, "contactId");
        try {
            ArrayList arrayList = new ArrayList();
            String[] strArr = {str};
            // The id is bound as a selection argument rather than placed into the SQL text, so any
            // string value is matched literally.
            arrayList.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI).withSelection("contact_id=?", strArr).build());
            try {
                // A provider failure goes to the inner catch and is shown as a long toast with its
                // message.
                activity.getContentResolver().applyBatch("com.android.contacts", arrayList);
                Toast.makeText(activity, "ffff  " + activity.getContentResolver().applyBatch("com.android.contacts", arrayList), 1).show();
                Toast.makeText(activity, "Contact Deleted", 1).show();
                callback2.invoke(Boolean.TRUE);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Toast.makeText(activity, e.getMessage(), 1).show();
                } catch (UnsupportedOperationException unused) {
                    Toast.makeText(activity, activity.getString(R.string.went_worng), 0).show();
                }
            }
        } catch (UnsupportedOperationException unused2) {
            Toast.makeText(activity, activity.getString(R.string.went_worng), 0).show();
        }
        // The dialog closes either way; "Contact Deleted" and true only follow a batch that went through.
        dialog.dismiss();
    }
}
