/*
 * Gives typed access to the onboarding screen's views: the ViewPager2 that holds the pages, its
 * worm-style dot indicator, the next card and the yes and skip labels. inflate builds the layout
 * and hands its root to bind. bind looks up the five children by id and stores them. bind also
 * works on a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obrator.ct.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * View binding of layout fragment_on_board_ (OnBoard_Fragment builds it by hand in onCreateView).
 */
public final class FragmentOnBoardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CardView cardviewLabelNextButton;
    public final TextView tvLabelYes;
    public final TextView tvLableSkip;
    public final ViewPager2 viewpager;
    public final WormDotsIndicator wormDot;

    public FragmentOnBoardBinding(ConstraintLayout root, CardView cardviewLabelNextButton, TextView tvLabelYes,
                                  TextView tvLableSkip, ViewPager2 viewpager, WormDotsIndicator wormDot) {
        this.root = root;
        this.cardviewLabelNextButton = cardviewLabelNextButton;
        this.tvLabelYes = tvLabelYes;
        this.tvLableSkip = tvLableSkip;
        this.viewpager = viewpager;
        this.wormDot = wormDot;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentOnBoardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentOnBoardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_on_board_, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOnBoardBinding bind(View root) {
        // The root must be a ConstraintLayout, or the cast throws. An id missing from the tree
        // leaves its field null, and a view of the wrong class under an id throws
        // ClassCastException.
        return new FragmentOnBoardBinding((ConstraintLayout) root, root.findViewById(R.id.cardview_label_next_button),
                root.findViewById(R.id.tv_label_yes), root.findViewById(R.id.tv_lable_skip),
                root.findViewById(R.id.viewpager), root.findViewById(R.id.worm_dot));
    }
}
