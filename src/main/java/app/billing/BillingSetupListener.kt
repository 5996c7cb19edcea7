/*
 * Forwards billing client connection events to a boolean callback and, after a successful setup,
 * starts a purchase query. The callback receives true whenever setup finishes, whatever the
 * response code, and false when the service disconnects.
 */
package app.billing

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.obrator.ct.activity.queryPurchases

class BillingSetupListener(val callback: (Boolean) -> Unit) : BillingClientStateListener {


    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d("Billingmanager", "onBillingSetupFinished"+billingResult.responseCode)

        // Runs before the response code check, so true means setup finished, not that it
        // succeeded.
        callback(true)
        // 0 is the OK response code
        if (billingResult.responseCode == 0) {
            // Each successful setup opens a new IO scope, so queryPurchases runs off the calling
            // thread and is not tied to any lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                // The billing client is ready.
                // You can query product details and purchases here.
                Log.d("Billingmanager", "billingClient  responseCode: ")

                queryPurchases()
            }

        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d("Billingmanager", "onBillingServiceDisconnected")
        callback(false)

    }

}
