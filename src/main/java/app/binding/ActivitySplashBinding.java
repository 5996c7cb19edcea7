/*
 * Holds the splash screen's views as final fields, all of them passed in ready-made through the
 * public constructor. There is no inflate or bind method here, so whoever builds the binding must
 * inflate the layout and find each child first. getRoot simply returns the ConstraintLayout it was
 * given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of layout activity_splash (built by SplashActivity).
 */
public final class ActivitySplashBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LottieAnimationView animation;
    public final CardView cardviewGetStarted;
    public final CardView circleBlue;
    public final ImageView imgAppIcon;
    public final ImageView imgBlueHalfCircle;
    public final ProgressBar progressbar;
    public final TextView tvLabelAppTitle;
    public final TextView tvLabelBuildNumber;
    public final TextView tvLabelHeading;
    public final TextView tvLabelPrivacyPolicy;
    public final View viewConstrain;

    /**
     * Stores each argument unchanged, with no null check or lookup. A null argument leaves that
     * field null, and nothing confirms that the views belong to the given root.
     */
    public ActivitySplashBinding(ConstraintLayout root, LottieAnimationView animation, CardView cardviewGetStarted,
                              CardView circleBlue, ImageView imgAppIcon, ImageView imgBlueHalfCircle,
                              ProgressBar progressbar, TextView tvLabelAppTitle, TextView tvLabelBuildNumber,
                              TextView tvLabelHeading, TextView tvLabelPrivacyPolicy, View viewConstrain) {
        this.root = root;
        this.animation = animation;
        this.cardviewGetStarted = cardviewGetStarted;
        this.circleBlue = circleBlue;
        this.imgAppIcon = imgAppIcon;
        this.imgBlueHalfCircle = imgBlueHalfCircle;
        this.progressbar = progressbar;
        this.tvLabelAppTitle = tvLabelAppTitle;
        this.tvLabelBuildNumber = tvLabelBuildNumber;
        this.tvLabelHeading = tvLabelHeading;
        this.tvLabelPrivacyPolicy = tvLabelPrivacyPolicy;
        this.viewConstrain = viewConstrain;
    }

    /**
     * Returns the root as a ConstraintLayout rather than a plain View, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
