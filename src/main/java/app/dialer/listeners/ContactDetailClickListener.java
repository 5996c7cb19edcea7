/*
 * Handles clicks on the contact detail screen, with one instance per button and the int action
 * choosing what a click does. Every branch reaches the host activity through requireActivity or
 * requireContext on the held fragment, so a click after the fragment detaches throws
 * IllegalStateException. Share, favourite, edit and block log an analytics event before acting.
 * Favourite, dial and block then hand off to fragment methods or helper callbacks, while share and
 * sms build and start an Intent here.
 */
package app.dialer.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.obrator.ct.fragments.ContactDetail_Fragment;
import com.obrator.ct.fragments.BlockDialog;
import com.obrator.ct.fragments.BlockToggle;
import com.obrator.ct.fragments.SaveAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nabinbhandari.android.permissions.Permissions;

import app.obrator.utils.ActionPermissionListener;
import app.obrator.utils.MethodsUtil;
import app.obrator.utils.AnalyticsProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/** action: 0=share, 1=check call permission then dialShownNumber, 2=back,
 *  3/4=toggle favourite, 5/6=sms, 7=edit, other (8)=block / unblock
 */
public final class ContactDetailClickListener implements View.OnClickListener {

    /**
     * Selects the branch run by onClick. Any value outside 0 to 7 falls to the default branch,
     * which logs a block event and offers to block or unblock the number.
     */
    public final int action;
    /**
     * Screen the clicks act on; each branch reads its activity, contact id, shown item or binding
     * from it.
     */
    public final ContactDetail_Fragment fragment;

    public ContactDetailClickListener(ContactDetail_Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Each case ends in return, so one branch runs per click.
        switch (action) {
            case 0: {
                ContactDetail_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity context = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                // A new Lazy is made on every click and read at once, so no analytics instance is
                // kept between clicks.
                Lazy analytics = LazyKt.lazy(new AnalyticsProvider(context));
                Bundle bundle = new Bundle();
                ((FirebaseAnalytics) analytics.getValue())
                        .logEvent("share_contact_btn", bundle);

                Activity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // contactId is used as the contacts row _id; a null id throws here, before any
                // query runs.
                String contactId = fragment.contactId;
                Intrinsics.checkNotNullParameter(contactId, "contactId");
                // Only LOOKUP_KEY is requested, and the id goes in as a selection argument bound
                // to the ? placeholder rather than being joined into the selection text.
                Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        new String[]{ContactsContract.Contacts.LOOKUP_KEY}, "_id = ?", new String[]{contactId},
                        null);
                String lookupKey = null;
                // _id is the contacts table key, so at most one row matches; a null cursor or an
                // empty result leaves lookupKey null.
                if (cursor != null && cursor.moveToFirst()) {
                    lookupKey = cursor.getString(0);
                }
                // The cursor is closed whether or not a row was found, before any Intent is
                // started.
                if (cursor != null) {
                    cursor.close();
                }

                // With no lookup key nothing is shared, and the click has done nothing beyond
                // logging the event.
                if (lookupKey != null) {
                    // The vCard is addressed by appending the lookup key to CONTENT_VCARD_URI,
                    // e.g. key abc gives that URI followed by /abc, and it is passed as the shared
                    // stream.
                    Uri vcardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/x-vcard");
                    intent.putExtra(Intent.EXTRA_STREAM, vcardUri);
                    // The subject is the fixed text Contact Name, not the contact's actual name.
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Contact Name");
                    activity.startActivity(intent);
                }
                return;
            }
            case 1: {
                ContactDetail_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // With CALL_PHONE granted, the number is dialled at once. Otherwise SaveAction is
                // handed to the permission request instead of running here.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    fragment.dialShownNumber();
                } else {
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    // SaveAction wraps the fragment so the permission listener can act on it once
                    // the request is answered; the null third argument to Permissions.check gives
                    // no rationale message.
                    SaveAction saveAction = new SaveAction(fragment);
                    Permissions.check(
                        activity,
                        Manifest.permission.CALL_PHONE,
                        null,
                        new ActionPermissionListener(saveAction, activity)
                    );
                }
                return;
            }
            case 2: {
                ContactDetail_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Leaves the screen through the activity's back handling instead of navigating to
                // a fixed destination.
                fragment.requireActivity().onBackPressed();
                return;
            }
            // Cases 3 and 4 are identical: both log add_to_fav_btn and then toggle, so the same
            // event is logged whether the contact is being added or removed.
            case 3: {
                ContactDetail_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity context = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                Lazy analytics = LazyKt.lazy(new AnalyticsProvider(context));
                Bundle bundle = new Bundle();
                ((FirebaseAnalytics) analytics.getValue())
                        .logEvent("add_to_fav_btn", bundle);
                fragment.toggleFavorite();
                return;
            }
            case 4: {
                ContactDetail_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity context = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                Lazy analytics = LazyKt.lazy(new AnalyticsProvider(context));
                Bundle bundle = new Bundle();
                ((FirebaseAnalytics) analytics.getValue())
                        .logEvent("add_to_fav_btn", bundle);
                fragment.toggleFavorite();
                return;
            }
            // Cases 5 and 6 are identical: the item's number is put into an sms: URI, e.g. 555
            // gives sms:555, and a messaging app is opened with an empty sms_body.
            case 5: {
                ContactDetail_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                String phone = fragment.getItem().number;
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
                smsIntent.putExtra("sms_body", "");
                activity.startActivity(smsIntent);
                return;
            }
            case 6: {
                ContactDetail_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                String phone = fragment.getItem().number;
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
                smsIntent.putExtra("sms_body", "");
                activity.startActivity(smsIntent);
                return;
            }
            case 7: {
                ContactDetail_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The whole edit path sits in a try, so any exception from logging or opening the
                // editor is printed and the click ends without a crash.
                try {
                    MethodsUtil.Companion companion = MethodsUtil.Companion;
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    companion.logAnalyticsEvent(activity, "edit_contact_btn");
                    FragmentActivity editorActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(editorActivity, "requireActivity()");
                    companion.openContactEditor(editorActivity, fragment.contactId, fragment.getBinding());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                ContactDetail_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity context = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                Lazy analytics = LazyKt.lazy(new AnalyticsProvider(context));
                // The event is logged before the permission branch, so it is counted even when the
                // user is asked for READ_CONTACTS instead.
                Bundle bundle = new Bundle();
                ((FirebaseAnalytics) analytics.getValue())
                        .logEvent("block_contact_btn", bundle);
                // A blocked number gets the unblock dialog, any other the block popup (BlockToggle);
                // without READ_CONTACTS that is asked first (BlockDialog).
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    // isBlocked gets the fragment's resolver and the tvMobile view from the
                    // binding rather than a number string, with BlockToggle carrying the fragment
                    // into the result.
                    MethodsUtil.Companion.isBlocked(context, fragment.resolver, fragment.getBinding().tvMobile, new BlockToggle(fragment));
                } else {
                    MethodsUtil.Companion.requestContactsPermission(context, new BlockDialog(fragment));
                }
                return;
            }
        }
    }
}
