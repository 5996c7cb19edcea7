/*
 * Wallpaper selection callback. It takes the selected image's path, stores it in the fragment's
 * ContactViewModel.selectedImage and navigates to the preview screen through the fragment's
 * navigation controller.
 */
package com.obrator.ct.fragments;

import androidx.navigation.NavController;

import com.obrator.ct.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import viewmodels.ContactViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Passes the chosen wallpaper name to the fragment's view model.
 * The name is the downloaded file's path; the preview opens next.
 */
public final class WallpaperSelectHandler extends Lambda implements Function1 {
    public final S3_Wallpaper_Fragment fragment;

    public WallpaperSelectHandler(S3_Wallpaper_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object imagePath) {
        Intrinsics.checkNotNullParameter((String) imagePath, "it");
        ContactViewModel contactViewModel = this.fragment.viewModel;
        // The value must be stored before navigating so that the preview screen can read it once
        // it opens.
        if (contactViewModel != null) {
            contactViewModel.selectedImage.setValue((String) imagePath);
            ((NavController) this.fragment.navController.getValue()).navigate(R.id.action_s3_Wallpaper_Fragment_to_preview_Wallpaper_Fragment);
            return Unit.INSTANCE;
        }
        // A null viewModel means the property was read before being set, which raises
        // UninitializedPropertyAccessException naming "viewModel". The throw null after it is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
