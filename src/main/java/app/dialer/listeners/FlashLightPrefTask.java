/*
 * Stores the integer 0 under "flash_light" in the shared preferences cached in PrefsStore.prefs,
 * opening the file if needed, then cancels ProgressDialogHolder.dialog. SettingSwitchListener
 * posts this task when the flash light switch is turned off; ModePrefTask.flashInstance writes 1
 * for the on state, so the two together keep the key at 0 or 1.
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

public final class FlashLightPrefTask implements Runnable {
    /**
     * Single shared, stateless instance reused for every post.
     */
    public static final FlashLightPrefTask instance = new FlashLightPrefTask();

    @Override
    public final void run() {
        String key = ("flash_light");
        Integer boxedValue = (0);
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
        // Written with apply(), so the in-memory value changes before the dialog is cancelled
        // while the disk write finishes in the background.
        sharedPref.edit().putInt(key, value).apply();
        Dialog dialog = ProgressDialogHolder.dialog;
        // A null dialog means ProgressDialogHelper.show was not called first; run then throws
        // instead of returning quietly.
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        } else {
            dialog.cancel();
        }
    }
}
