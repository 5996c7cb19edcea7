/*
 * Reacts to a boolean permission result for the contact list: true empties the fragment's contacts
 * and reloads them, false shows a Permission Denied toast.
 */
package app.dialer.listeners;

import android.widget.Toast;

import com.obrator.ct.fragments.Contact_Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ContactsWriteResultHandler extends Lambda implements Function1 {
    public final Contact_Fragment fragment;

    public ContactsWriteResultHandler(Contact_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object granted) {
        if ((Boolean) granted) {
            // Clearing first makes the reload start from an empty list.
            fragment.contacts.clear();
            fragment.loadContacts();
        } else {
            Toast.makeText(fragment.requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
