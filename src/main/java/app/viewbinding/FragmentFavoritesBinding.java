/*
 * Wraps the favourites layout so the screen reaches its root, empty-state image and list through
 * fields. Both inflate overloads end in bind, which does the id lookups.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout fragment_favorites_ (the favourites screen, Favorites_Fragment).
 */
public final class FragmentFavoritesBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imgNothingFound;
    public final RecyclerView recyclerviewContactList;

    public FragmentFavoritesBinding(LinearLayout root, ImageView imgNothingFound, RecyclerView recyclerviewContactList) {
        this.root = root;
        this.imgNothingFound = imgNothingFound;
        this.recyclerviewContactList = recyclerviewContactList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentFavoritesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFavoritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root comes back, not the parent; attaching is
        // done below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_favorites_, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFavoritesBinding bind(View root) {
        // findViewById results go in unchecked, so an id missing from the layout leaves that field
        // null rather than failing; the root must itself be a LinearLayout or the cast throws.
        return new FragmentFavoritesBinding((LinearLayout) root,
                root.findViewById(R.id.img_nothing_found),
                root.findViewById(R.id.recyclerview_contact_list));
    }
}
