/*
 * Stores the previewed wallpaper choice in the shared PrefsStore preferences and returns to the
 * previous screen. The preferences are opened from the application context if no instance exists
 * yet, under the same file name and mode the onboarding listener uses.
 */
package app.dialer.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.obrator.ct.classes.ApplicationClass;
import com.obrator.ct.fragments.Preview_Wallpaper_Fragment;

import app.dialer.PrefsStore;
import kotlin.jvm.internal.Intrinsics;

/** action: 0=back, 1=back, other=save the selected image and go back */
public final class PreviewClickListener implements View.OnClickListener {

    public final int action;
    public final Preview_Wallpaper_Fragment fragment;

    public PreviewClickListener(Preview_Wallpaper_Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().onBackPressed();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().onBackPressed();
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Joining with an empty string turns filePath, whatever its type, into a String,
                // and a null path becomes the text null, so the check below cannot fail.
                String selectedImage = "" + fragment.filePath;
                Intrinsics.checkNotNull(selectedImage);

                // Prefs are opened from the application context only while still unset; a missing
                // application context throws.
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
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the screen returned to can already read the new value.
                    sharedPref.edit().putString("selectedImage", selectedImage).apply();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                    throw null;
                }
                ComponentActivity componentActivity = fragment.requireActivity();
                componentActivity.onBackPressed();
                return;
        }
    }
}
