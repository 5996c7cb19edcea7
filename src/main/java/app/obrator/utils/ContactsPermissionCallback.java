package app.obrator.utils;

import android.app.Activity;

import app.binding.FragmentBlockContactBinding;
import core.Unit;
import functions.Callback2;
import internal.Lambda;

/**
 * True loads the blocked contacts into the binding; false leaves the screen as if back were
 * pressed.
 */
public final class ContactsPermissionCallback extends Lambda implements Callback2 {
    public final Activity context;
    public final FragmentBlockContactBinding binding;

    public ContactsPermissionCallback(Activity activity, FragmentBlockContactBinding fragmentBlockContactBinding) {
        super(1);
        this.context = activity;
        this.binding = fragmentBlockContactBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            MethodsUtil.Companion.loadBlockedContacts(this.context, this.binding);
        } else {
            this.context.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
