package app.dialer.ui;

import android.content.Context;

import com.obrator.ct.activity.CustomCallScreenActivity;

import java.util.ArrayList;

import com.nabinbhandari.android.permissions.PermissionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class CallScreenPermissionHandler extends PermissionHandler {

    public final CustomCallScreenActivity activity;

    public CallScreenPermissionHandler(CustomCallScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        super.onDenied(context, deniedPermissions);
    }

    /**
     * After the permission is granted, clicks the Bluetooth button again so the action that needed it
     * runs; a denial gets only the base handling.
     */
    @Override
    public void onGranted() {
        // The tap that asked has already flipped isBluetoothOn: flip it back so the click repeats that tap.
        this.activity.setBluetoothOn(!this.activity.isBluetoothOn());
        this.activity.getBinding().BluetoothButton.performClick();
    }
}
