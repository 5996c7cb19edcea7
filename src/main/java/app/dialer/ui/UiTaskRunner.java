package app.dialer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.obrator.ct.activity.SplashActivity;
import com.obrator.ct.classes.ApplicationClass;
import com.obrator.ct.fragments.Permission_Fragment;
import com.obrator.ct.fragments.Setting_Fragment;

import app.dialer.PrefsStore;
import app.obrator.utils.ProgressDialogHolder;

import rc.d0_2;

/**
 * One runnable class backs three shared tasks, chosen by taskType. 0 is the splash task, 1
 * dismisses the progress dialog, and any other value stores a preference before dismissing.
 */
public final class UiTaskRunner implements Runnable {
    public static final UiTaskRunner splashTask;
    public static final UiTaskRunner dialogDismissTask;
    public static final UiTaskRunner preferenceTask;
    public final int taskType;

    @Override
    public final void run() {
        int type = this.taskType;
        // Type 0 only reads SplashActivity.initialized and has no other effect.
        if (type == 0) {
            boolean initialized = SplashActivity.initialized;
        } else if (type == 1) {
            int defaultRequest = Permission_Fragment.DEFAULT_REQUEST;
            Dialog dialog = ProgressDialogHolder.progressDialog;
            // The progress dialog must exist before this runs. A null one ends in throw null.
            if (dialog == null) {
                d0_2.x("dialog");
                throw null;
            }
            dialog.cancel();
        } else {
            int defaultState = Setting_Fragment.DEFAULT_STATE;
            Integer integer = 0;
            d0_2.k(integer);
            int intValue = integer;
            // Prefs are created lazily from the application context, in private mode, under
            // "IDailer_Calling". The second null check keeps an instance that already exists.
            if (PrefsStore.prefs == null) {
                ApplicationClass application = ApplicationClass.instance;
                Context context = ApplicationClass.appContext;
                d0_2.k(context);
                if (PrefsStore.prefs == null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("IDailer_Calling", 0);
                    d0_2.m(sharedPreferences, "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)");
                    PrefsStore.prefs = sharedPreferences;
                }
            }
            SharedPreferences sharedPreferences2 = PrefsStore.prefs;
            if (sharedPreferences2 != null) {
                // call_announcer is reset to 0 before the dialog is dismissed.
                sharedPreferences2.edit().putInt("call_announcer", intValue).apply();
                Dialog dialog2 = ProgressDialogHolder.progressDialog;
                if (dialog2 != null) {
                    dialog2.cancel();
                } else {
                    d0_2.x("dialog");
                    throw null;
                }
            } else {
                d0_2.x("sharedPref");
                throw null;
            }
        }
    }

    static {
        UiTaskRunner uiTaskRunner = new UiTaskRunner(0);
        splashTask = uiTaskRunner;
        UiTaskRunner uiTaskRunner2 = new UiTaskRunner(1);
        dialogDismissTask = uiTaskRunner2;
        UiTaskRunner uiTaskRunner3 = new UiTaskRunner(2);
        preferenceTask = uiTaskRunner3;
    }

    public UiTaskRunner(int type) {
        this.taskType = type;
    }
}
