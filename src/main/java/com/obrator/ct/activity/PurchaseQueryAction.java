package com.obrator.ct.activity;

import app.billing.BillingManager;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.billing2.PurchaseQueries;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingClient;

import kotlin.Unit;

/**
 * Billing setup callback. The Boolean argument is only cast and then ignored; a history query is
 * attempted whatever the setup result was. The SKU details are queried by BillingSetupListener
 * once setup succeeds.
 */
public final class PurchaseQueryAction extends Lambda implements Function1 {
    public static final PurchaseQueryAction INSTANCE = new PurchaseQueryAction();

    public PurchaseQueryAction() {
        super(1);

    }

    @Override
    public Object invoke(Object isConnected) {
        ((Boolean) isConnected).booleanValue();
        BillingClient billingClient = BillingManager.billingClient;
        if (billingClient == null) {
            // Throws if billing has not been set up.
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");

            throw null;
        } else {
            PurchaseQueries listener = PurchaseQueries.MODE_4;


            // When not connected, the listener gets SERVICE_DISCONNECTED and no query is sent.
            billingClient.queryPurchaseHistoryAsync("inapp", listener);
        }


        return Unit.INSTANCE;
    }
}
