/*
 * Bridges the permissions library's handler to a Boolean callback. A grant calls the callback with
 * true, while a denial runs the base handling and then toasts "Permission Denied" on the stored
 * activity.
 */
package app.obrator.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.nabinbhandari.android.permissions.PermissionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanPermissionListener extends PermissionHandler {
    public final Function1<Boolean, Unit> callback;
    public final Activity activity;

    public BooleanPermissionListener(Function1<? super Boolean, Unit> callback, Activity activity) {
        // Unchecked narrowing of the wildcard type; from this class it only ever receives
        // Boolean.TRUE.
        this.callback = (Function1<Boolean, Unit>) callback;
        this.activity = activity;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        super.onDenied(context, deniedPermissions);
        Toast.makeText(this.activity, "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        // Only the grant path calls the callback here, so a denial leaves it uncalled.
        this.callback.invoke(Boolean.TRUE);
    }
}
