package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;

import app.billing2.DatabaseCallbacks;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlin.Unit;

@DebugMetadata(
        c = "com.obrator.ct.facebookAds.BillingManager$Companion$handlePurches$2",
        f = "BillingManager.kt",
        l = {},
        m = "invokeSuspend"
)
public final class HandlePurchaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AcknowledgePurchaseParams.Builder purchase;

    // The builder is kept and read only when the coroutine runs, so its token is checked then, not
    // at construction.
    public HandlePurchaseCoroutine(AcknowledgePurchaseParams.Builder purchase, Continuation<? super HandlePurchaseCoroutine> completion) {
        super(2, (Continuation) completion);
        this.purchase = purchase;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        // A fresh instance runs invokeSuspend synchronously. It never suspends and always returns
        // Unit, so callers get no acknowledge result here; the result goes only to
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

        AcknowledgePurchaseParams.Builder purchaseParam = this.purchase;
        // A null token throws here ("Purchase token must be set").
        AcknowledgePurchaseParams params = purchaseParam.build();

        // Acknowledge the purchase; the result is reported to the listener
        DatabaseCallbacks listener = DatabaseCallbacks.MODE_3;
        // This throws if BillingManager.billingClient is null.
        billingClient.acknowledgePurchase(params, listener);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new HandlePurchaseCoroutine(purchase, (Continuation) completion);
    }
}
