/*
 * Splash screen that also sets up in-app billing. onCreate logs a display event, registers this
 * activity as the billing purchase listener, builds and connects the billing client, applies the
 * saved night mode and then shows the lazily inflated layout. It also schedules a task to run 3.5
 * seconds later, wires the privacy-policy and "Get started" clicks, shows the version name and
 * loads an animated icon in a lifecycle coroutine. The purchase callbacks share the static
 * PrefsStore.prefs and keep the premium flag "idialler_Key" in it. The first switch of that flag
 * to true relaunches the splash.
 */
package com.obrator.ct.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obrator.ct.classes.ApplicationClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.android.billingclient.api.BillingClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.task.DispatchRunnable;

import java.util.Objects;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.obrator.utils.AnalyticsProvider;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import app.dialer.ui.SplashClickListener;
import app.dialer.ui.UiTaskRunner;

import app.dialer.PrefsStore;
import app.binding.ActivitySplashBinding;

import base.BaseActivity;
import listeners.PurchaseListener;

import app.billing.BillingManager;
import app.billing.BillingSetupListener;
import app.billing2.BillingCallbacks;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * Implements PurchaseListener so the billing code can report purchase changes through
 * BillingManager.purchaseListener.
 */
public final class SplashActivity extends BaseActivity implements PurchaseListener {

    /**
     * The binding is created by the factory below on the first getBinding call, which onCreate
     * makes only after the night mode has been set.
     */
    private final Lazy binding;
    /**
     * This field is static, so every SplashActivity instance shares it. onCreate resets it each
     * time.
     */
    public static boolean getStartedTapped = false;

    public SplashActivity() {
        // Inflates the splash layout and binds its views.
        final class ViewBindingFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                View view = SplashActivity.this.getLayoutInflater()
                        .inflate(com.obrator.ct.R.layout.activity_splash, null, false);
                // id always names the view looked up most recently. When a lookup returns null,
                // the exception at the end reports exactly that view.
                int id = com.obrator.ct.R.id.animation;
                LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(view, com.obrator.ct.R.id.animation);
                if (animation != null) {
                    id = com.obrator.ct.R.id.cardview_get_started;
                    CardView cardviewGetStarted = (CardView) ViewBindings.findChildViewById(view, com.obrator.ct.R.id.cardview_get_started);
                    if (cardviewGetStarted != null) {
                        id = com.obrator.ct.R.id.circle_blue;
                        CardView circleBlue = (CardView) ViewBindings.findChildViewById(view, com.obrator.ct.R.id.circle_blue);
                        if (circleBlue != null) {
                            id = com.obrator.ct.R.id.img_app_icon;
                            ImageView imgAppIcon = (ImageView) ViewBindings.findChildViewById(view, com.obrator.ct.R.id.img_app_icon);
                            if (imgAppIcon != null) {
                                id = com.obrator.ct.R.id.img_blue_half_circle;
                                ImageView imgBlueHalfCircle = (ImageView) ViewBindings.findChildViewById(view, com.obrator.ct.R.id.img_blue_half_circle);
                                if (imgBlueHalfCircle != null) {
                                    id = com.obrator.ct.R.id.progressbar;
                                    ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(view, com.obrator.ct.R.id.progressbar);
                                    if (progressbar != null) {
                                        id = com.obrator.ct.R.id.tv_label_app_title;
                                        TextView tvLabelAppTitle = (TextView) ViewBindings.findChildViewById(view,
                                                com.obrator.ct.R.id.tv_label_app_title);
                                        if (tvLabelAppTitle != null) {
                                            id = com.obrator.ct.R.id.tv_label_build_number;
                                            TextView tvLabelBuildNumber = (TextView) ViewBindings.findChildViewById(view,
                                                    com.obrator.ct.R.id.tv_label_build_number);
                                            if (tvLabelBuildNumber != null) {
                                                id = com.obrator.ct.R.id.tv_label_heading;
                                                TextView tvLabelHeading = (TextView) ViewBindings.findChildViewById(view,
                                                        com.obrator.ct.R.id.tv_label_heading);
                                                if (tvLabelHeading != null) {
                                                    id = com.obrator.ct.R.id.tv_label_privacy_policy;
                                                    TextView tvLabelPrivacyPolicy = (TextView) ViewBindings.findChildViewById(view,
                                                            com.obrator.ct.R.id.tv_label_privacy_policy);
                                                    if (tvLabelPrivacyPolicy != null) {
                                                        id = com.obrator.ct.R.id.view_constrain;
                                                        View viewConstrain = ViewBindings.findChildViewById(view,
                                                                com.obrator.ct.R.id.view_constrain);
                                                        if (viewConstrain != null) {
                                                            // The binding is built only when all eleven child
                                                            // views are found. The root is cast to
                                                            // ConstraintLayout, so a layout with a different
                                                            // root type throws ClassCastException here.
                                                            return new ActivitySplashBinding((ConstraintLayout) view, animation,
                                                                    cardviewGetStarted, circleBlue, imgAppIcon, imgBlueHalfCircle,
                                                                    progressbar, tvLabelAppTitle, tvLabelBuildNumber, tvLabelHeading,
                                                                    tvLabelPrivacyPolicy, viewConstrain);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: if the progress bar is missing, id still holds R.id.progressbar, and
                // the message ends with that id's resource name.
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            public ViewBindingFactory() {
                super(0);
            }
        }

        // LazyKt.lazy without a mode is synchronized, so the factory runs at most once however
        // many threads call getBinding.
        binding = LazyKt.lazy(new ViewBindingFactory());
    }


    public final ActivitySplashBinding getBinding() {
        return (ActivitySplashBinding) binding.getValue();
    }

    /**
     * Creates PrefsStore.prefs from the application context when it is not yet set, marks the user
     * as premium and may restart the splash.
     */
    @Override
    public void onPurchaseSuccess() {
        Intrinsics.checkNotNullParameter("idialler_Key", "key");
        if (PrefsStore.prefs == null) {
            ApplicationClass instance = ApplicationClass.instance;
            Application appContext = ApplicationClass.application;
            // This throws NullPointerException if ApplicationClass.application has not been set
            // yet.
            Intrinsics.checkNotNull(appContext);
            Intrinsics.checkNotNullParameter(appContext, "context");
            if (PrefsStore.prefs == null) {
                // Mode 0 is Context.MODE_PRIVATE, the same file and mode that onCreate uses.
                PrefsStore.prefs = appContext.getSharedPreferences("IDailer_Calling", 0);
            }
        }
        SharedPreferences prefs = PrefsStore.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        // The old value is read before it is overwritten, so the relaunch check below can tell a
        // first purchase from a repeated report.
        boolean wasPremium = prefs.getBoolean("idialler_Key", false);
        // apply() writes the change to disk asynchronously, but the in-memory value changes at
        // once for later reads.
        prefs.edit().putBoolean("idialler_Key", true).apply();
        // Relaunches only when the flag turns from false to true, and only while the window's root
        // view is shown, so a purchase reported in the background does not start the splash again.
        if (!wasPremium && getWindow().getDecorView().getRootView().isShown()) {
            Intent intent = new Intent(this, SplashActivity.class);
            Intrinsics.checkNotNullParameter(this, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            Log.d("BillingMannager", "showingUserDialog: ");
            // The runnable is posted to the main looper, so it runs on the UI thread even when the
            // billing library calls back on another thread.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, intent));
        }
    }

    /**
     * Uses the same lazy preference setup as onPurchaseSuccess. It clears the premium flag every
     * time, with no relaunch.
     */
    @Override
    public void onPurchaseCleared() {
        Intrinsics.checkNotNullParameter("idialler_Key", "key");
        if (PrefsStore.prefs == null) {
            ApplicationClass instance = ApplicationClass.instance;
            Application appContext = ApplicationClass.application;
            Intrinsics.checkNotNull(appContext);
            Intrinsics.checkNotNullParameter(appContext, "context");
            if (PrefsStore.prefs == null) {
                PrefsStore.prefs = appContext.getSharedPreferences("IDailer_Calling", 0);
            }
        }
        SharedPreferences prefs = PrefsStore.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        prefs.edit().putBoolean("idialler_Key", false).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new splash (also the restart after a purchase) starts with "Get started" enabled.
        getStartedTapped = false;
        // Obtain the FirebaseAnalytics instance.

        Lazy firebaseAnalytics = LazyKt.lazy(new AnalyticsProvider(this));


        Bundle bundle = new Bundle();


        // The first getValue makes AnalyticsProvider supply the FirebaseAnalytics instance for
        // this activity.
        FirebaseAnalytics analytics = (FirebaseAnalytics) firebaseAnalytics.getValue();
        analytics.logEvent("splash_screen_display", bundle);

        // The field is static, so each new splash replaces the previous listener. Purchase results
        // go to the most recently created instance.
        BillingManager.purchaseListener = this;

        // initialize in app billing client
        {
            Context context = getApplicationContext();
            // BillingCallbacks.INSTANCE receives purchase updates from this client. Only the
            // connection setup result goes to the callback below.
            BillingClient client = BillingClient.newBuilder(context).setListener(BillingCallbacks.INSTANCE)
                    .enablePendingPurchases().build();
            // The client is stored before startConnection because PurchaseQueryAction, run from
            // the setup callback, reads BillingManager.billingClient and throws if it is null.
            BillingManager.billingClient = client;
            BillingSetupListener callback = new BillingSetupListener(PurchaseQueryAction.INSTANCE);
            // The result comes to the callback: OK once bound to the store's billing service,
            // BILLING_UNAVAILABLE where there is none.
            client.startConnection(callback);
        }


        // PrefsStore.prefs must already have been set before this point. Unlike the purchase
        // callbacks, this read does not create it first and throws if it is null.
        SharedPreferences prefs = PrefsStore.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }

        // Night mode is chosen from "theme_check": a missing key gives light mode, the value 1
        // gives dark mode and any other value gives light mode.
        if (prefs.contains("theme_check")) {
            if (PrefsStore.prefs == null) {
                Context appContext = ApplicationClass.application;
                Intrinsics.checkNotNull(appContext);
                if (PrefsStore.prefs == null) {
                    SharedPreferences sharedPreferences = appContext.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)");
                    PrefsStore.prefs = sharedPreferences;
                }
            }
            SharedPreferences themePrefs = PrefsStore.prefs;
            if (themePrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                throw null;
            }

            if (themePrefs.getInt("theme_check", 0) == 1) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }


        // This is the first getBinding call, so the layout is inflated here under the night mode
        // that was just set.
        setContentView(getBinding().root);

        {
            final ActivitySplashBinding binding = getBinding();


            Looper looper = Looper.getMainLooper();
            // splashTask runs on the main thread 3,500 ms after onCreate. This Handler is not tied
            // to the activity's lifecycle.
            new Handler(looper).postDelayed(UiTaskRunner.splashTask, 3_500L);


            binding.tvLabelPrivacyPolicy.setOnClickListener(new SplashClickListener(this, 0));
            try {
                TextView tvLabelBuildNumber = binding.tvLabelBuildNumber;
                Intrinsics.checkNotNullExpressionValue(tvLabelBuildNumber, "tvLabelBuildNumber");
                // Example: a versionName of "2.1" shows as "V2.1". If the lookup throws, the trace
                // is printed and the label keeps the text from the layout.
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                tvLabelBuildNumber.setText("V" + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            binding.cardviewGetStarted.setOnClickListener(new SplashClickListener(this, 1));


            {
                // The lifecycle's coroutine scope: work launched in it is cancelled when this
                // activity is destroyed.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);


                // Loads the animated splash image into the icon view.
                final class SplashImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
                    /**
                     * Builds a fresh loader with the given completion and runs its body directly
                     * with Unit as the result, then returns Unit.
                     */
                    @Override
                    public Object invoke(Object coroutineScope, Object completion) {
                        SplashImageLoader loader = new SplashImageLoader((Continuation) completion);
                        Unit unit = Unit.INSTANCE;
                        loader.invokeSuspend(unit);
                        return unit;
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        // If the resumed result is a failure, this rethrows its exception before
                        // any image is requested.
                        ResultKt.throwOnFailure(result);


                        // Glide is bound to the application context, so this load follows the
                        // application's lifecycle rather than this activity's.
                        RequestManager imageLoader = Glide.with(SplashActivity.this.getApplicationContext());
                        Objects.requireNonNull(imageLoader);


                        // asGif decodes the drawable as an animated GIF. The animation plays in
                        // imgAppIcon, which the binding captured in onCreate.
                        imageLoader.asGif()
                                .load(Integer.valueOf(com.obrator.ct.R.drawable.ic_splash_screen_anim)).into(binding.imgAppIcon);


                        return Unit.INSTANCE;
                    }

                    public SplashImageLoader(Continuation completion) {
                        super(2, completion);
                    }

                    /**
                     * launch calls create with its own continuation, so each start gets a new
                     * loader instance. The value argument is not used.
                     */
                    @Override
                    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                        return (Continuation<Unit>) (Continuation) new SplashImageLoader((Continuation) completion);
                    }
                }

                // The loader is built with a null completion only so it can be passed in; the
                // coroutine that actually runs is the one made by create. On the Main dispatcher
                // with DEFAULT start, it runs after onCreate returns.
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SplashImageLoader(null));
            }


        }
    }

}
