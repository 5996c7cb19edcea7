/*
 * Starts the permission chain. Invoked with a Boolean, it asks for READ_CALL_LOG on the held
 * MainActivity and passes a ContactsPermissionHandler, whose grant moves on to the WRITE_CONTACTS
 * request.
 */
package app.dialer.ui;

import com.obrator.ct.activity.MainActivity;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CallLogPermissionAction extends Lambda<Unit> implements Function1<Boolean, Unit> {

    public final MainActivity activity;

    @Override
    public Unit invoke(Boolean granted) {
        ((Boolean) granted).booleanValue();
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        Permissions.check(mainActivity, "android.permission.READ_CALL_LOG", null, new ContactsPermissionHandler(mainActivity));
        return Unit.INSTANCE;
    }

    public CallLogPermissionAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }
}
