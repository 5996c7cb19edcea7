/*
 * Runs as the coroutine body that queryProductDetails hands to withContext on the IO dispatcher.
 * Each run builds both SkuDetailsParams builders again and starts two asynchronous queries on the
 * shared billingClient. Product results go to PurchaseQueries.MODE_4 and subscription results to
 * BillingCallbacks.INSTANCE. The body never suspends and returns Unit at once, before either
 * result arrives. create and invoke each make a new instance holding the same two builders.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import app.billing2.PurchaseQueries;
import app.billing2.BillingCallbacks;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "com.obrator.ct.facebookAds.BillingManager$Companion$produckDetail$2", f = "BillingManager.kt", l = {}, m = "invokeSuspend")
public final class ProductDetailsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Builders rather than built params are held, so build() runs anew each time the body runs.
    public final SkuDetailsParams.Builder $productParams;
    public final SkuDetailsParams.Builder $subParams;

    // Builds a fresh instance around the given continuation and runs its body directly. The body
    // never suspends, so returning Unit matches what the body returns.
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
        // If the coroutine was resumed with a failure, this rethrows it before any query is
        // started.
        ResultKt.throwOnFailure(obj);
        BillingClient inAppClient = BillingManager.billingClient;
        if (inAppClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // Results come back later on the listener, not here, so this line returns at once.
        inAppClient.querySkuDetailsAsync(this.$productParams.build(), PurchaseQueries.MODE_4);
        BillingClient subsClient = BillingManager.billingClient;
        if (subsClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // The client is read again instead of reusing inAppClient, so a reassignment between the
        // two queries would send this one to the new client.
        subsClient.querySkuDetailsAsync(this.$subParams.build(), BillingCallbacks.INSTANCE);
        return Unit.INSTANCE;
    }

    public ProductDetailsContinuation(SkuDetailsParams.Builder productParams, SkuDetailsParams.Builder subParams, Continuation<? super ProductDetailsContinuation> continuation) {
        // Arity 2 matches Function2: the scope plus the continuation.
        super(2, (Continuation) continuation);
        this.$productParams = productParams;
        this.$subParams = subParams;
    }

    // Gives withContext a new instance bound to its continuation; the builders are shared, not
    // copied.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProductDetailsContinuation(this.$productParams, this.$subParams, (Continuation) continuation);
    }
}
