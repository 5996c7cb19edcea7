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

/**
 * Routes a settings switch change by type: 0 is the dark-mode switch, 1 the flash-light switch,
 * and any other value the call-announcer switch.
 */
public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Setting_Fragment fragment;

    public SettingSwitchListener(final Setting_Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z10) {
        switch (this.type) {
            case 0: {
                final Setting_Fragment this$0 = this.fragment;
                int i = Setting_Fragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                // requireActivity and requireContext throw IllegalStateException if the fragment
                // is no longer attached when the switch changes.
                FragmentActivity activity = this$0.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                Lazy theFirebase = LazyKt.lazy(new AnalyticsProvider(activity));

                // The event is logged with an empty bundle, before any preference work is
                // scheduled.
                Bundle bundle = new Bundle();
                ((FirebaseAnalytics) theFirebase.getValue()).logEvent("sttng_scrn_dark_mode", bundle);
                Context contextc = this$0.requireContext();
                Intrinsics.checkNotNullExpressionValue(contextc, "requireContext()");
                // The dialog is shown before posting because every posted task cancels
                // ProgressDialogHolder.dialog and throws if it is still null.
                ProgressDialogHolder.ProgressDialogHelper.show(contextc);
                // Checked posts ThemeSwitchTask type 0, which stores theme_check 1; unchecked
                // posts type 1, which stores 0. Both run on the main thread after two seconds.
                if (z10) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ThemeSwitchTask(this$0, 0), 2000L);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new ThemeSwitchTask(this$0, 1), 2000L);
                }
                return;
            }
            case 1: {
                final Fragment this$0 = this.fragment;
                int i = Setting_Fragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                FragmentActivity activity = this$0.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                Lazy theFirebase = LazyKt.lazy(new AnalyticsProvider(activity));
                Bundle bundle = new Bundle();

                ((FirebaseAnalytics) theFirebase.getValue()).logEvent("sttng_scrn_flash_light", bundle);
                Context contextc = this$0.requireContext();
                Intrinsics.checkNotNullExpressionValue(contextc, "requireContext()");
                ProgressDialogHolder.ProgressDialogHelper.show(contextc);
                // Checked stores flash_light 1 through ModePrefTask.flashInstance; unchecked
                // stores 0 through FlashLightPrefTask.
                if (z10) {
                    new Handler(Looper.getMainLooper()).postDelayed(ModePrefTask.flashInstance, 1000L);
                    return;
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(FlashLightPrefTask.instance, 1000L);
                    return;
                }
            }
            default: {
                final Fragment this$02 = this.fragment;

                int i5 = Setting_Fragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");

                Context contextc2 = this$02.requireContext();
                Intrinsics.checkNotNullExpressionValue(contextc2, "requireContext()");
                ProgressDialogHolder.ProgressDialogHelper.show(contextc2);
                // Checked stores call_announcer 1 after one second. No analytics event is logged
                // for this switch.
                if (z10) {
                    new Handler(Looper.getMainLooper()).postDelayed(CallAnnouncerPrefTask.instance, 1000L);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(UiTaskRunner.preferenceTask, 1000L);
                }
                return;
            }
        }
    }
}
