/*
 * Chains a second permission check after an earlier result. Whatever Boolean it receives, it asks
 * for WRITE_CONTACTS through the permissions library. A grant reaches ContactsPermissionCallback
 * with true via BooleanPermissionListener, which then loads the blocked numbers; a denial only
 * shows that listener's toast.
 */
package app.obrator.utils;

import android.app.Activity;

import com.nabinbhandari.android.permissions.Permissions;

import app.binding.FragmentBlockContactBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class RequestContactsPermissionCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Activity context;
    public final FragmentBlockContactBinding binding;

    public RequestContactsPermissionCallback(Activity activity, FragmentBlockContactBinding binding) {
        super(1);
        this.context = activity;
        this.binding = binding;
    }

    @Override
    public final Unit invoke(Object granted) {
        ((Boolean) granted).booleanValue();
        Activity activity = this.context;
        // The binding travels on to the blocked-number loader through this callback.
        ContactsPermissionCallback callback = new ContactsPermissionCallback(activity, this.binding);
        Intrinsics.checkNotNullParameter(activity, "contextAct");
        Intrinsics.checkNotNullParameter(callback, "click");
        Permissions.check(activity, "android.permission.WRITE_CONTACTS", null, new BooleanPermissionListener(callback, activity));
        return Unit.INSTANCE;
    }
}
