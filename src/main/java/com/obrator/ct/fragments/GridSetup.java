/*
 * Fills the wallpaper screen's grid once the wallpapers have loaded. Its one-argument invoke gives
 * the RecyclerView a two-column grid, makes it visible and attaches an adapter over the fragment's
 * wallpapers list. The adapter is built with a download handler bound to that same fragment.
 */
package com.obrator.ct.fragments;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.S3WallpaperAdapter;
import app.binding.FragmentS3WallpaperBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GridSetup extends Lambda implements Function1 {
    public final FragmentS3WallpaperBinding layout;
    public final S3_Wallpaper_Fragment fragment;

    @Override
    public Object invoke(Object it) {
        // The argument must be non-null but is otherwise unused; the items come from
        // fragment.wallpapers instead.
        Intrinsics.checkNotNullParameter(it, "it");
        RecyclerView listView = this.layout.recyclerviewContactList;
        listView.setLayoutManager(new GridLayoutManager(this.fragment.requireActivity(), 2));
        this.layout.recyclerviewContactList.setVisibility(View.VISIBLE);
        this.layout.recyclerviewContactList.setAdapter(new S3WallpaperAdapter(this.fragment.wallpapers, this.fragment.requireContext(), new WallpaperDownloadHandler(this.fragment)));
        return Unit.INSTANCE;
    }

    public GridSetup(FragmentS3WallpaperBinding layout, S3_Wallpaper_Fragment fragment) {
        // Arity 1 matches the single argument of Function1.invoke.
        super(1);
        this.layout = layout;
        this.fragment = fragment;
    }

}
