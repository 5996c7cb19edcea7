/*
 * Holds the downloaded-wallpaper screen's views in final public fields. The class has no inflate
 * or bind, so the caller inflates the layout, finds each view itself and passes it to the
 * constructor. Which view lands in each field, and whether any field is null, therefore depends
 * entirely on that caller. getRoot hands back the root layout it was given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout fragment_downloaded_wallpaper_ (built by DownloadedWallpaper_Fragment).
 */
public final class FragmentDownloadedWallpaperBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Differs from the next field only by "Selected"; the constructor takes them in this order, so
     * passing them swapped compiles without error.
     */
    public final CardView cardViewSelectGalleryImgae;
    public final CardView cardViewSelectedGalleryImgae;
    /** cardview_select_from_gallery: opens the gallery picker. */
    public final CardView cardviewSelectFromGallery;
    public final ConstraintLayout constrainLayoutWallpaperApply;
    public final ConstraintLayout constrainSelectImage;
    /** img_back. */
    public final ImageView imgBack;
    /** img_gallery: shows the selected image. */
    public final ImageView imgGallery;
    public final ImageView imgNoWallpaperFound;
    public final ImageView imgSelectFromGallery;
    public final ImageView imgUpperShade;
    /** recyclerview_wallpaper_from_db: the downloaded-wallpaper grid. */
    public final RecyclerView recyclerviewWallpaperFromDb;
    public final TextView tvLabelChooseFromGallery;
    public final TextView tvLabelSelected;
    public final TextView tvLabelWallpaper;
    public final View viewUnderline;

    /**
     * Stores every argument as given, with no checks, so nulls are kept. Many parameters share the
     * CardView, ImageView or TextView type, so two of them passed in the wrong order compile but
     * bind the wrong views.
     */
    public FragmentDownloadedWallpaperBinding(ConstraintLayout rootLayout, CardView cardViewSelectGalleryImgae,
                           CardView cardViewSelectedGalleryImgae, CardView cardviewSelectFromGallery,
                           ConstraintLayout constrainLayoutWallpaperApply, ConstraintLayout constrainSelectImage,
                           ImageView imgBack, ImageView imgGallery, ImageView imgNoWallpaperFound,
                           ImageView imgSelectFromGallery, ImageView imgUpperShade,
                           RecyclerView recyclerviewWallpaperFromDb, TextView tvLabelChooseFromGallery,
                           TextView tvLabelSelected, TextView tvLabelWallpaper, View viewUnderline) {
        this.rootLayout = rootLayout;
        this.cardViewSelectGalleryImgae = cardViewSelectGalleryImgae;
        this.cardViewSelectedGalleryImgae = cardViewSelectedGalleryImgae;
        this.cardviewSelectFromGallery = cardviewSelectFromGallery;
        this.constrainLayoutWallpaperApply = constrainLayoutWallpaperApply;
        this.constrainSelectImage = constrainSelectImage;
        this.imgBack = imgBack;
        this.imgGallery = imgGallery;
        this.imgNoWallpaperFound = imgNoWallpaperFound;
        this.imgSelectFromGallery = imgSelectFromGallery;
        this.imgUpperShade = imgUpperShade;
        this.recyclerviewWallpaperFromDb = recyclerviewWallpaperFromDb;
        this.tvLabelChooseFromGallery = tvLabelChooseFromGallery;
        this.tvLabelSelected = tvLabelSelected;
        this.tvLabelWallpaper = tvLabelWallpaper;
        this.viewUnderline = viewUnderline;
    }

    /**
     * Returns rootLayout typed as a ConstraintLayout, so callers need no cast. It is whatever view
     * the constructor received.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
