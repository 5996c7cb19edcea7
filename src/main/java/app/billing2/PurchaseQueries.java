/*
 * Answers billing-query callbacks and maps database cursors; mode decides only the apply branch. A
 * purchase-history response with code 0 inspects only the first record. If that record lists the
 * yearly subscription id and BillingManager.purchaseListener is set, the listener is told of
 * success and the method stops. Otherwise it falls through to an asynchronous "subs" purchases
 * query on BillingManager.billingClient, whose answer goes to ResultMapper.ONE. SKU details
 * handled here keep just the first entry as the yearly details, and the remaining helpers return
 * targetSdkVersion and the user agent string.
 */
package app.billing2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Log;

import com.amplifyframework.util.UserAgent;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.obrator.ct.classes.ApplicationClass;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import listeners.PurchaseListener;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * MODE_4 answers the splash queries: the "inapp" purchase history (onPurchaseHistoryResponse) and
 * the "inapp" SKU details.
 */
public final class PurchaseQueries implements
        OnCompleteListener,
        SkuDetailsResponseListener,
        PurchaseHistoryResponseListener {
    public static final PurchaseQueries MODE_0 = new PurchaseQueries(0);
    public static final PurchaseQueries MODE_1 = new PurchaseQueries(1);
    public static final PurchaseQueries MODE_2 = new PurchaseQueries(2);
    public static final PurchaseQueries MODE_3 = new PurchaseQueries(3);
    public static final PurchaseQueries MODE_4 = new PurchaseQueries(4);
    public static final PurchaseQueries MODE_5 = new PurchaseQueries(5);
    public static final PurchaseQueries MODE_6 = new PurchaseQueries(6);
    public static final PurchaseQueries MODE_7 = new PurchaseQueries(7);
    public static final PurchaseQueries MODE_8 = new PurchaseQueries(8);
    public static final PurchaseQueries MODE_9 = new PurchaseQueries(9);
    public static final PurchaseQueries MODE_10 = new PurchaseQueries(10);
    public static final PurchaseQueries MODE_11 = new PurchaseQueries(11);
    public static final PurchaseQueries MODE_12 = new PurchaseQueries(12);
    public final int mode;

    public PurchaseQueries(int n) {
        this.mode = n;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {

        // Only the first entry is kept, and it always goes to yearlyDetails whatever its SKU. The
        // result code is ignored, and a null or empty list changes nothing.
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {

            Log.d("dfffdsfdsfs", new StringBuilder("produckDetail: ").append(skuDetailsList.get(0)).toString());
            BillingManager.yearlyDetails = (SkuDetails) skuDetailsList.get(0);

        } else {

            Log.d("dfffdsfdsfs", "produckDetail: empty");

        }
    }

    public Object apply(Object object) {

        switch (mode) {

            // Returns the first column of the first row as a Long, or 0 when the cursor has no
            // rows, so an empty result and a stored 0 look the same.
            case 7: {

                Cursor cursor = (Cursor) object;

                if (cursor.moveToNext()) {

                    return Long.valueOf(cursor.getLong(0));

                }

                return Long.valueOf(0L);

            }

            default: {

                // Every other mode advances the cursor one row and returns whether that row
                // exists, so the cursor position changes as a side effect.
                return ((Cursor) object).moveToNext();

            }

        }

    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List purchaseHistoryRecordList) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Any non-zero response code ends the method with no listener call and no follow-up query.
        if (result.getResponseCode() == 0) {
            if (purchaseHistoryRecordList != null && !purchaseHistoryRecordList.isEmpty()) {

                PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) purchaseHistoryRecordList.get(0);

                // Throws NullPointerException if the first record is null.
                purchaseHistoryRecord.getClass();

                List<String> productIds = purchaseHistoryRecord.getProducts();

                // Only the first record's products are searched, so a yearly purchase in a later
                // record is not found here and leads to the subscription query instead.
                if (productIds.contains("idialler_yearlysub")) {

                    Log.d("BillingManager", " queryPurches  result.responseCode ");

                    if (BillingManager.purchaseListener != null) {

                        Log.d("BillingManager", "queryPurches if   ");
                        PurchaseListener purchaseListener = BillingManager.purchaseListener;

                        if (purchaseListener == null) {

                            Intrinsics.throwUninitializedPropertyAccessException("purchaseListener");
                            throw null;

                        }

                        purchaseListener.onPurchaseSuccess();
                        return;

                    }

                }

            }

            // No restore from the history: the subscriptions decide the flag (ResultMapper).
            Log.d("BillingManager", "queryPurches else ");
            BillingClient billingClient = BillingManager.billingClient;

            // Throws UninitializedPropertyAccessException when the client was never set, so this
            // fallback needs BillingManager.billingClient initialised first.
            if (billingClient == null) {

                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;

            }

            // Queries the active subscription purchases
            ResultMapper historyListener = ResultMapper.ONE;
            billingClient.queryPurchasesAsync("subs", historyListener);

        }

    }

    @Override
    public void onComplete(Task task) {
        ApplicationClass application = ApplicationClass.instance;
        // Throws for a null task before its success state is read.
        Intrinsics.checkNotNullParameter(task, "task");
        task.isSuccessful();
    }

    public String extract(Object object) {

        String name = "";
        // Returns targetSdkVersion as decimal text, or an empty string when the context has no
        // ApplicationInfo.
        ApplicationInfo applicationInfo = ((Context) object).getApplicationInfo();

        if (applicationInfo != null) {

            name = String.valueOf(applicationInfo.targetSdkVersion);

        }

        return name;

    }

    public void onSchedule(Exception exception) {
    }

    public String getUserAgent() {
        // Same delegation as BillingCallbacks.getUserAgent, so both return the same string.
        return UserAgent.string();
    }
}
