package app.obrator.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.nabinbhandari.android.permissions.PermissionHandler;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the stored action when permission is granted; on denial it keeps the base handling and adds
 * a short toast.
 */
public final class ActionPermissionListener extends PermissionHandler {
    public final Function0<Unit> action;
    public final Activity activity;

    public ActionPermissionListener(Function0<Unit> function0, Activity activity) {
        this.action = function0;
        this.activity = activity;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "deniedPermissions");
        // The base handler runs first, then the toast; 0 is Toast.LENGTH_SHORT.
        super.onDenied(context, arrayList);
        Toast.makeText(this.activity, "Permission Denied", 0).show();
    }

    @Override
    public void onGranted() {
        this.action.invoke();
    }
}
