package app.dialer.listeners;

import android.content.Context;
import android.widget.Toast;

import com.obrator.ct.fragments.ContactDetail_Fragment;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * On denial, the superclass runs first and then a toast is shown. On a grant, only
 * queryPhoneLookup runs on the fragment.
 */
public final class CallPermissionCallback extends PermissionHandler {

    public final ContactDetail_Fragment fragment;

    public CallPermissionCallback(ContactDetail_Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        super.onDenied(context, deniedPermissions);
        Toast.makeText(fragment.requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        fragment.queryPhoneLookup();
    }
}
