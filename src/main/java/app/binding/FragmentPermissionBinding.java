/*
 * Gives typed access to the permission screen's two switches and its continue card. inflate builds
 * the layout and passes its root to bind. bind finds the three children by id, and the private
 * constructor stores them. Callers read the switches and card through the public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout fragment_permission (Permission_Fragment and Permission_Fragment2).
 */
public final class FragmentPermissionBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    /** The default-dialer switch. */
    public final SwitchCompat firstSwitch;
    /** The contacts-permission switch. */
    public final SwitchCompat secondSwitch;
    /** The continue card, shown once the dialer role is granted. */
    public final CardView cardView;

    /**
     * Private, so bind is the only way to get an instance, and every field comes from a lookup
     * under the same root.
     */
    private FragmentPermissionBinding(LinearLayout rootLayout, SwitchCompat firstSwitch, SwitchCompat secondSwitch, CardView cardView) {
        this.rootLayout = rootLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.cardView = cardView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static FragmentPermissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached; when attachToParent is true, parent must be non-null
        // for the addView below.
        View root = inflater.inflate(R.layout.fragment_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPermissionBinding bind(View root) {
        // The root must be a LinearLayout or the cast throws. An id absent from the tree leaves
        // that field null instead of failing.
        return new FragmentPermissionBinding((LinearLayout) root, root.findViewById(R.id.firstSwitch),
                root.findViewById(R.id.secondSwitch), root.findViewById(R.id.cardView));
    }
}
