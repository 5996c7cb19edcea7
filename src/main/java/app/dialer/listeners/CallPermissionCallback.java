package app.dialer.listeners;

import android.content.Context;
import android.widget.Toast;

import com.obrator.ct.fragments.ContactDetail_Fragment;

import java.util.ArrayList;

import rc.Intrinsics;

/**
 * On denial, the superclass runs first and then a toast is shown. On the other callback, only
 * queryPhoneLookup runs on the fragment.
 */
public final class CallPermissionCallback extends gb.a_2 {

    public final ContactDetail_Fragment fragment;

    public CallPermissionCallback(ContactDetail_Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.n(context, "context");
        Intrinsics.n(deniedPermissions, "deniedPermissions");
        super.a(context, deniedPermissions);
        Toast.makeText(fragment.requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b() {
        fragment.queryPhoneLookup();
    }
}
