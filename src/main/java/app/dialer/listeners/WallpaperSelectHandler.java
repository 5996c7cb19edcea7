/*
 * Runs when a wallpaper is picked on the downloaded-wallpaper screen. It stores the picked string
 * in the shared ContactViewModel's selectedImage, then navigates to the preview screen.
 */
package app.dialer.listeners;

import androidx.navigation.NavController;

import com.obrator.ct.R;
import com.obrator.ct.fragments.DownloadedWallpaper_Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import viewmodels.ContactViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class WallpaperSelectHandler extends Lambda implements Function1 {
    public final DownloadedWallpaper_Fragment fragment;

    public WallpaperSelectHandler(DownloadedWallpaper_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // The cast runs first, so a non-String argument throws ClassCastException before the null
        // check is reached.
        String wallpaper = (String) o;
        Intrinsics.checkNotNullParameter(wallpaper, "it");
        ContactViewModel viewModel = fragment.viewModel;
        // viewModel must already be initialised by the fragment; otherwise this throws before
        // anything is stored or navigated.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Set before navigating, so the preview screen finds the value already in place when it
        // starts.
        viewModel.selectedImage.setValue(wallpaper);
        NavController navController = (NavController) fragment.navControllerLazy.getValue();
        navController.navigate(R.id.action_downloadedWallpaper_Fragment_to_preview_Wallpaper_Fragment);
        return Unit.INSTANCE;
    }
}
