/*
 * Shows a full-screen premium plan picker and drives Play Billing through process-wide static
 * state. billingClient must be assigned before launchBillingFlow runs or before
 * queryProductDetails moves to the IO dispatcher. ProductDetailsContinuation issues the SKU detail
 * queries there and hands their results to separate listeners. The monthly, six-month and yearly
 * SkuDetails fields are only read here. showPremiumDialog copies their prices into the layout and
 * wires each plan row, the back controls and the continue button to click listeners. setPremium
 * records a completed purchase in PrefsStore and reports whether it changed anything.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.SkuDetails;
import com.obrator.ct.R;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetailsParams;

import app.click.ScreenClickListener;
import app.dialer.PrefsStore;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

import databinding.ActivityBuyPremiumBinding;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import listeners.PurchaseListener;

import androidx.viewbinding.ViewBindings;

/**
 * Holds billing state in static fields shared by the whole process. billingClient must be assigned
 * before any of its methods or ProductDetailsContinuation runs, or they throw an
 * uninitialized-property exception.
 */
public final class BillingManager {

    /**
     * Public and not final, so other code can replace this id at runtime.
     */
    public static String yearlyProductId = "ONEYEAR";

    /**
     * Null until assigned. Both launchBillingFlow and ProductDetailsContinuation read it at call
     * time rather than caching it, so the later assignment is the one they use.
     */
    public static BillingClient billingClient;

    public static PurchaseListener purchaseListener;

    /**
     * Read by showPremiumDialog when the dialog opens; while null, the yearly price label keeps
     * whatever text the layout gives it.
     */
    public static SkuDetails yearlyDetails;

    /**
     * Same rule as yearlyDetails, for the six-month price label.
     */
    public static SkuDetails sixMonthDetails;

    /**
     * Same rule as yearlyDetails, for the monthly price label.
     */
    public static SkuDetails monthlyDetails;

        /**
         * Stores the premium flag and tells whether it turned from false to true, so a purchase
         * already stored does not show the premium-user dialog and restart again.
         */
        public static final boolean setPremium() {
            // The old value must be read before the write, because the return value compares
            // against it. The first call on a fresh install reads false, stores true and returns
            // true; every later call reads true and returns false.
            boolean wasPremium = PrefsStore.getPrefs().getBoolean("idialler_Key", false);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this sees true.
            PrefsStore.getPrefs().edit().putBoolean("idialler_Key", true).apply();
            return !wasPremium;
        }

        /**
         * Buys a single SKU as a fresh purchase with no replacement of an old one. A missing client
         * throws. The purchase outcome arrives later through the client's purchases listener
         * (BillingCallbacks), not as a return value.
         */
        public static final void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
            // The params wrap exactly one SkuDetails, so each flow buys one product.
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            // The static is copied into a local so the null check and the launch use the same
            // client, even if the field is reassigned in between.
            BillingClient client = BillingManager.billingClient;
            if (client == null) {
                // throwUninitializedPropertyAccessException always throws, so the throw null that
                // follows is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // Opening the flow does not wait for the user; the result comes later through the
            // purchases listener.
            client.launchBillingFlow(activity, params);
        }

        // Queries in-app and subscription SKU details on a background dispatcher
        public static final Object queryProductDetails(SkuDetailsParams.Builder productParams, SkuDetailsParams.Builder subParams, Continuation<? super Unit> continuation) {
            // The yearly id is queried under both "inapp" and "subs". Each query reports to its
            // own listener.
            // When withContext suspends, COROUTINE_SUSPENDED must be returned unchanged so the
            // caller resumes later. Otherwise the call has finished and Unit is returned.
            Object result = BuildersKt.withContext(Dispatchers.getIO(), new ProductDetailsContinuation(productParams, subParams, null), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
            return Unit.INSTANCE;
        }

        /**
         * Inflates the premium layout and collects every required child view; the first one not
         * found aborts with a NullPointerException that names its resource. Once all are found, it
         * shows the dialog full screen over a transparent background, fills in the cached prices
         * and attaches the click listeners. The dialog is shown before the prices are set, but
         * because it all runs in one call the labels are updated before the next frame is drawn.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        public static final void showPremiumDialog(Context context, Function1<? super Boolean, Unit> callback) {
            // The style is applied to the plain Dialog's window and decides its look and
            // animations.
            Dialog dialog = new Dialog(context, R.style.AppBottomSheetDialogTheme);
            // A null parent with attachToRoot false returns the layout's own root, which later
            // becomes the dialog's content.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_buy_premium, null, false);
            // This must be set before each lookup, so that after a break it holds the id of the
            // view that was not found.
            int missingId;
            // Each required view is looked up in order; the first missing one is reported below
            missingView:
            {
                missingId = R.id.animation;
                LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.animation);
                if (animation == null) {
                    break missingView;
                }
                missingId = R.id.cardView_basic_plan;
                CardView cardViewBasicPlan = (CardView) ViewBindings.findChildViewById(view, R.id.cardView_basic_plan);
                if (cardViewBasicPlan == null) {
                    break missingView;
                }
                missingId = R.id.cardView_continue_button;
                CardView cardViewContinueButton = (CardView) ViewBindings.findChildViewById(view, R.id.cardView_continue_button);
                if (cardViewContinueButton == null) {
                    break missingView;
                }
                missingId = R.id.img_back;
                ImageView imgBack = (ImageView) ViewBindings.findChildViewById(view, R.id.img_back);
                if (imgBack == null) {
                    break missingView;
                }
                missingId = R.id.img_half_circle;
                ImageView imgHalfCircle = (ImageView) ViewBindings.findChildViewById(view, R.id.img_half_circle);
                if (imgHalfCircle == null) {
                    break missingView;
                }
                missingId = R.id.img_premium_badge;
                ImageView imgPremiumBadge = (ImageView) ViewBindings.findChildViewById(view, R.id.img_premium_badge);
                if (imgPremiumBadge == null) {
                    break missingView;
                }
                missingId = R.id.img_small_circle;
                ImageView imgSmallCircle = (ImageView) ViewBindings.findChildViewById(view, R.id.img_small_circle);
                if (imgSmallCircle == null) {
                    break missingView;
                }
                missingId = R.id.img_upper_right_corner;
                ImageView imgUpperRightCorner = (ImageView) ViewBindings.findChildViewById(view, R.id.img_upper_right_corner);
                if (imgUpperRightCorner == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_back;
                LinearLayout linearLayoutBack = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_back);
                if (linearLayoutBack == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_main;
                LinearLayout linearLayoutMain = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_main);
                if (linearLayoutMain == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_premium_month;
                ConstraintLayout premiumMonth = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_premium_month);
                if (premiumMonth == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_premium_six_month;
                ConstraintLayout premiumSixMonth = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_premium_six_month);
                if (premiumSixMonth == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_premium_year;
                ConstraintLayout premiumYear = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_premium_year);
                if (premiumYear == null) {
                    break missingView;
                }
                missingId = R.id.linearlayout_ads_free;
                LinearLayout adsFree = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearlayout_ads_free);
                if (adsFree == null) {
                    break missingView;
                }
                missingId = R.id.linearlayout_backup;
                LinearLayout backup = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearlayout_backup);
                if (backup == null) {
                    break missingView;
                }
                missingId = R.id.linearlayout_titles;
                LinearLayout titles = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearlayout_titles);
                if (titles == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_back;
                TextView tvLabelBack = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_back);
                if (tvLabelBack == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_cancel;
                TextView tvLabelCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_cancel);
                if (tvLabelCancel == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_monthly_price_amount;
                TextView tvMonthlyPrice = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_monthly_price_amount);
                if (tvMonthlyPrice == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_plan_button;
                TextView tvPlanButton = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_plan_button);
                if (tvPlanButton == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_privacy_policy;
                TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_privacy_policy);
                if (tvPrivacyPolicy == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_six_month;
                TextView tvSixMonth = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_six_month);
                if (tvSixMonth == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_six_month_price_amount;
                TextView tvSixMonthPrice = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_six_month_price_amount);
                if (tvSixMonthPrice == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_unlimited_access;
                TextView tvUnlimitedAccess = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_unlimited_access);
                if (tvUnlimitedAccess == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_unlock_feature;
                TextView tvUnlockFeature = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_unlock_feature);
                if (tvUnlockFeature == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_year_month;
                TextView tvYearMonth = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_year_month);
                if (tvYearMonth == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_year_price;
                TextView tvYearPrice = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_year_price);
                if (tvYearPrice == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_year_price_amount;
                TextView tvYearPriceAmount = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_year_price_amount);
                if (tvYearPriceAmount == null) {
                    break missingView;
                }
                // The layout root is assumed to be a ScrollView; any other root type throws
                // ClassCastException here, after all child lookups have passed.
                ScrollView root = (ScrollView) view;
                // A single binding holds all the views and is shared by the three plan listeners,
                // so any one listener can reach any row or label.
                ActivityBuyPremiumBinding binding = new ActivityBuyPremiumBinding(root,
                        animation, cardViewBasicPlan, cardViewContinueButton, imgBack, imgHalfCircle,
                        imgPremiumBadge, imgSmallCircle, imgUpperRightCorner, linearLayoutBack,
                        linearLayoutMain, premiumMonth, premiumSixMonth, premiumYear, adsFree,
                        backup, titles, tvLabelBack, tvLabelCancel, tvMonthlyPrice,
                        tvPlanButton, tvPrivacyPolicy, tvSixMonth, tvSixMonthPrice, tvUnlimitedAccess,
                        tvUnlockFeature, tvYearMonth, tvYearPrice, tvYearPriceAmount);
                // getWindow can return null, so the transparent background and size are only
                // applied when a window exists.
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    // Colour 0 is fully transparent ARGB, so only the inflated layout's own
                    // background shows.
                    dialogWindow.getDecorView().setBackgroundColor(0);
                    // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen
                    // instead of wrapping its content.
                    dialogWindow.setLayout(-1, -1);
                }
                dialog.setContentView(root);
                dialog.show();
                // Each price is copied only when its SkuDetails is present; a missing plan leaves
                // its label unchanged rather than cleared.
                SkuDetails monthly = BillingManager.monthlyDetails;
                if (monthly != null) {
                    tvMonthlyPrice.setText(monthly.getPrice());
                }
                SkuDetails sixMonth = BillingManager.sixMonthDetails;
                if (sixMonth != null) {
                    tvSixMonthPrice.setText(sixMonth.getPrice());
                }
                SkuDetails yearly = BillingManager.yearlyDetails;
                if (yearly != null) {
                    tvYearPriceAmount.setText(yearly.getPrice());
                }
                // Each plan row gets its own listener with index 0, 1 or 2, in month, six-month,
                // year order.
                premiumMonth.setOnClickListener(new PlanSelectListener(binding, context, 0));
                premiumSixMonth.setOnClickListener(new PlanSelectListener(binding, context, 1));
                premiumYear.setOnClickListener(new PlanSelectListener(binding, context, 2));
                // The basic-plan card and the back row share the same dialog instance and are told
                // apart by 0 and 1.
                cardViewBasicPlan.setOnClickListener(new DialogDismissListener(dialog, 0));
                linearLayoutBack.setOnClickListener(new DialogDismissListener(dialog, 1));
                // The continue button's listener gets only the context, not the dialog or the
                // binding.
                cardViewContinueButton.setOnClickListener(new ScreenClickListener(context));
                return;
            }
            // getResourceName gives the full package:type/name form for the message and itself
            // throws Resources.NotFoundException for an id it does not know.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
}
