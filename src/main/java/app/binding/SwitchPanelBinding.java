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
 * View binding of layout fragment_permission (Permission_Fragment; Permission_Fragment2 uses it
 * under the other version's field names).
 */
public final class SwitchPanelBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    /** The default-dialer switch. */
    public final SwitchCompat firstSwitch;
    /** The contacts-permission switch. */
    public final SwitchCompat secondSwitch;
    /** The continue card, shown once the dialer role is granted. */
    public final CardView cardView;
    public final SwitchCompat defaultDialerSwitch;
    public final SwitchCompat contactsSwitch;
    public final CardView actionButton;

    private SwitchPanelBinding(LinearLayout rootLayout, SwitchCompat firstSwitch, SwitchCompat secondSwitch, CardView cardView) {
        this.rootLayout = rootLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.cardView = cardView;
        this.defaultDialerSwitch = firstSwitch;
        this.contactsSwitch = secondSwitch;
        this.actionButton = cardView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static SwitchPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchPanelBinding bind(View root) {
        return new SwitchPanelBinding((LinearLayout) root, root.findViewById(R.id.firstSwitch),
                root.findViewById(R.id.secondSwitch), root.findViewById(R.id.cardView));
    }
}
