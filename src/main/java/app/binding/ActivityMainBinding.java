/*
 * Binds the main screen's inflated layout to typed fields for its LinearLayout root, its
 * FrameLayout container and its BottomNavigationView. bind looks the two children up by id once,
 * and the binding keeps them for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrator.ct.R;

/**
 * View binding of layout activity_main (MainActivity): the navigation host, the banner container
 * and the bottom navigation bar.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final FrameLayout fragmentContainer;
    public final BottomNavigationView navigationBar;

    private ActivityMainBinding(LinearLayout rootLayout, FrameLayout fragmentContainer, BottomNavigationView navigationBar) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.navigationBar = navigationBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters. When
        // attachToParent is true, the parent must then be non-null, and it receives the root via
        // addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View root) {
        // The root is cast to LinearLayout, which fails for any other type, and a missing id gives
        // a null field.
        return new ActivityMainBinding((LinearLayout) root, root.findViewById(R.id.fragmentContainer),
                root.findViewById(R.id.navigationBar));
    }
}
