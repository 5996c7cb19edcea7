/*
 * Handles the outcome of a permission request made on behalf of SignUp_Fragment. A denial shows a
 * short "Permission Denied" toast. A grant chains a second request for WRITE_CONTACTS through the
 * Permissions library, wrapped in a BooleanPermissionListener around IgnoreResultAction, so the
 * outcome of that second request triggers nothing further here.
 */
package app.dialer.listeners;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.obrator.utils.BooleanPermissionListener;
import com.obrator.ct.fragments.SignUp_Fragment;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import com.nabinbhandari.android.permissions.PermissionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ContactPermissionHandler extends PermissionHandler {
    /**
     * Supplies the context for the toast and the activity for the chained request; requireContext
     * and requireActivity throw IllegalStateException if the fragment is no longer attached when a
     * callback arrives.
     */
    public final SignUp_Fragment fragment;

    public ContactPermissionHandler(final SignUp_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        // The base handler runs first, then the toast is shown through the fragment's own context.
        super.onDenied(context, deniedPermissions);
        Toast.makeText(fragment.requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        Log.e("Obrator", "write permisison");
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        IgnoreResultAction permissionListener = IgnoreResultAction.instance;
        Intrinsics.checkNotNullParameter(activity, "contextAct");
        Intrinsics.checkNotNullParameter(permissionListener, "click");
        BooleanPermissionListener booleanPermissionListener = new BooleanPermissionListener(permissionListener, activity);
        // This request runs only after the first permission was granted, so the two permissions
        // are asked one after the other, never together.
        Permissions.check(activity, "android.permission.WRITE_CONTACTS", null, booleanPermissionListener);
    }

    /**
     * Result callback for the WRITE_CONTACTS request: it unboxes the Boolean and drops it, always
     * returning Unit. A non-Boolean argument fails with ClassCastException at the cast.
     */
    public static final class IgnoreResultAction extends Lambda implements Function1 {
        public static final IgnoreResultAction instance = new IgnoreResultAction();

        public IgnoreResultAction() {
            super(1);
        }

        @Override
        public Object invoke(Object granted) {
            ((Boolean) granted).booleanValue();
            return Unit.INSTANCE;
        }
    }
}
