/*
 * Sets a new adapter over the fragment's links list on the wallpaper grid, with
 * WallpaperSelectHandler as the click handler, then shows the empty image only when that list has
 * no entries. It touches views, so it must run on the main thread.
 */
package tasks;

import android.view.View;

import app.adapters.LinkAdapter;
import app.dialer.listeners.WallpaperSelectHandler;

import com.obrator.ct.fragments.DownloadedWallpaper_Fragment;

/**
 * Shows the fragment's downloaded wallpapers in its grid, each cell opening the preview, and the
 * "nothing found" image when there are none.
 */
public final class LoadLinksRunnable implements Runnable {
    public final DownloadedWallpaper_Fragment fragment;

    public LoadLinksRunnable(DownloadedWallpaper_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getBinding().recyclerviewWallpaperFromDb.setAdapter(new LinkAdapter(fragment.links, fragment.requireActivity(),
                new WallpaperSelectHandler(fragment)));
        // Evaluated after the adapter is set, so the grid and the empty image reflect the same
        // list.
        fragment.getBinding().imgNoWallpaperFound.setVisibility(fragment.links.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
