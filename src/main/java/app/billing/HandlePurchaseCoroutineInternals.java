package app.billing;

/*
 * Library internals moved out of HandlePurchaseCoroutine: blocks of library code (and dead modes) that were pasted
 * into HandlePurchaseCoroutine and do not compile against the real libraries; HandlePurchaseCoroutine now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class HandlePurchaseCoroutineInternals {
    // --- moved from HandlePurchaseCoroutine, original lines 11-13
import billingclient.ConsumeParams;
import billingclient.PurchaseHistoryTask;
import billingclient.TimeoutRunnable;
    // --- moved from HandlePurchaseCoroutine, original lines 19-32
import continuations.Continuation;

import coroutines.DebugMetadata;
import coroutines.SuspendLambda;

import events.BillingEventFactory;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import results.ResultKt;

import stdlib.Unit;
    // --- moved from HandlePurchaseCoroutine, original lines 71-77
        ConsumeParams.Builder purchaseParam = this.purchase;
        ConsumeParams params = new ConsumeParams();

        String token = purchaseParam.purchaseToken;
        // A null token throws. An empty token passes here and is rejected below as invalidToken.
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
    // --- moved from HandlePurchaseCoroutine, original lines 83-103
        // This throws if BillingManager.billingClient is null or is not a BillingClientImpl.
        BillingClientImpl client = (BillingClientImpl) billingClient;

        // The checks run in this order: connection, token, then subscription support. Only the
        // first failing check is logged (event codes 2, 26 or 27, each with 3) and reported.
        if (!client.isReady()) {
            BillingLogger logger = client.logger;
            BillingResult clientNotReady = BillingErrors.serviceDisconnected;
            logger.log(BillingEventFactory.createEvent(2, 3, clientNotReady));
            listener.onBillingResult(clientNotReady);
        } else if (TextUtils.isEmpty(params.purchaseToken)) {
            Logger.e("BillingClient", "Please provide a valid purchase token.");
            BillingLogger logger = client.logger;
            BillingResult invalidToken = BillingErrors.invalidToken;
            logger.log(BillingEventFactory.createEvent(26, 3, invalidToken));
            listener.onBillingResult(invalidToken);
        } else if (!client.subscriptionSupported) {
            BillingLogger logger = client.logger;
            BillingResult notSupported = BillingErrors.subscriptionUnsupported;
            logger.log(BillingEventFactory.createEvent(27, 3, notSupported));
            listener.onBillingResult(notSupported);
    // --- moved from HandlePurchaseCoroutine, original lines 105-115
            PurchaseHistoryTask consumeTask = new PurchaseHistoryTask(client, params, listener);
            TimeoutRunnable timeoutTask = new TimeoutRunnable(client, listener);
            // The timeout is 30000 ms, which is 30 s. On timeout, TimeoutRunnable reports to the
            // same listener.
            Object future = client.executeAsync(consumeTask, 30000L, timeoutTask, client.getHandler());
            // A null future means the task was not scheduled, so the client's current error is
            // logged (code 25) and reported instead.
            if (future == null) {
                BillingResult serviceClientUnresponsive = client.getErrorResult();
                client.logger.log(BillingEventFactory.createEvent(25, 3, serviceClientUnresponsive));
                listener.onBillingResult(serviceClientUnresponsive);
}
