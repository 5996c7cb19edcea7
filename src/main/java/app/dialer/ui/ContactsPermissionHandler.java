/*
 * Handles the READ_CALL_LOG result in the permission chain. A denial runs the base handling and
 * shows a short "Permission Denied" toast. A grant asks for WRITE_CONTACTS and hands
 * PhoneStatePermissionAction, which goes on to READ_PHONE_STATE, to the listener for that check.
 */
package app.dialer.ui;

import android.content.Context;
import android.widget.Toast;

import com.obrator.ct.activity.MainActivity;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

import app.obrator.utils.BooleanPermissionListener;

import com.nabinbhandari.android.permissions.PermissionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsPermissionHandler extends PermissionHandler {

    public final MainActivity activity;

    public ContactsPermissionHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        super.onDenied(context, deniedPermissions);
        Context activityContext = this.activity;
        Toast.makeText(activityContext, "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        MainActivity mainActivity = this.activity;
        PhoneStatePermissionAction grantedAction = new PhoneStatePermissionAction(mainActivity);
        // The activity and the action are checked for null before the listener receives them, so a
        // null one fails here rather than later inside the listener.
        Intrinsics.checkNotNullParameter(mainActivity, "contextAct");
        Intrinsics.checkNotNullParameter(grantedAction, "click");
        Permissions.check(mainActivity, "android.permission.WRITE_CONTACTS", null, new BooleanPermissionListener(grantedAction, mainActivity));
    }
}
