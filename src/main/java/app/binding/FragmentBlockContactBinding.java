/*
 * Binds the blocked-numbers layout to typed fields: a LinearLayout root, a back row with its
 * image, a RecyclerView and an image for the empty state. The layout is inflated through inflate
 * or handed to bind. bind finds the four children by id and then calls the public constructor,
 * which only stores them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout fragment_block_contact (the blocked-numbers screen, BlockContact_Fragment):
 * the back row, the list of blocked numbers and the nothing-found image.
 */
public final class FragmentBlockContactBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout linearLayoutBack;
    public final ImageView imgBack;
    public final RecyclerView recyclerView;
    public final ImageView emptyImage;

    public FragmentBlockContactBinding(LinearLayout root, LinearLayout linearLayoutBack, ImageView imgBack, RecyclerView recyclerView, ImageView emptyImage) {
        this.root = root;
        this.linearLayoutBack = linearLayoutBack;
        this.imgBack = imgBack;
        this.recyclerView = recyclerView;
        this.emptyImage = emptyImage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentBlockContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBlockContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to the parent by hand only when asked. Asking
        // to attach with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_block_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBlockContactBinding bind(View root) {
        // Throws ClassCastException unless the root is a LinearLayout, and any id absent from the
        // tree yields a null field.
        return new FragmentBlockContactBinding((LinearLayout) root,
                root.findViewById(R.id.linearLayout_back),
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.empty_image));
    }
}
