/*
 * Gathers the views of the keypad style chooser into fields so code can address each of the nine
 * styles directly. bind() looks each view up by id in the inflated tree and passes them to the
 * constructor in a fixed order: back icon, nine check marks, nine previews. inflate() inflates the
 * layout and then hands the root to bind(). KeypadStyleHelper reads the nine check marks and the
 * nine previews from here to clear the shown selection, so the fields it lists must stay in step
 * with these.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout fragment_dialpad_styles (the keypad style chooser, DialpadStylesFragment):
 * the back icon and, for styles 1..9, the tappable preview (llStyleNSelector) and its check mark
 * (checkStyleN).
 */
public final class FragmentDialpadStylesBinding implements ViewBinding {
    /**
     * Root returned by getRoot(); bind() casts the inflated root to ScrollView and throws
     * ClassCastException for any other root type.
     */
    public final ScrollView root;
    public final ImageView ibBack;
    /**
     * Each of these is null if its id is absent from the layout, since bind() passes findViewById
     * results through unchecked; KeypadStyleHelper would then fail on that entry.
     */
    public final CheckBox checkStyle1;
    public final CheckBox checkStyle2;
    public final CheckBox checkStyle3;
    public final CheckBox checkStyle4;
    public final CheckBox checkStyle5;
    public final CheckBox checkStyle6;
    public final CheckBox checkStyle7;
    public final CheckBox checkStyle8;
    public final CheckBox checkStyle9;
    public final LinearLayout llStyle1Selector;
    public final LinearLayout llStyle2Selector;
    public final LinearLayout llStyle3Selector;
    public final LinearLayout llStyle4Selector;
    public final LinearLayout llStyle5Selector;
    public final LinearLayout llStyle6Selector;
    public final LinearLayout llStyle7Selector;
    public final LinearLayout llStyle8Selector;
    public final LinearLayout llStyle9Selector;

    /**
     * bind() relies on this positional order. Nine CheckBox parameters are followed by nine
     * LinearLayout parameters, so swapping two neighbours of the same kind compiles and wires one
     * style's view to another style's field.
     */
    public FragmentDialpadStylesBinding(ScrollView root, ImageView ibBack, CheckBox checkStyle1, CheckBox checkStyle2, CheckBox checkStyle3, CheckBox checkStyle4, CheckBox checkStyle5, CheckBox checkStyle6, CheckBox checkStyle7, CheckBox checkStyle8, CheckBox checkStyle9, LinearLayout llStyle1Selector, LinearLayout llStyle2Selector, LinearLayout llStyle3Selector, LinearLayout llStyle4Selector, LinearLayout llStyle5Selector, LinearLayout llStyle6Selector, LinearLayout llStyle7Selector, LinearLayout llStyle8Selector, LinearLayout llStyle9Selector) {
        this.root = root;
        this.ibBack = ibBack;
        this.checkStyle1 = checkStyle1;
        this.checkStyle2 = checkStyle2;
        this.checkStyle3 = checkStyle3;
        this.checkStyle4 = checkStyle4;
        this.checkStyle5 = checkStyle5;
        this.checkStyle6 = checkStyle6;
        this.checkStyle7 = checkStyle7;
        this.checkStyle8 = checkStyle8;
        this.checkStyle9 = checkStyle9;
        this.llStyle1Selector = llStyle1Selector;
        this.llStyle2Selector = llStyle2Selector;
        this.llStyle3Selector = llStyle3Selector;
        this.llStyle4Selector = llStyle4Selector;
        this.llStyle5Selector = llStyle5Selector;
        this.llStyle6Selector = llStyle6Selector;
        this.llStyle7Selector = llStyle7Selector;
        this.llStyle8Selector = llStyle8Selector;
        this.llStyle9Selector = llStyle9Selector;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }

    public static FragmentDialpadStylesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDialpadStylesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the parent's layout params still apply; the addView
        // below attaches the root only when asked, and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dialpad_styles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDialpadStylesBinding bind(View root) {
        // The argument order here mirrors the constructor exactly; adding a style means adding its
        // id, field, parameter and assignment at the same position in each.
        return new FragmentDialpadStylesBinding((ScrollView) root,
                root.findViewById(R.id.ib_back),
                root.findViewById(R.id.check_style_1),
                root.findViewById(R.id.check_style_2),
                root.findViewById(R.id.check_style_3),
                root.findViewById(R.id.check_style_4),
                root.findViewById(R.id.check_style_5),
                root.findViewById(R.id.check_style_6),
                root.findViewById(R.id.check_style_7),
                root.findViewById(R.id.check_style_8),
                root.findViewById(R.id.check_style_9),
                root.findViewById(R.id.ll_style_1_selector),
                root.findViewById(R.id.ll_style_2_selector),
                root.findViewById(R.id.ll_style_3_selector),
                root.findViewById(R.id.ll_style_4_selector),
                root.findViewById(R.id.ll_style_5_selector),
                root.findViewById(R.id.ll_style_6_selector),
                root.findViewById(R.id.ll_style_7_selector),
                root.findViewById(R.id.ll_style_8_selector),
                root.findViewById(R.id.ll_style_9_selector));
    }
}
