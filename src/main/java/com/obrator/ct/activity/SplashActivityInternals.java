/*
 * Holds two routines: one creates a billing client and starts its connection to the billing
 * service, and the other returns the coroutine scope tied to a lifecycle, creating it on first
 * use. startConnection stores the new client in BillingManager.billingClient. It then chooses a
 * path by the client's readiness and its state field: ready, connecting (1), closed (3) or idle,
 * where idle starts a bind and leaves the result to BillingServiceConnection. Every path that does
 * not start a bind hands exactly one BillingResult to the BillingSetupListener. lifecycleScope
 * keeps at most one scope per lifecycle through an atomic reference and registers that scope only
 * once.
 */
package com.obrator.ct.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import androidx.appcompat.widget.n_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import app.utils.CollectionUtils;
import app.utils.Logger;
import helpers.BillingEventFactory;
import java.util.List;
import coroutines.Dispatchers;
import coroutines.MainDispatcher;
import coroutines.RootJob;
import coroutines.TaskDispatcher;
import dispatch.MainDispatcherHolder;
import context.JobContext;
import lifecycle.ScopeRegisterTask;
import billingclient.BillingErrors;
import billingclient.BillingClient;
import billingclient.BillingClientImpl;
import billingclient.BillingResult;
import billingclient.BillingServiceConnection;
import graphics.BufferDecoder;
import app.billing.BillingManager;
import app.billing.BillingSetupListener;
import app.billing2.BillingCallbacks;

/**
 * Library internals moved out of SplashActivity: the body of Play Billing's
 * BillingClientImpl.startConnection and of lifecycle-runtime-ktx's lifecycleScope getter, as they
 * were pasted into SplashActivity.onCreate. They do not compile against the real libraries (their
 * classes and fields are package-private or obfuscated), and SplashActivity now makes the public
 * calls they stand for (BillingClient.startConnection, LifecycleOwnerKt.getLifecycleScope). Nothing in
 * the app reaches this file; it is left out of the build.
 */
final class SplashActivityInternals {

    /**
     * The listener hears one of OK, CONNECTING, SERVICE_DISCONNECTED or BILLING_UNAVAILABLE
     * straight away, or nothing from this method when the bind is accepted.
     */
    void startConnection(Context context, BillingSetupListener callback) {
        {
            Context context = getApplicationContext();
            // A new client is built on every create and replaces the static one in BillingManager.
            BillingClient client = new BillingClientImpl(new BufferDecoder(1), context, BillingCallbacks.INSTANCE, null);
            BillingManager.billingClient = client;
            // The setup result reaches PurchaseQueryAction.INSTANCE through this listener, and the
            // same listener object is handed to BillingServiceConnection when a bind starts.
            BillingSetupListener callback = new BillingSetupListener(PurchaseQueryAction.INSTANCE);
            // The cast gives access to the fields the branches read and write: state, logger,
            // context, serviceConnection and version.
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
                    // A second start while a bind is pending gets CONNECTING at once and leaves
                    // the earlier serviceConnection and bind in place.
                    Logger.e("BillingClient", "Client is already in the process of connecting to billing service.");
                    n_2 logger = clientImpl.logger;
                    BillingResult connecting = BillingErrors.CONNECTING;
                    logger.u(BillingEventFactory.createFailure(37, 6, connecting));
                    callback.onBillingSetupFinished(connecting);
                } else if (clientImpl.state == 3) {
                    // No branch here moves state away from 3, so once closed, every later start on
                    // this client ends in SERVICE_DISCONNECTED.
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
                    // The connection object is stored on the client before bindService, so the
                    // object kept on the client is the one passed to the bind.
                    clientImpl.serviceConnection = new BillingServiceConnection(clientImpl, callback);
                    // This implicit intent is only used to look the service up; the bind itself
                    // uses an explicit copy with the resolved component set.
                    Intent billingServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    billingServiceIntent.setPackage("com.android.vending");
                    // This lookup checks whether a billing service exists at all, and its outcome
                    // decides the error code reported below.
                    List queryIntentServices = clientImpl.context.getPackageManager().queryIntentServices(billingServiceIntent, 0);
                    // 41 is kept when the query returns null or no services; the branches below
                    // overwrite it with 39, 40 or 1.
                    int errorCode = 41;
                    // For example, a service that resolves to another package gives code 40, a
                    // resolved entry without serviceInfo gives 1, and a refused bind gives 39.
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
                                    // Leaves state at 1 and does not call the callback; the
                                    // pending result is left to the BillingServiceConnection
                                    // stored above.
                                    break startConnection;
                                }
                                Logger.e("BillingClient", "Connection to Billing service is blocked.");
                                // A refused bind falls through to the reset below with this code.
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
                    // errorCode here is 41, 40, 39 or 1 depending on the path taken, while the
                    // second argument stays 6 as in every other failure branch of this method.
                    logger.u(BillingEventFactory.createFailure(errorCode, 6, unavailable));
                    callback.onBillingSetupFinished(unavailable);
                }
            }
        }
    }

    /**
     * Leaves lifecycle.a_5 holding one LifecycleCoroutineScopeImpl, created here only if the
     * reference was still empty.
     */
    void lifecycleScope(Lifecycle lifecycle) {
                Lifecycle lifecycle = getLifecycle();
                // Fails fast with an exception naming "lifecycle" if getLifecycle returned null.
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
                    // A fresh RootJob is made on every attempt; an attempt that loses
                    // compareAndSet drops it together with its scope, and nothing is started on
                    // it.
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
    }
}
