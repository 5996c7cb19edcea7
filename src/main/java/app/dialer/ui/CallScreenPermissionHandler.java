package app.dialer.ui;

import android.content.Context;

import com.obrator.ct.activity.CustomCallScreenActivity;

import java.util.ArrayList;

import permissions.PermissionCallback;
import rc.d0_2;

public final class CallScreenPermissionHandler extends PermissionCallback {

    public final CustomCallScreenActivity activity;

    public CallScreenPermissionHandler(CustomCallScreenActivity customCallScreenActivity) {
        this.activity = customCallScreenActivity;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> arrayList) {
        d0_2.n(context, "context");
        d0_2.n(arrayList, "deniedPermissions");
        super.onDenied(context, arrayList);
    }

    /**
     * After the permission is granted, clicks the action button again so the action that needed it
     * runs; a denial gets only the base handling.
     */
    @Override
    public void onGranted() {
        this.activity.getBinding().actionButton.performClick();
    }
}
