package app.obrator.utils;

import android.app.Activity;

import com.nabinbhandari.android.permissions.Permissions;

import app.binding.FragmentBlockContactBinding;
import core.Unit;
import functions.Callback2;
import internal.Lambda;
import intrinsics.Intrinsics;

/**
 * Ignores its input and chains a WRITE_CONTACTS check; only a grant reaches
 * ContactsPermissionCallback, always with true.
 */
public final class RequestContactsPermissionCallback extends Lambda implements Callback2 {
    public final Activity context;
    public final FragmentBlockContactBinding binding;

    public RequestContactsPermissionCallback(Activity activity, FragmentBlockContactBinding fragmentBlockContactBinding) {
        super(1);
        this.context = activity;
        this.binding = fragmentBlockContactBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        Activity activity = this.context;
        ContactsPermissionCallback callback = new ContactsPermissionCallback(activity, this.binding);
        Intrinsics.checkNotNullParameter(activity, "contextAct");
        Intrinsics.checkNotNullParameter(callback, "click");
        // On denial BooleanPermissionListener only shows a toast and never calls back, so the
        // false branch is not reached from here.
        Permissions.check(activity, "android.permission.WRITE_CONTACTS", null, new BooleanPermissionListener(callback, activity));
        return Unit.INSTANCE;
    }
}
