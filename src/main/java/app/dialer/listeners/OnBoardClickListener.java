/*
 * Handles clicks on the onboarding screen. Action 0 marks onboarding finished at once and moves to
 * the permission screen. Any other action advances the view pager one page, and once the page
 * index has reached 2 it runs the same finish step. Both finish paths create the shared
 * PrefsStore.prefs from the application context if needed, set finished to true and navigate with
 * the same action id.
 */
package app.dialer.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.navigation.NavController;

import com.obrator.ct.R;
import com.obrator.ct.classes.ApplicationClass;
import com.obrator.ct.fragments.OnBoard_Fragment;

import app.dialer.PrefsStore;
import kotlin.jvm.internal.Intrinsics;

public final class OnBoardClickListener implements View.OnClickListener {

    /**
     * 0 finishes at once; every other value takes the next-page path.
     */
    public final int action;
    public final OnBoard_Fragment fragment;

    public OnBoardClickListener(OnBoard_Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                OnBoard_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The preferences file is opened only when nothing has stored an instance yet, so
                // an instance already in PrefsStore is reused.
                if (PrefsStore.prefs == null) {
                    Context context = ApplicationClass.application;
                    // ApplicationClass.application must be set before any click; if it is null
                    // this throws.
                    Intrinsics.checkNotNull(context);

                    if (PrefsStore.prefs == null) {
                        SharedPreferences pref = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
                        Intrinsics.checkNotNullExpressionValue(pref, "context.getSharedPrefere…g\", Context.MODE_PRIVATE)");
                        PrefsStore.prefs = pref;
                    }
                }
                SharedPreferences sharedPref = PrefsStore.prefs;
                if (sharedPref != null) {
                    // apply writes in the background, so navigation below does not wait for the
                    // flag to reach disk.
                    sharedPref.edit().putBoolean("finished", true).apply();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                    throw null;
                }
                NavController navController = fragment.getNavController();
                navController.navigate(R.id.action_onBoard_Fragment_to_permission_Fragment);
                return;
            }
            default: {
                OnBoard_Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // pageIndex is read from the pager before the move, so it holds the page that was
                // showing when the button was pressed.
                fragment.pageIndex = fragment.getBinding().viewpager.getCurrentItem();
                fragment.getBinding().viewpager.setCurrentItem(fragment.getBinding().viewpager.getCurrentItem() + 1);
                int currentIndex = fragment.pageIndex;
                // Example: on page 1 the pager moves to page 2 and pageIndex becomes 2; the next
                // press reads 2 back from the pager and finishes, while presses on pages 0 and 1
                // only move on.
                if (currentIndex >= 2) {
                    if (PrefsStore.prefs == null) {
                        Context context = ApplicationClass.application;
                        Intrinsics.checkNotNull(context);

                        if (PrefsStore.prefs == null) {
                            SharedPreferences pref = context.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(pref, "context.getSharedPrefere…g\", Context.MODE_PRIVATE)");
                            PrefsStore.prefs = pref;
                        }
                    }
                    SharedPreferences sharedPref = PrefsStore.prefs;
                    if (sharedPref != null) {
                        sharedPref.edit().putBoolean("finished", true).apply();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                        throw null;
                    }
                    NavController navController = fragment.getNavController();
                    navController.navigate(R.id.action_onBoard_Fragment_to_permission_Fragment);
                } else {
                    // This equals the page just moved to, and the next press overwrites it from
                    // the pager anyway.
                    fragment.pageIndex = currentIndex + 1;
                }
                return;
            }
        }
    }
}
