/*
 * Builds two product queries, the yearly product as "inapp" and three periods as "subs". It passes
 * both builders and this coroutine's continuation to BillingManager.queryProductDetails, then
 * suspends until that continuation resumes, unless the call returns a result at once.
 */
package com.obrator.ct.activity

import app.billing.BillingManager
import com.android.billingclient.api.SkuDetailsParams
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.util.ArrayList

suspend fun queryPurchases() {

    val playProductKeyList = ArrayList<String>().apply {
        add("idialler_yearlysub")
    }

    val Params = SkuDetailsParams.newBuilder().apply {
        setSkusList(playProductKeyList)
        setType("inapp")
    }

    val playProductList = ArrayList<String>().apply {
        add("idialler_monthlysub")
        add("idialler_sixmonthssub")
        add("idialler_yearlysub")
    }

    val Params1 = SkuDetailsParams.newBuilder().apply {
        setSkusList(playProductList)
        setType("subs")
    }

    // queryProductDetails is written in Java with an explicit continuation.
    suspendCoroutineUninterceptedOrReturn<Unit> {
    // The continuation is not intercepted, so queryPurchases resumes on whichever thread
    // queryProductDetails resumes it from.
    BillingManager.queryProductDetails(
        Params,
        Params1, it
    )
    }
}
