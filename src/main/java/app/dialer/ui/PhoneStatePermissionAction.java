package app.dialer.ui;

import com.obrator.ct.activity.MainActivity;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.Objects;

import functions.Callback2;
import jc.j_2;
import zb.h_2;

public final class PhoneStatePermissionAction extends j_2 implements Callback2 {

    public final MainActivity activity;

    /**
     * Called after WRITE_CONTACTS is granted, and requests READ_PHONE_STATE. The Boolean argument
     * is only unboxed, so null throws.
     */
    @Override
    public Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        MainActivity mainActivity = this.activity;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        Objects.requireNonNull(mainActivity);
        Permissions.check(mainActivity, "android.permission.READ_PHONE_STATE", (String) null, new CallPhonePermissionHandler(mainActivity));
        return h_2.a;
    }

    public PhoneStatePermissionAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}
