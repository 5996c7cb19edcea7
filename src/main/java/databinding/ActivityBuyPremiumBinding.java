/*
 * Holds direct references to the views of the premium purchase screen so callers reach them
 * without repeated lookups. bind() fetches every view by id from an inflated root and passes them
 * to the constructor in a fixed positional order; inflate() first inflates the layout and then
 * hands the root to bind(). The constructor also copies seven of those views into a second set of
 * fields, so each of them is reachable under two names. Every field is final and assigned once, so
 * a binding describes one inflated view tree for its whole life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obrator.ct.R;

/**
 * View binding of layout activity_buy_premium (BillingManager.showPremiumDialog builds it by hand
 * with the constructor; inflate/bind do the same lookups).
 */
public final class ActivityBuyPremiumBinding implements ViewBinding {
    /**
     * Root of the tree and the value getRoot() returns; bind() requires the inflated root to be a
     * ScrollView.
     */
    public final ScrollView rootView;
    public final LottieAnimationView animation;
    public final CardView cardViewBasicPlan;
    public final CardView cardViewContinueButton;
    public final ImageView imgBack;
    public final ImageView imgHalfCircle;
    public final ImageView imgPremiumBadge;
    public final ImageView imgSmallCircle;
    public final ImageView imgUpperRightCorner;
    public final LinearLayout linearLayoutBack;
    public final LinearLayout linearLayoutMain;
    /**
     * Named linearLayout but typed ConstraintLayout; the type must match the element in the
     * layout, because bind() passes the findViewById result straight into this parameter and a
     * different view class fails the cast with a ClassCastException.
     */
    public final ConstraintLayout linearLayoutPremiumMonth;
    public final ConstraintLayout linearLayoutPremiumSixMonth;
    public final ConstraintLayout linearLayoutPremiumYear;
    public final LinearLayout linearlayoutAdsFree;
    public final LinearLayout linearlayoutBackup;
    public final LinearLayout linearlayoutTitles;
    public final TextView tvLabelBack;
    public final TextView tvLabelCancel;
    public final TextView tvLabelMonthlyPriceAmount;
    public final TextView tvLabelPlanButton;
    public final TextView tvLabelPrivacyPolicy;
    public final TextView tvLabelSixMonth;
    public final TextView tvLabelSixMonthPriceAmount;
    public final TextView tvLabelUnlimitedAccess;
    public final TextView tvLabelUnlockFeature;
    public final TextView tvLabelYearMonth;
    public final TextView tvLabelYearPrice;
    public final TextView tvLabelYearPriceAmount;
    /** The plan rows and labels under the names PlanSelectListener uses. */
    public final ConstraintLayout contentLayout;
    public final TextView titleView;
    public final ConstraintLayout footerLayout;
    public final TextView detailView;
    public final ConstraintLayout closeButton;
    public final TextView menuButton;
    public final TextView subtitleView;

    /**
     * The parameter order is the contract with bind() and with any caller that builds the binding
     * by hand; many neighbouring parameters share a type, so swapping two of them still compiles
     * but wires a view to the wrong field.
     */
    public ActivityBuyPremiumBinding(ScrollView rootView,
            LottieAnimationView animation,
            CardView cardViewBasicPlan,
            CardView cardViewContinueButton,
            ImageView imgBack,
            ImageView imgHalfCircle,
            ImageView imgPremiumBadge,
            ImageView imgSmallCircle,
            ImageView imgUpperRightCorner,
            LinearLayout linearLayoutBack,
            LinearLayout linearLayoutMain,
            ConstraintLayout linearLayoutPremiumMonth,
            ConstraintLayout linearLayoutPremiumSixMonth,
            ConstraintLayout linearLayoutPremiumYear,
            LinearLayout linearlayoutAdsFree,
            LinearLayout linearlayoutBackup,
            LinearLayout linearlayoutTitles,
            TextView tvLabelBack,
            TextView tvLabelCancel,
            TextView tvLabelMonthlyPriceAmount,
            TextView tvLabelPlanButton,
            TextView tvLabelPrivacyPolicy,
            TextView tvLabelSixMonth,
            TextView tvLabelSixMonthPriceAmount,
            TextView tvLabelUnlimitedAccess,
            TextView tvLabelUnlockFeature,
            TextView tvLabelYearMonth,
            TextView tvLabelYearPrice,
            TextView tvLabelYearPriceAmount) {
        this.rootView = rootView;
        this.animation = animation;
        this.cardViewBasicPlan = cardViewBasicPlan;
        this.cardViewContinueButton = cardViewContinueButton;
        this.imgBack = imgBack;
        this.imgHalfCircle = imgHalfCircle;
        this.imgPremiumBadge = imgPremiumBadge;
        this.imgSmallCircle = imgSmallCircle;
        this.imgUpperRightCorner = imgUpperRightCorner;
        this.linearLayoutBack = linearLayoutBack;
        this.linearLayoutMain = linearLayoutMain;
        this.linearLayoutPremiumMonth = linearLayoutPremiumMonth;
        this.linearLayoutPremiumSixMonth = linearLayoutPremiumSixMonth;
        this.linearLayoutPremiumYear = linearLayoutPremiumYear;
        this.linearlayoutAdsFree = linearlayoutAdsFree;
        this.linearlayoutBackup = linearlayoutBackup;
        this.linearlayoutTitles = linearlayoutTitles;
        this.tvLabelBack = tvLabelBack;
        this.tvLabelCancel = tvLabelCancel;
        this.tvLabelMonthlyPriceAmount = tvLabelMonthlyPriceAmount;
        this.tvLabelPlanButton = tvLabelPlanButton;
        this.tvLabelPrivacyPolicy = tvLabelPrivacyPolicy;
        this.tvLabelSixMonth = tvLabelSixMonth;
        this.tvLabelSixMonthPriceAmount = tvLabelSixMonthPriceAmount;
        this.tvLabelUnlimitedAccess = tvLabelUnlimitedAccess;
        this.tvLabelUnlockFeature = tvLabelUnlockFeature;
        this.tvLabelYearMonth = tvLabelYearMonth;
        this.tvLabelYearPrice = tvLabelYearPrice;
        this.tvLabelYearPriceAmount = tvLabelYearPriceAmount;
        // These aliases hold the same objects as the plan fields, not copies: contentLayout is the
        // month row, footerLayout the six-month row and closeButton the year row, so a listener or
        // visibility change made through one name shows through the other.
        this.contentLayout = linearLayoutPremiumMonth;
        // titleView, detailView, menuButton and subtitleView likewise share the year-month,
        // six-month, year-price and plan-button labels; if one of those views is null, its alias
        // is null too.
        this.titleView = tvLabelYearMonth;
        this.footerLayout = linearLayoutPremiumSixMonth;
        this.detailView = tvLabelSixMonth;
        this.closeButton = linearLayoutPremiumYear;
        this.menuButton = tvLabelYearPrice;
        this.subtitleView = tvLabelPlanButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityBuyPremiumBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    public static ActivityBuyPremiumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the parent's layout params apply
        // to the root without adding it; when attachToParent is true it is added next, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_buy_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBuyPremiumBinding bind(View root) {
        // The cast throws ClassCastException unless root is a ScrollView. findViewById returns
        // null for an id that is not in this tree, and the binding stores that null with no check,
        // so a renamed id shows up only later as a NullPointerException where that field is used.
        return new ActivityBuyPremiumBinding((ScrollView) root,
                root.findViewById(R.id.animation),
                root.findViewById(R.id.cardView_basic_plan),
                root.findViewById(R.id.cardView_continue_button),
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.img_half_circle),
                root.findViewById(R.id.img_premium_badge),
                root.findViewById(R.id.img_small_circle),
                root.findViewById(R.id.img_upper_right_corner),
                root.findViewById(R.id.linearLayout_back),
                root.findViewById(R.id.linearLayout_main),
                root.findViewById(R.id.linearLayout_premium_month),
                root.findViewById(R.id.linearLayout_premium_six_month),
                root.findViewById(R.id.linearLayout_premium_year),
                root.findViewById(R.id.linearlayout_ads_free),
                root.findViewById(R.id.linearlayout_backup),
                root.findViewById(R.id.linearlayout_titles),
                root.findViewById(R.id.tv_label_back),
                root.findViewById(R.id.tv_label_cancel),
                root.findViewById(R.id.tv_label_monthly_price_amount),
                root.findViewById(R.id.tv_label_plan_button),
                root.findViewById(R.id.tv_label_privacy_policy),
                root.findViewById(R.id.tv_label_six_month),
                root.findViewById(R.id.tv_label_six_month_price_amount),
                root.findViewById(R.id.tv_label_unlimited_access),
                root.findViewById(R.id.tv_label_unlock_feature),
                root.findViewById(R.id.tv_label_year_month),
                root.findViewById(R.id.tv_label_year_price),
                root.findViewById(R.id.tv_label_year_price_amount));
    }
}
