package com.obrator.ct.activity;

import androidx.appcompat.widget.n_2;

import app.billing.BillingManager;

import app.utils.CollectionUtils;

import functions.Callback2;

import helpers.BillingEventFactory;

import jvm.Lambda;

import scope.CoroutineScopes;

import app.billing2.PurchaseQueries;

import coroutines.Intrinsics;
import coroutines.Dispatchers;

import billingclient.BillingClient;
import billingclient.BillingClientImpl;
import billingclient.BillingResult;
import billingclient.BillingErrors;
import billingclient.PurchaseHistoryTask;
import billingclient.PurchaseHistoryTimeout;

import lang.Unit;

/**
 * Billing setup callback. The Boolean argument is only cast and then ignored; a history query is
 * attempted whatever the setup result was.
 */
public final class PurchaseQueryAction extends Lambda implements Callback2 {
    public static final PurchaseQueryAction INSTANCE = new PurchaseQueryAction();

    public PurchaseQueryAction() {
        super(1);

    }

    @Override
    public Object invoke(Object isConnected) {
        ((Boolean) isConnected).booleanValue();
        BillingClient billingClient = BillingManager.billingClient;
        if (billingClient == null) {
            // Throws if billing has not been set up; the launch below is then skipped as well.
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");

            throw null;
        } else {
            PurchaseQueries listener = PurchaseQueries.MODE_4;


            BillingClientImpl client = (BillingClientImpl) billingClient;


            // When not connected, the listener gets SERVICE_DISCONNECTED and a null list, and no
            // query is sent.
            if (!client.isReady()) {
                n_2 eventSink = client.logger;
                BillingResult disconnected = BillingErrors.SERVICE_DISCONNECTED;
                eventSink.u(BillingEventFactory.createFailure(2, 11, disconnected));
                listener.onPurchaseHistory(disconnected, null);


            } else {

                String productType = "inapp";

                // Queries "inapp" history with a 30 s timeout handled on the UI handler. A null
                // return means the task was not scheduled, and the listener then gets the client's
                // current state result.
                if (client.executeAsync(new PurchaseHistoryTask(client, productType, listener),
                    30_000L,
                    new PurchaseHistoryTimeout(client, listener),
                    client.getUiHandler()
                ) == null) {
                    BillingResult response = client.getStateResult();
                    client.logger.u(BillingEventFactory.createFailure(25, 11, response));
                    listener.onPurchaseHistory(response, null);
                }
            }


        }

        // Launched on IO on every path that gets here, including when the client was not ready.
        CollectionUtils.launch(CoroutineScopes.create(Dispatchers.IO), null, null, new SplashPurchaseCoroutine(null), 3, null);


        return Unit.INSTANCE;
    }
}
