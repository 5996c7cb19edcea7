package com.obrator.ct.fragments;

import app.obrator.utils.WallpaperDownloadCoroutine;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Wallpaper download callback that receives a file name. It pairs the name with the host activity
 * and a WallpaperSelectHandler for the same fragment. It then starts WallpaperDownloadCoroutine on
 * a new coroutine scope using the IO dispatcher and returns Unit at once. The download work
 * therefore runs off the calling thread.
 */
public final class WallpaperDownloadHandler extends Lambda implements Function1 {
    public final S3_Wallpaper_Fragment fragment;

    public WallpaperDownloadHandler(S3_Wallpaper_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object fileName) {
        Intrinsics.checkNotNullParameter((String) fileName, "it");
        FragmentActivity hostActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity()");
        // Handed to the coroutine as its "click" argument, so the select handler is what the
        // download coroutine can call back into.
        WallpaperSelectHandler clickHandler = new WallpaperSelectHandler(this.fragment);
        // These checks match the parameter names the coroutine's launch path expects: context,
        // fileName and click.
        Intrinsics.checkNotNullParameter(hostActivity, "context");
        Intrinsics.checkNotNullParameter((String) fileName, "fileName");
        Intrinsics.checkNotNullParameter(clickHandler, "click");
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WallpaperDownloadCoroutine((String) fileName, hostActivity, clickHandler));
        return Unit.INSTANCE;
    }
}
