/*
 * Both inflate overloads funnel into bind, which looks each child up by id under the root and
 * passes them to the constructor in field order; the constructor only stores them.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout fragment_languages (LanguagesFragment): the header with back image,
 * title and tick, the underline and the language list (id recycle).
 */
public final class FragmentLanguagesBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout constrainLayoutWallpaperApply;
    public final ImageView imgBack;
    public final RecyclerView recycler;
    public final TextView tick;
    public final TextView tvLabelWallpaper;
    public final View viewUnderline;

    public FragmentLanguagesBinding(ConstraintLayout root, ConstraintLayout constrainLayoutWallpaperApply, ImageView imgBack,
                            RecyclerView recycler, TextView tick, TextView tvLabelWallpaper, View viewUnderline) {
        this.root = root;
        this.constrainLayoutWallpaperApply = constrainLayoutWallpaperApply;
        this.imgBack = imgBack;
        this.recycler = recycler;
        this.tick = tick;
        this.tvLabelWallpaper = tvLabelWallpaper;
        this.viewUnderline = viewUnderline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentLanguagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLanguagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the layout root, not the parent; a
        // given parent only supplies layout params. Attaching happens below, which needs a
        // non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_languages, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentLanguagesBinding bind(View view) {
        // The root cast runs first, so a root element that is not a ConstraintLayout fails before
        // any lookup. Children come from plain findViewById, so an absent id leaves its field
        // null; several arguments share a type, so their order must match the constructor's
        // parameters.
        return new FragmentLanguagesBinding((ConstraintLayout) view, view.findViewById(R.id.constrainLayout_wallpaper_apply),
                view.findViewById(R.id.img_back), view.findViewById(R.id.recycle), view.findViewById(R.id.tick),
                view.findViewById(R.id.tv_label_wallpaper), view.findViewById(R.id.view_underline));
    }
}
