package app.dialer.ui;

import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import ic.a_2;
import jc.j_2;
import zb.h_2;

public final class CallPhoneGrantedAction extends j_2 implements a_2 {

    public final MainActivity activity;

    /**
     * Runs once CALL_PHONE is granted. It sets up the bottom navigation first, then selects the
     * midialler item.
     */
    @Override
    public Object a() {
        MainActivity mainActivity = this.activity;
        int defaultValue = MainActivity.DEFAULT_VALUE;
        mainActivity.setupBottomNavigation();
        this.activity.getBinding().bottomNavigation.setSelectedItemId(R.id.midialler);
        return h_2.a;
    }

    public CallPhoneGrantedAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
