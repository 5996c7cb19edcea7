package app.billing

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import u3.f_2
import u3.h_2

class BillingSetupListener(val callback: (Boolean) -> Unit) : f_2 {


    override fun a(billingResult: h_2) {
        Log.d("Billingmanager", "onBillingSetupFinished"+billingResult.a)

        callback(true)
        // 0 is the OK response code
        if (billingResult.a == 0) {
            CoroutineScope(Dispatchers.IO).launch {
                // The billing client is ready.
                // You can query product details and purchases here.
                Log.d("Billingmanager", "billingClient  responseCode: ")

                BillingManager.querySkuDetails()
            }

        }
    }

    override fun b() {
        Log.d("Billingmanager", "onBillingServiceDisconnected")
        callback(false)

    }

}
