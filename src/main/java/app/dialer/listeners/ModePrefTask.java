/*
 * Holds two shared task instances that differ only in mode, and run branches on that mode.
 * SettingSwitchListener posts flashInstance when the flash light switch is turned on; it opens or
 * reuses PrefsStore.prefs, sets "flash_light" to 1 and cancels the progress dialog. Any other
 * mode, announcerInstance's 1 included, returns at once without touching preferences or the
 * dialog.
 */
package app.dialer.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.dialer.PrefsStore;
import app.obrator.utils.ProgressDialogHolder;
import com.obrator.ct.classes.ApplicationClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs by mode: 0 stores flash_light 1 and cancels the progress dialog; every other mode does
 * nothing.
 */
public final class ModePrefTask implements java.lang.Runnable {
    /**
     * Mode 0 is the flash-on branch; its counterpart for the off state is FlashLightPrefTask,
     * which writes 0.
     */
    public static final ModePrefTask flashInstance = new ModePrefTask(0);
    /**
     * Mode 1 matches no case, so run on this instance takes the default branch and does nothing.
     */
    public static final ModePrefTask announcerInstance = new ModePrefTask(1);
    /**
     * Fixed at construction; run reads it on every call.
     */
    public final int mode;

    public ModePrefTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Integer boxedValue = (1);
                Intrinsics.checkNotNull(boxedValue);
                int value = (boxedValue.intValue());
                // Uses "IDailer_Calling" in private mode, cached in PrefsStore.prefs, the
                // same file the other preference tasks write.
                if (PrefsStore.prefs == null) {
                    Context context = ApplicationClass.application;
                    Intrinsics.checkNotNull(context);
                    if (PrefsStore.prefs == null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
                        // Throws with the given text if getSharedPreferences returned null, before
                        // anything is cached.
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)");
                        PrefsStore.prefs = sharedPreferences;
                    }
                }
                SharedPreferences sharedPref = PrefsStore.prefs;
                if (sharedPref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                    throw null;
                }
                // The key is fixed here, not taken from mode, so only flash_light can be written
                // by this class.
                sharedPref.edit().putInt("flash_light", value).apply();
                Dialog dialog = ProgressDialogHolder.dialog;
                // The dialog check comes after the write, so the value is stored even when this
                // then throws.
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                } else {
                    dialog.cancel();
                    return;
                }
            }

            default: {
                // Nothing is done here.
                return;
            }
        }
    }

}
