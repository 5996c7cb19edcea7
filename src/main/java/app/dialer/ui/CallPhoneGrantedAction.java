/*
 * Final step of the permission chain after CALL_PHONE: it sets up the bottom navigation on the
 * held MainActivity and then selects the dialler item on the navigation bar.
 */
package app.dialer.ui;

import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CallPhoneGrantedAction extends Lambda<Unit> implements Function0<Unit> {

    public final MainActivity activity;

    @Override
    public Unit invoke() {
        MainActivity mainActivity = this.activity;
        mainActivity.setupBottomNavigation();
        this.activity.getBinding().navigationBar.setSelectedItemId(R.id.midialler);
        return Unit.INSTANCE;
    }

    public CallPhoneGrantedAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
