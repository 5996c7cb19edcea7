/*
 * Decides what to do with one purchase of the three subscription products. A purchased but
 * unacknowledged one is acknowledged on the IO dispatcher. An already acknowledged one notifies
 * the purchase listener held by BillingManager. A pending one, or any other product or state, is
 * only logged.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun purchaseCheck(purchase : Purchase) {
    // A purchase counts if any of its products matches one of the three IDs and its state is
    // PURCHASED.
    if ((purchase.products.contains("idialler_yearlysub".lowercase()) ||
        purchase.products
            .contains("idialler_monthlysub".lowercase()) || purchase.products
            .contains("idialler_sixmonthssub".lowercase())) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
    ){
        if (!purchase.isAcknowledged) {
            // The builder itself, not built params, is handed on together with the token.
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            acknowledgePurchaseParams.setPurchaseToken(purchase.purchaseToken)
            withContext(Dispatchers.IO) {
                    /* handle purchase */
                    HandlePurchaseCoroutine(acknowledgePurchaseParams, null).invokeSuspend(Unit)
            }
        } else {
            // With no listener set, nothing happens for an acknowledged purchase.
            BillingManager.purchaseListener?.onPurchaseSuccess()

        }
    }else if ((purchase.products.contains("idialler_yearlysub".lowercase()) ||
        purchase.products
            .contains("idialler_monthlysub".lowercase()) || purchase.products
            .contains("idialler_sixmonthssub".lowercase())) && purchase.purchaseState == Purchase.PurchaseState.PENDING
    ){
        // The same product check as above, but for the PENDING state, so pending subscriptions are
        // logged and not acknowledged.
        Log.d("BillingManager", " Pending ")
    }else{
        Log.d("BillingManager", " No purches yet ")

    }
}
