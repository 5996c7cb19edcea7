/*
 * Serves as the Play Billing purchases and SKU-details listener and, through apply, as a cursor
 * mapper. A purchase update with response code 0 runs PurchaseCheckKt.purchaseCheck for each
 * purchase one after another, blocking the calling thread until each finishes. Subscription SKU
 * details are sorted into the three BillingManager static fields. mode is stored per instance, but
 * apply has only a default branch, so every instance behaves the same. The remaining helpers
 * return the app's minSdkVersion and the user agent string.
 */
package app.billing2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Log;

import com.amplifyframework.util.UserAgent;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import app.billing.BillingManager;
import app.billing.PurchaseCheckKt;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app's purchases listener (INSTANCE, given to BillingClient.Builder.setListener) and the
 * listener of the "subs" SKU details query.
 */
public final class BillingCallbacks implements
        PurchasesUpdatedListener,
        SkuDetailsResponseListener {
    public static final BillingCallbacks INSTANCE = new BillingCallbacks(7);
    public static final BillingCallbacks MODE_0 = new BillingCallbacks(0);
    public static final BillingCallbacks MODE_1 = new BillingCallbacks(1);
    public static final BillingCallbacks MODE_2 = new BillingCallbacks(2);
    public static final BillingCallbacks MODE_3 = new BillingCallbacks(3);
    public static final BillingCallbacks MODE_4 = new BillingCallbacks(4);
    public static final BillingCallbacks MODE_5 = new BillingCallbacks(5);
    public static final BillingCallbacks MODE_6 = new BillingCallbacks(6);
    public static final BillingCallbacks MODE_8 = new BillingCallbacks(8);
    public static final BillingCallbacks MODE_9 = new BillingCallbacks(9);
    public static final BillingCallbacks MODE_10 = new BillingCallbacks(10);
    public static final BillingCallbacks MODE_11 = new BillingCallbacks(11);
    public static final BillingCallbacks MODE_12 = new BillingCallbacks(12);
    /**
     * Read only by apply, whose switch has no case labels, so its value never changes behaviour.
     */
    public final int mode;

    public BillingCallbacks(int n) {
        this.mode = n;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List list) {
        // A null or empty list leaves all three BillingManager fields untouched, and the result
        // code is never checked.
        if (list != null && !list.isEmpty()) {
            for (SkuDetails skuDetails : (List<SkuDetails>) list) {
                if (Intrinsics.areEqual(skuDetails.getSku(), "idialler_monthlysub")) {
                    BillingManager.monthlyDetails = skuDetails;
                } else {
                    if (Intrinsics.areEqual(skuDetails.getSku(), "idialler_sixmonthssub")) {
                        BillingManager.sixMonthDetails = skuDetails;
                    } else {
                        // Any SKU that is neither the monthly nor the six-month id lands here, so
                        // an unexpected SKU overwrites yearlyDetails; when several SKUs map to one
                        // field, the last in the list wins.
                        BillingManager.yearlyDetails = skuDetails;
                    }
                }
                Log.d("dfffdsfdsfs", new StringBuilder("produckDetail: ").append(skuDetails.getSku()).toString());
            }
        }
    }

    public Object apply(Object object) {
        switch (mode) {
            default: {
                // Concatenates the blobs of all rows
                Cursor cursor = (Cursor) object;
                // The first pass collects each row's first-column blob and sums the sizes so the
                // result can be allocated once. For rows of 3 and 5 bytes the total is 8, and the
                // second pass copies them at offsets 0 and 3. An empty cursor yields a zero-length
                // array.
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    blobs.add(blob);
                    totalLength += blob.length;
                }
                byte[] result = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < blobs.size(); ++index) {
                    byte[] chunk = (byte[]) blobs.get(index);
                    System.arraycopy(chunk, 0, result, offset, chunk.length);
                    offset += chunk.length;
                }
                return result;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        try {
            // Throws for a null result before any branch runs; a null or empty list is allowed.
            Intrinsics.checkNotNullParameter(billingResult, "result");
            // Code 0 with a null or empty list skips both this branch and the cancel branch, so it
            // is logged by the last branch as "InAppPurchesInit: 0".
            if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()) {
                for (Purchase purchase : (List<Purchase>) list) {
                    // Runs the purchase check as a blocking coroutine on the current thread
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> PurchaseCheckKt.purchaseCheck(purchase, continuation));
                }
                Log.d("Billingmanager", "BillingResponseCode.OK");
            } else if (billingResult.getResponseCode() == 1) {
                Log.d("Billingmanager", "InAppPurchesInit: Canceled");
            } else {
                Log.d("Billingmanager", new StringBuilder("InAppPurchesInit: ").append(billingResult.getResponseCode()).toString());
            }
        } catch (Throwable thrown) {
            // Any throwable, including one from a purchase check, propagates unchanged rather than
            // wrapped, and the remaining purchases are not checked.
            throw sneakyThrow(thrown);
        }
    }

    public String extract(Object object) {
        String version;
        // Returns minSdkVersion as decimal text, or an empty string when the context has no
        // ApplicationInfo.
        ApplicationInfo applicationInfo = ((Context) object).getApplicationInfo();
        if (applicationInfo != null) {
            version = String.valueOf(applicationInfo.minSdkVersion);
        } else {
            version = "";
        }
        return version;
    }

    public String getUserAgent() {
        return UserAgent.string();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails and the original throwable is thrown as is.
        // The method never returns; its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
