package com.obrator.ct.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.n_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.airbnb.lottie.LottieAnimationView;
import com.obrator.ct.classes.ApplicationClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.utils.CollectionUtils;
import app.utils.LazyKt;
import app.utils.Logger;

import app.task.DispatchRunnable;

import helpers.BillingEventFactory;
import helpers.ViewBindings;

import java.util.List;
import java.util.Objects;

import jvm.Lambda;

import functions.Function0;
import functions.Function2;

import app.obrator.utils.AnalyticsProvider;

import coroutines.Dispatchers;
import coroutines.Intrinsics;
import coroutines.MainDispatcher;
import coroutines.RootJob;
import coroutines.TaskDispatcher;

import dispatch.MainDispatcherHolder;

import context.Continuation;
import context.JobContext;

import coroutines.continuations.CoroutineSuspendMarker;

import lambdas.SuspendBlock;

import result.ResultHelper;

import lifecycle.ScopeRegisterTask;

import imaging.ImageLoaders;
import imaging.ImageRequests;

import gif.GifImage;

import billingclient.BillingErrors;
import billingclient.BillingClient;
import billingclient.BillingClientImpl;
import billingclient.BillingResult;
import billingclient.BillingServiceConnection;

import graphics.BufferDecoder;

import app.dialer.ui.PreferenceUtils;
import app.dialer.ui.SplashClickListener;
import app.dialer.ui.UiTaskRunner;

import theme.ThemeDelegate;

import app.dialer.PrefsStore;
import app.binding.LoadingCardBinding;

import base.BaseActivity;
import listeners.PurchaseListener;

import app.billing.BillingManager;
import app.billing.BillingSetupListener;
import app.billing2.BillingCallbacks;

import lang.FirebaseHolder;
import lang.Lazy;
import lang.Unit;

/**
 * Splash screen that records the display event, starts the billing connection, applies the stored
 * night mode and shows the animated logo. As the purchase listener, it also keeps the purchase
 * flag in shared preferences.
 */
public final class SplashActivity extends BaseActivity implements PurchaseListener {

    /**
     * Filled on the first getBinding() call, which inflates the layout; the first call must come
     * after the night mode is set in onCreate.
     */
    public final Lazy binding;
    public static boolean initialized = false;

    public SplashActivity() {
        // Inflates the splash layout and binds its views.
        final class ViewBindingFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                View view = SplashActivity.this.getLayoutInflater()
                        .inflate(com.obrator.ct.R.layout.activity_splash, null, false);
                // id always names the view currently being looked up, so the exception below
                // reports the first required view that is missing.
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
                                                            return new LoadingCardBinding((ConstraintLayout) view, animation,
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
                // Reached only when one of the required views is absent; every view is checked in
                // order and the first null stops the search.
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            public ViewBindingFactory() {
                super(0);
            }
        }

        binding = LazyKt.lazy(new ViewBindingFactory());
    }


    /**
     * The first call inflates activity_splash; later calls return the same binding.
     */
    public final LoadingCardBinding getBinding() {
        return (LoadingCardBinding) binding.getValue();
    }

    /**
     * Stores true under "idialler_Key". If the window is on screen, it then restarts this activity
     * through the main looper.
     */
    @Override
    public void onPurchaseSuccess() {
        Intrinsics.checkNotNullParameter("idialler_Key", "key");
        // The preferences may not be opened yet, so they are opened here from the application
        // context. This throws if appContext is still null.
        if (PrefsStore.prefs == null) {
            ApplicationClass instance = ApplicationClass.instance;
            Application appContext = ApplicationClass.appContext;
            Intrinsics.checkNotNull(appContext);
            Intrinsics.checkNotNullParameter(appContext, "context");
            // Checked again so an instance set between the two checks is kept and not replaced.
            if (PrefsStore.prefs == null) {
                PrefsStore.prefs = PreferenceUtils.getPreferences(appContext, "IDailer_Calling", 0,
                        "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)", "<set-?>");
            }
        }
        SharedPreferences prefs = PrefsStore.prefs;
        // Cannot be null after the block above unless getPreferences returned null; the check
        // keeps the failure explicit.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }
        prefs.edit().putBoolean("idialler_Key", true).apply();
        // Relaunches only while the window's root view is shown, so a purchase reported in the
        // background does not start the splash again.
        if (getWindow().getDecorView().getRootView().isShown()) {
            Intent intent = new Intent(this, SplashActivity.class);
            Intrinsics.checkNotNullParameter(this, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            Log.d("BillingMannager", "showingUserDialog: ");
            // Posted to the main looper so the relaunch runs on the UI thread whatever thread the
            // billing callback uses.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, intent));
        }
    }

    /**
     * Same lazy preference setup as onPurchaseSuccess, but writes false and never relaunches.
     */
    @Override
    public void onPurchaseCleared() {
        Intrinsics.checkNotNullParameter("idialler_Key", "key");
        if (PrefsStore.prefs == null) {
            ApplicationClass instance = ApplicationClass.instance;
            Application appContext = ApplicationClass.appContext;
            Intrinsics.checkNotNull(appContext);
            Intrinsics.checkNotNullParameter(appContext, "context");
            if (PrefsStore.prefs == null) {
                PrefsStore.prefs = PreferenceUtils.getPreferences(appContext, "IDailer_Calling", 0,
                        "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)", "<set-?>");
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
        // Obtain the FirebaseAnalytics instance.

        Lazy firebaseAnalytics = LazyKt.lazy(new AnalyticsProvider(this));


        Bundle bundle = new Bundle();


        FirebaseAnalytics firebaseAnalytics2 = (FirebaseAnalytics) ((FirebaseHolder) firebaseAnalytics).getValue();
        // Logs "splash_screen_display" with an empty parameter bundle on every create, including
        // re-creation after rotation.
        firebaseAnalytics2.a.b(null, "splash_screen_display", bundle, false, true, null);

        // Set before the client is built so purchase callbacks raised during setup reach this
        // activity.
        BillingManager.purchaseListener = this;

        // initialize in app billing client
        {
            Context context = getApplicationContext();
            // A new client is built on every create and replaces the static one in BillingManager.
            BillingClient client = new BillingClientImpl(new BufferDecoder(1), context, BillingCallbacks.INSTANCE, null);
            BillingManager.billingClient = client;
            BillingSetupListener callback = new BillingSetupListener(PurchaseQueryAction.INSTANCE);
            BillingClientImpl clientImpl = (BillingClientImpl) client;
            // Leaving this block by the break means a bind is pending, and the result will come
            // through BillingServiceConnection. Every other path reports a result to the callback
            // at once.
            startConnection:
            {
                // Already connected: reports OK without binding again.
                if (clientImpl.isReady()) {
                    Logger.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                    clientImpl.logger.w(BillingEventFactory.createSuccess(6));
                    callback.onBillingSetupFinished(BillingErrors.OK);
                } else if (clientImpl.state == 1) {
                    Logger.e("BillingClient", "Client is already in the process of connecting to billing service.");
                    n_2 logger = clientImpl.logger;
                    BillingResult connecting = BillingErrors.CONNECTING;
                    logger.u(BillingEventFactory.createFailure(37, 6, connecting));
                    callback.onBillingSetupFinished(connecting);
                } else if (clientImpl.state == 3) {
                    Logger.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    n_2 logger = clientImpl.logger;
                    BillingResult disconnected = BillingErrors.SERVICE_DISCONNECTED;
                    logger.u(BillingEventFactory.createFailure(38, 6, disconnected));
                    callback.onBillingSetupFinished(disconnected);
                } else {
                    // Marked as connecting before the bind so an overlapping start takes the
                    // branch above.
                    clientImpl.state = 1;
                    Logger.d("BillingClient", "Starting in-app billing setup.");
                    clientImpl.serviceConnection = new BillingServiceConnection(clientImpl, callback);
                    Intent billingServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    billingServiceIntent.setPackage("com.android.vending");
                    List queryIntentServices = clientImpl.context.getPackageManager().queryIntentServices(billingServiceIntent, 0);
                    // 41 is kept when the query returns null or no services; the branches below
                    // overwrite it with 39, 40 or 1.
                    int errorCode = 41;
                    if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                        // Only the first resolved service is used.
                        ResolveInfo resolveInfo = (ResolveInfo) queryIntentServices.get(0);
                        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;

                            String className = resolveInfo.serviceInfo.name;

                            // Binds only to a service in the com.android.vending package whose
                            // class name is known.
                            if ("com.android.vending".equals(packageName) && className != null) {
                                ComponentName component = new ComponentName(packageName, className);
                                Intent explicitServiceIntent = new Intent(billingServiceIntent);
                                explicitServiceIntent.setComponent(component);
                                explicitServiceIntent.putExtra("playBillingLibraryVersion", clientImpl.version);
                                // Flag 1 is Context.BIND_AUTO_CREATE. A false return means the
                                // system refused the bind.
                                if (clientImpl.context.bindService(explicitServiceIntent, clientImpl.serviceConnection, 1)) {
                                    Logger.d("BillingClient", "Service was bonded successfully.");
                                    break startConnection;
                                }
                                Logger.e("BillingClient", "Connection to Billing service is blocked.");
                                errorCode = 39;
                            } else {
                                Logger.e("BillingClient", "The device doesn't have valid Play Store.");
                                errorCode = 40;
                            }
                        } else {
                            errorCode = 1;
                        }
                    }
                    // Back to state 0 so a later start can try again; the callback gets
                    // BILLING_UNAVAILABLE with the code for the step that failed.
                    clientImpl.state = 0;
                    Logger.d("BillingClient", "Billing service unavailable on device.");
                    n_2 logger = clientImpl.logger;
                    BillingResult unavailable = BillingErrors.BILLING_UNAVAILABLE;
                    logger.u(BillingEventFactory.createFailure(errorCode, 6, unavailable));
                    callback.onBillingSetupFinished(unavailable);
                }
            }
        }


        // Unlike the purchase callbacks, onCreate does not open the preferences here;
        // PrefsStore.prefs must already be set or this throws.
        SharedPreferences prefs = PrefsStore.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            throw null;
        }

        if (prefs.contains("theme_check")) {
            if (PrefsStore.prefs == null) {
                ApplicationClass instance = ApplicationClass.instance;
                Context appContext = ApplicationClass.appContext;
                Intrinsics.checkNotNull(appContext);
                if (PrefsStore.prefs == null) {
                    SharedPreferences sharedPreferences = appContext.getSharedPreferences("IDailer_Calling", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026g\", Context.MODE_PRIVATE)");
                    PrefsStore.prefs = sharedPreferences;
                }
            }
            SharedPreferences themePrefs = PrefsStore.prefs;
            if (themePrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                throw null;
            }

            // Stored value 1 gives night mode 2. Any other value, or a missing key, gives mode 1.
            if (themePrefs.getInt("theme_check", 0) == 1) {
                ThemeDelegate.setDefaultNightMode(2);
            } else {
                ThemeDelegate.setDefaultNightMode(1);
            }
        } else {
            ThemeDelegate.setDefaultNightMode(1);
        }


        // The first getBinding() call inflates the layout here, after the night mode has been
        // chosen.
        setContentView(getBinding().root);

        {
            final LoadingCardBinding binding = getBinding();


            Looper looper = Looper.getMainLooper();
            // Runs UiTaskRunner on the main thread after 3.5 s. The handler is not tied to the
            // lifecycle, so the task runs even if the activity has finished.
            new Handler(looper).postDelayed(UiTaskRunner.INSTANCE, 3_500L);


            binding.messageView.setOnClickListener(new SplashClickListener(this, 0));
            try {
                // Shows the app's version name with a "V" prefix, for example "V1.4" for
                // versionName "1.4". If the package lookup fails, the label keeps its layout text.
                TextView tvLabelBuildNumber = binding.titleView;
                Intrinsics.checkNotNullExpressionValue(tvLabelBuildNumber, "tvLabelBuildNumber");
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                tvLabelBuildNumber.setText("V" + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            binding.cardView.setOnClickListener(new SplashClickListener(this, 1));


            {
                Lifecycle lifecycle = getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");

                // Reuse the lifecycle's coroutine scope, or create and register one.
                LifecycleCoroutineScopeImpl scope;
                // Reuses the scope stored on the lifecycle. If none is stored yet, it creates one
                // and publishes it with compareAndSet. A thread that loses the race loops and
                // picks up the winner's scope.
                while (true) {
                    scope = (LifecycleCoroutineScopeImpl) lifecycle.a_5.get();
                    if (scope != null) {
                        break;
                    }
                    RootJob supervisor = new RootJob(null);
                    TaskDispatcher defaultDispatcher = Dispatchers.DEFAULT;
                    MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
                    // A new root job joined with the main dispatcher's immediate variant, so work
                    // already on the main thread starts without a re-post.
                    JobContext coroutineContext = JobContext.Element.Defaults.plus(supervisor, mainDispatcher.immediate());


                    scope = new LifecycleCoroutineScopeImpl(lifecycle, coroutineContext);
                    if (lifecycle.a_5.compareAndSet(null, scope)) {
                        // Only the instance that won compareAndSet launches the registration task,
                        // so a scope is never registered twice.
                        CollectionUtils.launch(scope, mainDispatcher.immediate(), null, new ScopeRegisterTask(scope, null), 2, null);
                        break;
                    }
                }
                TaskDispatcher unusedDispatcher = Dispatchers.DEFAULT;

                // Loads the animated splash image into the icon view.
                final class SplashImageLoader extends SuspendBlock implements Function2 {
                    @Override
                    public Object invoke(Object coroutineScope, Object completion) {
                        // Every call builds a fresh instance and runs it to completion at once.
                        SplashImageLoader loader = new SplashImageLoader((Continuation) completion);
                        Unit unit = Unit.INSTANCE;
                        loader.invokeSuspend(unit);
                        return unit;
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        CoroutineSuspendMarker suspended = CoroutineSuspendMarker.COROUTINE_SUSPENDED;
                        // If the coroutine resumed with a failure, this rethrows it before any
                        // image work.
                        ResultHelper.throwOnFailure(result);


                        ImageRequests imageLoader = ImageLoaders.with(SplashActivity.this.getApplicationContext());
                        Objects.requireNonNull(imageLoader);


                        imageLoader.asType(GifImage.class).apply(ImageRequests.GIF_OPTIONS)
                                .load(new Integer(com.obrator.ct.R.drawable.ic_splash_screen_anim)).into(binding.iconView);


                        return Unit.INSTANCE;
                    }

                    public SplashImageLoader(Continuation completion) {
                        super(2, completion);
                    }

                    @Override
                    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                        return (Continuation<Unit>) (Continuation) new SplashImageLoader((Continuation) completion);
                    }
                }

                // Runs in the lifecycle scope on the main dispatcher, so the load is tied to this
                // activity's lifecycle.
                CollectionUtils.launch(scope, MainDispatcherHolder.dispatcher, null, new SplashImageLoader(null), 2, null);
            }


        }
    }

}
