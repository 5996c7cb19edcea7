/*
 * Runs one of two confirm actions, picked by the constructor that built the listener. Type 0
 * dismisses its dialog, finishes the current activity together with those below it in the task,
 * and starts the stored intent. Type 1 adds the number shown on the contact detail screen to the
 * system blocked-numbers list when READ_CONTACTS is granted, then updates the screen and dismisses
 * its dialog. Without that permission it starts a permission request instead.
 */
package app.billing;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.view.View;
import android.widget.Toast;

import com.obrator.ct.R;
import com.nabinbhandari.android.permissions.Permissions;

import app.binding.FragmentContactDetailBinding;

import androidx.core.content.ContextCompat;

import app.obrator.utils.BlockContactDialogFallback;
import app.obrator.utils.MethodsUtil;

/**
 * The constructor sets the type and what the three Object fields hold. Type 0 holds an
 * AlertDialog, a Context that must be an Activity, and an Intent. Type 1 holds an Activity, a
 * FragmentContactDetailBinding and a Dialog.
 */
public final class ConfirmClickListener implements android.view.View.OnClickListener {

    /**
     * Only the two constructors set this, to 0 or 1; any value other than 0 would take the
     * blocking branch.
     */
    public final int type;
    public final Object host;
    public final Object context;
    public final Object payload;

    public ConfirmClickListener(AlertDialog dialog, Context ctx, Intent intent) {
        this.type = 0;
        host = dialog;
        context = ctx;
        payload = intent;
    }

    public ConfirmClickListener(Activity ctx, FragmentContactDetailBinding binding, Dialog dialog) {
        this.type = 1;
        host = ctx;
        context = binding;
        payload = dialog;
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            AlertDialog alertDialog = (AlertDialog) host;
            Context mContext = (Context) context;
            Intent newintent = (Intent) payload;

            // The dialog is dismissed first so it is closed before its activity is finished.
            alertDialog.dismiss();
            Activity activity = ((Activity) mContext);
            // finishAffinity ends this activity and the ones below it with the same affinity, so
            // the started intent takes their place.
            activity.finishAffinity();
            activity.startActivity(newintent);
        } else {
            Activity context = (Activity) host;
            FragmentContactDetailBinding binding = (FragmentContactDetailBinding) this.context;
            Dialog dialog = (Dialog) payload;

            // Without READ_CONTACTS nothing is inserted on this click, and control passes to the
            // permission request below.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                ContentValues values = new ContentValues();

                // The blocked entry uses tvMobile's text exactly as displayed.
                values.put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, binding.tvMobile.getText().toString());
                ContentResolver res = context.getContentResolver();
                // A null resolver skips only the insert; the label, toast and dismissal below
                // still happen.
                if (res != null) {
                    res.insert(BlockedNumbers.CONTENT_URI, values);
                }
                binding.tvMobile.setVisibility(View.VISIBLE);
                binding.tvLabelBlockUser.setText(context.getString(R.string.unblock_this_caller));


                Toast.makeText(context, context.getString(R.string.contact_block), Toast.LENGTH_SHORT).show();
                dialog.dismiss();


            } else {
                // The fallback gets the same activity and binding and is handed to the permission
                // callback; the dialog stays open on this path.
                BlockContactDialogFallback fallback = new BlockContactDialogFallback(context, binding);
                Permissions.check(context, Manifest.permission.READ_CONTACTS, null,
                        new MethodsUtil.Companion.ContactsPermissionCallback(fallback));
            }
        }
    }
}
