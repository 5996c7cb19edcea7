/*
 * Gives callers typed references to the contact list screen's views, so they avoid repeated
 * findViewById calls. inflate builds the layout and passes its root to bind. bind can also wrap a
 * tree that already exists: it looks up each child by id once and hands all of them to the
 * constructor. The fields are final and set only in the constructor, so a binding always points at
 * the tree it was made from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout fragment_contact_ (the contact list screen, Contact_Fragment): the signed-in user's header,
 * the add button, the list with its letter index bar, and the empty-state image.
 */
public final class FragmentContactBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView userImage;
    public final TextView userName;
    public final TextView userEmail;
    public final ImageView imgAddContact;
    public final RecyclerView recyclerviewContactList;
    public final LinearLayout indexBar;
    public final ImageView imgNothingFound;

    public FragmentContactBinding(LinearLayout root, ImageView userImage, TextView userName, TextView userEmail, ImageView imgAddContact, RecyclerView recyclerviewContactList, LinearLayout indexBar, ImageView imgNothingFound) {
        this.root = root;
        this.userImage = userImage;
        this.userName = userName;
        this.userEmail = userEmail;
        this.imgAddContact = imgAddContact;
        this.recyclerviewContactList = recyclerviewContactList;
        this.indexBar = indexBar;
        this.imgNothingFound = imgNothingFound;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root gets layout params that fit it.
        // Attaching is done by hand below, so when attachToParent is true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(R.layout.fragment_contact_, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if root is not a LinearLayout, or if a found view's class differs
     * from its field's type. An id absent from the tree leaves that field null.
     */
    public static FragmentContactBinding bind(View root) {
        return new FragmentContactBinding((LinearLayout) root,
                root.findViewById(R.id.user_image),
                root.findViewById(R.id.user_name),
                root.findViewById(R.id.user_email),
                root.findViewById(R.id.img_add_contact),
                root.findViewById(R.id.recyclerview_contact_list),
                root.findViewById(R.id.index_bar),
                root.findViewById(R.id.img_nothing_found));
    }
}
