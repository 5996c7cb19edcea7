package app.billing;

import android.text.TextUtils;

import androidx.appcompat.widget.BillingLogger;

import billingclient.BillingClient;
import billingclient.BillingClientImpl;
import billingclient.BillingErrors;
import billingclient.BillingResult;
import billingclient.ConsumeParams;
import billingclient.PurchaseHistoryTask;
import billingclient.TimeoutRunnable;

import app.utils.Logger;

import app.billing2.DatabaseCallbacks;

import continuations.Continuation;

import coroutines.DebugMetadata;
import coroutines.SuspendLambda;

import events.BillingEventFactory;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import results.ResultKt;

import stdlib.Unit;

@DebugMetadata(
        c = "com.obrator.ct.facebookAds.BillingManager$Companion$handlePurches$2",
        f = "BillingManager.kt",
        l = {},
        m = "invokeSuspend"
)
public final class HandlePurchaseCoroutine extends SuspendLambda implements Function2 {

    public final ConsumeParams.Builder purchase;

    // The builder is kept and read only when the coroutine runs, so its token is checked then, not
    // at construction.
    public HandlePurchaseCoroutine(ConsumeParams.Builder purchase, Continuation<? super HandlePurchaseCoroutine> completion) {
        super(2, (Continuation) completion);
        this.purchase = purchase;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        // A fresh instance runs invokeSuspend synchronously. It never suspends and always returns
        // Unit, so callers get no consume result here; the result goes only to
        // DatabaseCallbacks.MODE_3.
        final HandlePurchaseCoroutine coroutine =
                new HandlePurchaseCoroutine(purchase, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);

        BillingClient billingClient = BillingManager.billingClient;

        ConsumeParams.Builder purchaseParam = this.purchase;
        ConsumeParams params = new ConsumeParams();

        String token = purchaseParam.purchaseToken;
        // A null token throws. An empty token passes here and is rejected below as invalidToken.
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        params.purchaseToken = token;

        // Consume the purchase; every failure is logged and reported to the listener
        DatabaseCallbacks listener = DatabaseCallbacks.MODE_3;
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
        } else {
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
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new HandlePurchaseCoroutine(purchase, (Continuation) completion);
    }
}
