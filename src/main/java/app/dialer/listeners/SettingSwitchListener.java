/*
 * Listens to the on/off switches of Setting_Fragment, with the field type choosing which setting a
 * given listener serves. Each change shows the progress dialog and then posts a task to the main
 * looper with a delay: ThemeSwitchTask after 2000 ms for type 0, and after 1000 ms one of the
 * flash light tasks for type 1 or one of the call announcer tasks for any other type. The dark
 * mode and flash light branches also log a Firebase Analytics event first.
 */
package app.dialer.listeners;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.dialer.ui.UiTaskRunner;
import app.obrator.utils.AnalyticsProvider;
import app.obrator.utils.ProgressDialogHolder;
import kotlin.LazyKt;
import com.obrator.ct.fragments.Setting_Fragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects dark mode, 1 the flash light, and every other value the call announcer branch.
     */
    public final int type;
    public final Setting_Fragment fragment;

    public SettingSwitchListener(final Setting_Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0: {
                final Setting_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The Lazy is created fresh on every change, so the analytics instance is built
                // anew when getValue is called below.
                Lazy analytics = LazyKt.lazy(new AnalyticsProvider(activity));

                Bundle bundle = new Bundle();
                ((FirebaseAnalytics) analytics.getValue()).logEvent("sttng_scrn_dark_mode", bundle);
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // The dialog is shown before posting because every posted task cancels
                // ProgressDialogHolder.dialog and throws if it is still null.
                ProgressDialogHolder.ProgressDialogHelper.show(context);
                // A checked switch posts type 0, which turns night mode on and stores theme_check
                // 1; an unchecked switch posts type 1, which reaches ThemeSwitchTask's default
                // branch, turns night mode off and stores 0.
                if (isChecked) {
                    // The posted task holds the fragment and calls requireActivity when it runs,
                    // so it throws if the fragment has been detached within the 2000 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new ThemeSwitchTask(fragment, 0), 2000L);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new ThemeSwitchTask(fragment, 1), 2000L);
                }
                return;
            }
            case 1: {
                final Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                Lazy analytics = LazyKt.lazy(new AnalyticsProvider(activity));
                Bundle bundle = new Bundle();

                ((FirebaseAnalytics) analytics.getValue()).logEvent("sttng_scrn_flash_light", bundle);
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ProgressDialogHolder.ProgressDialogHelper.show(context);
                // Checked posts ModePrefTask.flashInstance, which writes flash_light 1; unchecked
                // posts FlashLightPrefTask, which writes 0. Both run after 1000 ms.
                if (isChecked) {
                    new Handler(Looper.getMainLooper()).postDelayed(ModePrefTask.flashInstance, 1000L);
                    return;
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(FlashLightPrefTask.instance, 1000L);
                    return;
                }
            }
            // Any type other than 0 or 1 lands here; unlike the other branches it logs no
            // analytics event.
            default: {
                final Fragment fragment = this.fragment;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                ProgressDialogHolder.ProgressDialogHelper.show(context);
                // Checked posts CallAnnouncerPrefTask, which writes call_announcer 1; unchecked
                // posts UiTaskRunner.preferenceTask, also after 1000 ms.
                if (isChecked) {
                    new Handler(Looper.getMainLooper()).postDelayed(CallAnnouncerPrefTask.instance, 1000L);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(UiTaskRunner.preferenceTask, 1000L);
                }
                return;
            }
        }
    }
}
