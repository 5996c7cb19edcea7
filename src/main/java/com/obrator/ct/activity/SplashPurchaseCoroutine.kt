package com.obrator.ct.activity

import app.billing.BillingManager
import billingapi.ProductQueryParams
import java.util.ArrayList

suspend fun queryPurchases() {

    // The yearly key is queried as in-app.
    val playProductKeyList = ArrayList<String>().apply {
        add("idialler_yearlysub")
    }

    val Params = ProductQueryParams.Builder().apply {
        setProductDetailsList(playProductKeyList)
        setProductType("inapp")
    }

    // All three keys, including yearly again, are queried as subscriptions. Both lists go in one
    // BillingManager call.
    val playProductList = ArrayList<String>().apply {
        add("idialler_monthlysub")
        add("idialler_sixmonthssub")
        add("idialler_yearlysub")
    }

    val Params1 = ProductQueryParams.Builder().apply {
        setProductDetailsList(playProductList)
        setProductType("subs")
    }

    BillingManager.queryProductDetails(
        Params,
        Params1
    )
}
