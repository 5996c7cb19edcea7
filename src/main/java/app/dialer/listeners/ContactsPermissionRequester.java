/*
 * Chains a second permission request onto the answer to a first one. A true value requests
 * WRITE_CONTACTS, and ContactsWriteResultHandler then reloads the list or shows a toast, depending
 * on that answer. A false value only shows a Permission Denied toast.
 */
package app.dialer.listeners;

import android.Manifest;
import android.widget.Toast;

import app.obrator.utils.BooleanPermissionListener;

import com.obrator.ct.fragments.Contact_Fragment;
import com.nabinbhandari.android.permissions.Permissions;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ContactsPermissionRequester extends Lambda implements Function1 {
    public final Contact_Fragment fragment;

    public ContactsPermissionRequester(Contact_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object granted) {
        // The argument is cast and unboxed straight from Object, so it must be a non-null Boolean
        // or this line throws.
        if ((Boolean) granted) {
            FragmentActivity context = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
            ContactsWriteResultHandler callback = new ContactsWriteResultHandler(fragment);
            Intrinsics.checkNotNullParameter(context, "contextAct");
            Intrinsics.checkNotNullParameter(callback, "click");
            // The null third argument gives no rationale message; the answer reaches the fragment
            // only through the handler built above.
            Permissions.check(context, Manifest.permission.WRITE_CONTACTS, null, new BooleanPermissionListener(callback, context));
        } else {
            Toast.makeText(fragment.requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
