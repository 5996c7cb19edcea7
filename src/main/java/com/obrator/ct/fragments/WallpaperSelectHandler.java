package com.obrator.ct.fragments;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import viewmodel.ContactViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Passes the chosen wallpaper name to the fragment's view model.
 */
public final class WallpaperSelectHandler extends Lambda implements Function1 {
    public final S3_Wallpaper_Fragment fragment;

    public WallpaperSelectHandler(S3_Wallpaper_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        ContactViewModel contactViewModel = this.fragment.viewModel;
        // viewModel is late-initialised. Using it before assignment raises
        // UninitializedPropertyAccessException.
        if (contactViewModel != null) {
            contactViewModel.selectedWallpaper.i((String) obj);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        // Never reached, because the call above always throws.
        throw null;
    }
}
