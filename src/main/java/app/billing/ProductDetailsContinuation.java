package app.billing;

import billingclient.BillingClient;
import billingclient.SkuDetailsParams;

import continuation.Continuation;

import core.Unit;

import coroutines.CoroutineScope;
import coroutines.Intrinsics;

import functions.SuspendFunction2;

import listeners.InAppSkuDetailsListener;
import listeners.SubsSkuDetailsListener;

import suspend.DebugMetadata;
import suspend.SuspendLambda;

import utils.ResultHelper;

/**
 * Started by queryProductDetails on the IO dispatcher. It fires both SKU queries and returns
 * without waiting for them. Results arrive on the two listeners.
 */
@DebugMetadata(c = "com.obrator.ct.facebookAds.BillingManager$Companion$produckDetail$2", f = "BillingManager.kt", l = {}, m = "invokeSuspend")
public final class ProductDetailsContinuation extends SuspendLambda implements SuspendFunction2 {
    public final SkuDetailsParams.Builder $productParams;
    public final SkuDetailsParams.Builder $subParams;

    @Override
    public Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation typedContinuation = (Continuation) continuation;
        ProductDetailsContinuation productDetailsContinuation = new ProductDetailsContinuation($productParams, $subParams, typedContinuation);
        Unit unit = Unit.INSTANCE;
        productDetailsContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value is a failure, it is rethrown before any query starts.
        ResultHelper.throwOnFailure(obj);
        BillingClient inAppClient = BillingManager.billingClient;
        if (inAppClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        inAppClient.querySkuDetailsAsync(this.$productParams.build(), InAppSkuDetailsListener.INSTANCE);
        // billingClient is read again, so each query checks separately that it has been set.
        BillingClient subsClient = BillingManager.billingClient;
        if (subsClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        subsClient.querySkuDetailsAsync(this.$subParams.build(), SubsSkuDetailsListener.INSTANCE);
        return Unit.INSTANCE;
    }

    public ProductDetailsContinuation(SkuDetailsParams.Builder productParams, SkuDetailsParams.Builder subParams, Continuation<? super ProductDetailsContinuation> continuation) {
        // Arity 2 matches SuspendFunction2: the scope plus the continuation.
        super(2, (Continuation) continuation);
        this.$productParams = productParams;
        this.$subParams = subParams;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProductDetailsContinuation(this.$productParams, this.$subParams, (Continuation) continuation);
    }
}
