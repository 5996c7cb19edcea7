/*
 * Runs when a contact is picked in the contact list. It stores the item in the shared
 * ContactViewModel's selectedContact, then navigates from the contact list to the contact detail
 * destination.
 */
package app.dialer.listeners;

import androidx.navigation.NavController;

import com.obrator.ct.R;
import com.obrator.ct.fragments.Contact_Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import model.ContactItem;
import viewmodels.ContactViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ContactSelectHandler extends Lambda implements Function1 {

    public final Contact_Fragment fragment;

    public ContactSelectHandler(Contact_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object contact) {
        Intrinsics.checkNotNullParameter(contact, "it");

        ContactViewModel viewModel = fragment.viewmodel;
        // viewmodel is a late-initialised field; reading it before the fragment sets it throws
        // instead of going on with null.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
            throw null;
        }
        // The value is set before navigating, so it is already in place when the detail screen
        // starts.
        viewModel.selectedContact.setValue((ContactItem) contact);

        NavController navController = fragment.navControllerLazy.getValue();
        navController.navigate(R.id.action_contact_Fragment_to_contactDetail_Fragment);

        return Unit.INSTANCE;
    }
}
