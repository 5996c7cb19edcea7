/*
 * Applies a light or dark theme chosen at construction, then finishes the settings change. run
 * sets the AppCompat default night mode, stores theme_check as 1 for dark or 0 for light in the
 * shared preferences cached in PrefsStore.prefs, cancels ProgressDialogHolder.dialog, and selects
 * the midialler item in the activity's navigationBar. SettingSwitchListener posts it 2000 ms after
 * showing the dialog, so both the dialog and an attached fragment must still exist when it runs,
 * or run throws.
 */
package app.dialer.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.dialer.PrefsStore;
import app.obrator.utils.ProgressDialogHolder;
import com.obrator.ct.R;
import com.obrator.ct.classes.ApplicationClass;
import com.obrator.ct.fragments.Setting_Fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatDelegate;

public final class ThemeSwitchTask implements java.lang.Runnable {
    /**
     * 0 means dark; every other value takes the default branch and means light.
     */
    public final int type;
    public final Setting_Fragment fragment;

    public ThemeSwitchTask(Setting_Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        switch (this.type) {

            // Dark branch: MODE_NIGHT_YES is set before the preference is written, so the theme
            // changes even if a later step throws.
            case 0: {
                final Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                Integer boxedValue = (1);
                Intrinsics.checkNotNull(boxedValue);
                int check = (boxedValue.intValue());

                // The preferences file is opened once and cached in PrefsStore.prefs. The
                // repeated null check takes no lock; this task is posted to the main looper, so
                // runs do not overlap.
                if (PrefsStore.prefs == null) {
                    Context context = ApplicationClass.application;
                    // Throws if ApplicationClass.application was never set.
                    Intrinsics.checkNotNull(context);
                    if (PrefsStore.prefs == null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)");
                        PrefsStore.prefs = sharedPreferences;
                    }
                }
                SharedPreferences sharedPref = PrefsStore.prefs;
                if (sharedPref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                    throw null;
                }
                // 1 records dark; the default branch writes 0 under the same key.
                sharedPref.edit().putInt("theme_check", check).apply();

                Dialog dialog = ProgressDialogHolder.dialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                } else {
                    dialog.cancel();
                    ((BottomNavigationView) fragment.requireActivity().findViewById(R.id.navigationBar)).setSelectedItemId(R.id.midialler);
                    return;
                }
            }

            // Light branch, reached for every type other than 0; the same steps as the dark branch
            // with MODE_NIGHT_NO and theme_check 0.
            default: {
                final Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                Integer boxedValue = (0);
                Intrinsics.checkNotNull(boxedValue);
                int check = (boxedValue.intValue());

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
                if (sharedPref == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                    throw null;
                }
                // Overwrites whatever the dark branch stored, so the key holds only the last
                // choice.
                sharedPref.edit().putInt("theme_check", check).apply();

                Dialog dialog = ProgressDialogHolder.dialog;
                // Throws when ProgressDialogHelper.show was not called before this task was
                // posted.
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                } else {
                    dialog.cancel();
                    ((BottomNavigationView) fragment.requireActivity().findViewById(R.id.navigationBar)).setSelectedItemId(R.id.midialler);
                    return;
                }
            }
        }
    }
}
