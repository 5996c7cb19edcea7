/*
 * Adapts the permissions library's PermissionHandler to a no-argument action. A grant runs the
 * stored action, and a denial runs the base handler's denial handling and then shows a short
 * "Permission Denied" toast on the stored activity.
 */
package app.obrator.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.nabinbhandari.android.permissions.PermissionHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ActionPermissionListener extends PermissionHandler {
    public final Function0<Unit> action;
    public final Activity activity;

    public ActionPermissionListener(Function0<Unit> action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        // The base handler runs first, then the toast.
        super.onDenied(context, deniedPermissions);
        Toast.makeText(this.activity, "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        // The action runs on each grant callback and gets no arguments, so it must capture
        // whatever it needs itself.
        this.action.invoke();
    }
}
