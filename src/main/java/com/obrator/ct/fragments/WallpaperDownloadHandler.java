package com.obrator.ct.fragments;

import app.utils.c3_2;

import app.obrator.utils.WallpaperDownloadCoroutine;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import n9.x_2;

import rc.j0_2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Starts a wallpaper download for the given file name on behalf of the fragment.
 */
public final class WallpaperDownloadHandler extends Lambda implements Function1 {
    public final S3_Wallpaper_Fragment fragment;

    public WallpaperDownloadHandler(S3_Wallpaper_Fragment s3_Wallpaper_Fragment) {
        super(1);
        this.fragment = s3_Wallpaper_Fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        // The activity is captured by the coroutine, so the fragment must be attached at click
        // time.
        FragmentActivity hostActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity()");
        // A fresh select handler bound to the same fragment is handed over as the click callback.
        WallpaperSelectHandler clickHandler = new WallpaperSelectHandler(this.fragment);
        // These checks fail fast on null before anything is launched.
        Intrinsics.checkNotNullParameter(hostActivity, "context");
        Intrinsics.checkNotNullParameter((String) obj, "fileName");
        Intrinsics.checkNotNullParameter(clickHandler, "click");
        c3_2.g(x_2.a(j0_2.b), null, null, new WallpaperDownloadCoroutine((String) obj, hostActivity, clickHandler, null), 3, null);
        return Unit.INSTANCE;
    }
}
