package app.dialer.ui;

import com.obrator.ct.activity.MainActivity;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.Objects;

import functions.Callback2;
import jc.j_2;
import zb.h_2;

/**
 * Starts a chain of permission requests: READ_CALL_LOG, WRITE_CONTACTS, READ_PHONE_STATE, then
 * CALL_PHONE. Each is asked only after the previous one is granted.
 */
public final class CallLogPermissionAction extends j_2 implements Callback2 {

    public final MainActivity activity;

    /**
     * The Boolean argument is only unboxed, so a null one throws.
     */
    @Override
    public Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        MainActivity mainActivity = this.activity;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        Objects.requireNonNull(mainActivity);
        Permissions.check(mainActivity, "android.permission.READ_CALL_LOG", (String) null, new ContactsPermissionHandler(mainActivity));
        return h_2.a;
    }

    public CallLogPermissionAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}
