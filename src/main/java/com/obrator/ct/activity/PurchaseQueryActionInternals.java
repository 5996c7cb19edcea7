package com.obrator.ct.activity;

/*
 * Library internals moved out of PurchaseQueryAction: blocks of library code (and dead modes) that were pasted
 * into PurchaseQueryAction and do not compile against the real libraries; PurchaseQueryAction now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class PurchaseQueryActionInternals {
    // --- moved from PurchaseQueryAction, original lines 26-29
import billingclient.PurchaseHistoryTask;
import billingclient.PurchaseHistoryTimeout;

import lang.Unit;
    // --- moved from PurchaseQueryAction, original lines 56-62
            BillingClientImpl client = (BillingClientImpl) billingClient;


            // When not connected, the listener gets SERVICE_DISCONNECTED and a null list, and no
            // query is sent.
            if (!client.isReady()) {
                n_2 eventSink = client.logger;
    // --- moved from PurchaseQueryAction, original lines 70-82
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
