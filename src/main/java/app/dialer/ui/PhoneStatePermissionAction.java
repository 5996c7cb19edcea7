/*
 * Third step of the permission chain. Invoked with a Boolean, it asks for READ_PHONE_STATE on the
 * held MainActivity with a CallPhonePermissionHandler, whose grant goes on to the CALL_PHONE
 * request.
 */
package app.dialer.ui;

import com.obrator.ct.activity.MainActivity;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PhoneStatePermissionAction extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final MainActivity activity;

    @Override
    public Unit invoke(Boolean granted) {
        ((Boolean) granted).booleanValue();
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        Permissions.check(mainActivity, "android.permission.READ_PHONE_STATE", null, new CallPhonePermissionHandler(mainActivity));
        return Unit.INSTANCE;
    }

    public PhoneStatePermissionAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}
