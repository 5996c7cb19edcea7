/*
 * Runs one of three small UI jobs, chosen by the taskType given at construction and exposed as
 * three shared instances. Type 1 cancels the shared progress dialog. Type 2 makes sure
 * PrefsStore.prefs exists, stores 0 under "call_announcer", then cancels that same dialog.
 * ProgressDialogHolder.dialog must be set before types 1 and 2 run, or they throw.
 */
package app.dialer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.obrator.ct.activity.SplashActivity;
import com.obrator.ct.classes.ApplicationClass;

import app.dialer.PrefsStore;
import app.obrator.utils.ProgressDialogHolder;

import kotlin.jvm.internal.Intrinsics;

public final class UiTaskRunner implements Runnable {
    public static final UiTaskRunner splashTask;
    public static final UiTaskRunner dialogDismissTask;
    public static final UiTaskRunner preferenceTask;
    public final int taskType;

    @Override
    public final void run() {
        int type = this.taskType;
        // Type 0 only reads SplashActivity.getStartedTapped and has no other effect.
        if (type == 0) {
            boolean getStartedTapped = SplashActivity.getStartedTapped;
        } else if (type == 1) {
            Dialog dialog = ProgressDialogHolder.dialog;
            // A missing dialog throws UninitializedPropertyAccessException naming "dialog" instead
            // of returning quietly.
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            dialog.cancel();
        } else {
            Integer boxedValue = 0;
            Intrinsics.checkNotNull(boxedValue);
            int value = boxedValue;
            // Opens the private "IDailer_Calling" preferences file lazily through the application
            // context and caches it in PrefsStore.prefs, so later runs reuse it.
            if (PrefsStore.prefs == null) {
                Context context = ApplicationClass.application;
                Intrinsics.checkNotNull(context);
                if (PrefsStore.prefs == null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)");
                    PrefsStore.prefs = sharedPreferences;
                }
            }
            SharedPreferences sharedPref = PrefsStore.prefs;
            if (sharedPref != null) {
                // apply queues the write without blocking the calling thread, and the dialog is
                // cancelled only after the edit is queued.
                sharedPref.edit().putInt("call_announcer", value).apply();
                Dialog dialog = ProgressDialogHolder.dialog;
                if (dialog != null) {
                    dialog.cancel();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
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
