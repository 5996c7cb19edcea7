/*
 * Stores the integer 1 under "call_announcer" in the shared preferences cached in
 * PrefsStore.prefs, opening that file first if nothing is cached yet, and then cancels the
 * progress dialog held in ProgressDialogHolder.dialog. SettingSwitchListener posts this task after
 * calling ProgressDialogHelper.show, and run throws if no dialog was stored there before it
 * executes.
 */
package app.dialer.listeners;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.dialer.PrefsStore;
import app.obrator.utils.ProgressDialogHolder;
import com.obrator.ct.classes.ApplicationClass;

import kotlin.jvm.internal.Intrinsics;

public final class CallAnnouncerPrefTask implements Runnable {
    /**
     * One stateless shared instance, so the same object can be posted to the handler any number of
     * times.
     */
    public static final CallAnnouncerPrefTask instance = new CallAnnouncerPrefTask();

    @Override
    public final void run() {
        String key = ("call_announcer");
        Integer boxedValue = (1);
        Intrinsics.checkNotNull(key);
        Intrinsics.checkNotNull(boxedValue);
        int value = (boxedValue.intValue());

        Intrinsics.checkNotNullParameter(key, "key");
        if (PrefsStore.prefs == null) {
            Application context = ApplicationClass.application;
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullParameter(context, "context");
            if (PrefsStore.prefs == null) {
                // Opens the same "IDailer_Calling" file in private mode as the other tasks and
                // caches it in PrefsStore.prefs.
                PrefsStore.prefs = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
            }
        }
        SharedPreferences sharedPref = PrefsStore.prefs;
        if (sharedPref == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        // apply() commits in memory at once and writes to disk in the background, so a later read
        // of the key sees 1 straight away.
        sharedPref.edit().putInt(key, value).apply();

        // Cancelling the progress dialog is the last step, so it closes only after the value is
        // stored.
        Dialog dialog = ProgressDialogHolder.dialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        } else {
            dialog.cancel();
        }
    }
}
