package app.billing

import android.util.Log
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun purchaseCheck(purchase : Purchase) {
    // A stored purchaseState of 4 means the purchase is still pending
    if (purchase.a().contains("idialler_yearlysub".toLowerCase()) ||
        purchase.a()
            .contains("idialler_monthlysub".toLowerCase()) || (purchase.a()
            .contains("idialler_sixmonthssub".toLowerCase()) && (if (purchase.c.optInt("purchaseState", 1) != 4) Purchase.PurchaseState.PURCHASED else Purchase.PurchaseState.PENDING) == Purchase.PurchaseState.PURCHASED)
    ){
        if (!purchase.c.optBoolean("acknowledged", true)) {
            val acknowledgePurchaseParams = u3.a_2.a_3()
            acknowledgePurchaseParams.a = purchase.c.optString(
                "token",
                purchase.c.optString("purchaseToken")
            )
            withContext(Dispatchers.IO) {
                    /* handle purchase */
                    HandlePurchaseCoroutine(acknowledgePurchaseParams)
            }
        } else {
            BillingManager.purchesListener?.onPurchasesUpdated()

        }
    }else if (purchase.a().contains("idialler_yearlysub".toLowerCase()) ||
        purchase.a()
            .contains("idialler_monthlysub".toLowerCase()) || (purchase.a()
            .contains("idialler_sixmonthssub".toLowerCase()) && (if (purchase.c.optInt("purchaseState", 1) == 4) Purchase.PurchaseState.PENDING else Purchase.PurchaseState.PURCHASED) == Purchase.PurchaseState.PENDING)
    ){
        Log.d("BillingManager", " Pending ")
    }else{
        Log.d("BillingManager", " No purches yet ")

    }
}
