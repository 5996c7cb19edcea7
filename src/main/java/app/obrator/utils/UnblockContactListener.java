/*
 * Dialog click handler that unblocks the number shown in the binding's tvMobile through Android's
 * blocked-number provider, then resets the block label and toasts contact_unblock. The dialog and
 * which arguments are not used, so it can also be called directly with null and 0.
 */
package app.obrator.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.BlockedNumberContract;
import android.widget.Toast;

import com.obrator.ct.R;

import app.binding.FragmentContactDetailBinding;
import kotlin.jvm.internal.Intrinsics;

public final class UnblockContactListener implements DialogInterface.OnClickListener {
    public final FragmentContactDetailBinding binding;
    public final Activity context;

    public UnblockContactListener(FragmentContactDetailBinding binding, Activity activity) {
        this.binding = binding;
        this.context = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        FragmentContactDetailBinding binding = this.binding;
        Activity activity = this.context;
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(activity, "$context");
        ContentValues contentValues = new ContentValues();
        // original_number is the BlockedNumbers column holding the number; the raw tvMobile text
        // goes in exactly as shown.
        contentValues.put("original_number", binding.tvMobile.getText().toString());
        ContentResolver contentResolver = activity.getContentResolver();
        Uri uri = null;
        // Inserting the number yields the URI of its blocked-list row, which is then deleted
        if (contentResolver != null) {
            uri = contentResolver.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, contentValues);
        }
        ContentResolver contentResolver2 = activity.getContentResolver();
        // If the resolver is null or the insert returns no URI, this throws and the label and
        // toast are skipped.
        Intrinsics.checkNotNull(uri);
        contentResolver2.delete(uri, null, null);
        binding.tvLabelBlockUser.setText("Block this Caller");
        Toast.makeText(activity, activity.getString(R.string.contact_unblock), Toast.LENGTH_SHORT).show();
    }
}
