/*
 * Handles the READ_PHONE_STATE result in the permission chain. A denial runs the base handling and
 * then shows a short "Permission Denied" toast on the activity. A grant asks for CALL_PHONE and
 * hands CallPhoneGrantedAction to the listener used for that check.
 */
package app.dialer.ui;

import android.content.Context;
import android.widget.Toast;

import com.obrator.ct.activity.MainActivity;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

import app.obrator.utils.ActionPermissionListener;

import com.nabinbhandari.android.permissions.PermissionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class CallPhonePermissionHandler extends PermissionHandler {

    public final MainActivity activity;

    public CallPhonePermissionHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        super.onDenied(context, deniedPermissions);
        Context activityContext = this.activity;
        // The toast uses the stored activity, not the context argument that was passed in.
        Toast.makeText(activityContext, "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        MainActivity mainActivity = this.activity;
        CallPhoneGrantedAction grantedAction = new CallPhoneGrantedAction(mainActivity);
        Intrinsics.checkNotNullParameter(mainActivity, "contextat");
        Intrinsics.checkNotNullParameter(grantedAction, "click");
        // The third argument, null, goes where the library takes a rationale message, so this
        // request carries no explanation text.
        Permissions.check(mainActivity, "android.permission.CALL_PHONE", null, new ActionPermissionListener(grantedAction, mainActivity));
    }
}
