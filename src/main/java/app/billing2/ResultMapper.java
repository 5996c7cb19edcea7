/*
 * Groups several callbacks behind shared singleton instances. apply maps a SQLite Cursor either to
 * a list of TransportContext rows or to the first column of the first row. getDeviceType
 * classifies a device by its system features, and onQueryPurchasesResponse turns a subscription
 * query result into BillingManager.purchaseListener calls. onComplete checks the task fetching the
 * FCM registration token. The instances differ only in type, which only apply reads.
 */
package app.billing2;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.obrator.ct.activity.MainActivity;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.billing.BillingManager;

import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Answers the "subs" purchases query (onQueryPurchasesResponse) and the FCM token request
 * (onComplete).
 */
public final class ResultMapper implements PurchasesResponseListener, OnCompleteListener {

    public ResultMapper(int i) {
        this.type = i;
    }
    
    // Mode number of the merged class; the methods kept here do not read it.
    public final int type;

    /**
     * One shared instance per type value from 1 to 14; apply treats every one except SIX the same
     * way.
     */
    public final static ResultMapper ONE = new ResultMapper(1);

    public final static ResultMapper TWO = new ResultMapper(2);

    public final static ResultMapper THREE = new ResultMapper(3);

    public final static ResultMapper FOUR = new ResultMapper(4);

    public final static ResultMapper FIVE = new ResultMapper(5);

    public final static ResultMapper SIX = new ResultMapper(6);

    public final static ResultMapper SEVEN = new ResultMapper(7);

    public final static ResultMapper EIGHT = new ResultMapper(8);

    public final static ResultMapper NINE = new ResultMapper(9);

    public final static ResultMapper TEN = new ResultMapper(10);

    public final static ResultMapper ELEVEN = new ResultMapper(11);

    public final static ResultMapper TWELVE = new ResultMapper(12);

    public final static ResultMapper THIRTEEN = new ResultMapper(13);

    public final static ResultMapper FOURTEEN = new ResultMapper(14);

    /**
     * Only type 6 reads a multi-row result. Every other type reads column 0 of the first row as a
     * long.
     */
    public final Object apply(Object obj) {
        switch(this.type){
            case 6:
                Cursor cursor = (Cursor) obj;
                List arrayList = new ArrayList();
                // Each row becomes one TransportContext: column 1 gives the backend name, column 2
                // the priority code and column 3 the Base64 extras. Column 0 is never read.
                while (cursor.moveToNext()) {
                    TransportContext.Builder contextBuilder = TransportContext.builder();
                    contextBuilder.setBackendName(cursor.getString(1));
                    contextBuilder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));

                    String string = cursor.getString(3);
                    byte[] bArr;
                    if (string == null) {
                        bArr = null;
                    } else {
                        // Flag 0 is Base64.DEFAULT. A null column skips decoding and leaves the
                        // extras null.
                        bArr = Base64.decode(string, 0);
                    }

                    contextBuilder.setExtras(bArr);
                    arrayList.add(contextBuilder.build());
                }
                return arrayList;
            default:
                Cursor cursor2 = (Cursor) obj;
                // An empty cursor yields null rather than 0.
                if (cursor2.moveToNext()) {
                    return Long.valueOf(cursor2.getLong(0));
                }
                return null;
        }
    }

    /**
     * Features are checked in a fixed order, so a device reporting both television and watch is
     * classified "tv". The embedded feature is consulted only on API 26 and later. A device
     * matching none of the checks gets an empty string.
     */
    public final String getDeviceType(Object obj) {
        Context context = (Context) obj;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        if (Build.VERSION.SDK_INT < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "";
        }
        return "embedded";
    }

    /**
     * Only response code 0 leads to any action. An empty list calls onPurchaseCleared. A non-empty
     * list reports success at the first qualifying purchase and stops. A failed response, or a
     * list with no qualifying purchase, calls neither listener method.
     */
    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(list, "record");
        if (result.getResponseCode() == 0) {
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchases = (Purchase) it.next();
                    Log.d("dfffdsfdsfs", "productSubscription: " + purchases.getOriginalJson());

                    // The six-month product is checked first, so a purchase listing both products
                    // takes only this branch.
                    if(purchases.getProducts().contains("idialler_sixmonthssub")) {
                        long millis = purchases.getPurchaseTime();
                        // Integer division truncates the age to whole days; a purchase made 1.5
                        // days ago gives 1.
                        int days = (int) ((System.currentTimeMillis() - millis) / (1000 * 60 * 60 * 24));
                        int hours = days * 1000 * 60 * 60 * 24 / (1000 * 60 * 60);
                        // Both products use the same 360-day window, so a monthly purchase 40 days
                        // old still counts as active.
                        boolean active = days < 360;
                        if (active) {
                            // When purchaseListener is null, the return below still ends the loop.
                            if (BillingManager.purchaseListener != null)
                                BillingManager.purchaseListener.onPurchaseSuccess();
                            return;
                        }
                    }
                    else if(purchases.getProducts().contains("idialler_monthlysub")) {
                        long millis = purchases.getPurchaseTime();
                        int days = (int) ((System.currentTimeMillis() - millis) / (1000 * 60 * 60 * 24));
                        int hours = days * 1000 * 60 * 60 * 24 / (1000 * 60 * 60);
                        boolean active = days < 360;
                        if (active) {
                            if (BillingManager.purchaseListener != null)
                                BillingManager.purchaseListener.onPurchaseSuccess();
                            return;
                        }
                    }

                }
            }
            else{
                if (BillingManager.purchaseListener != null)
                    BillingManager.purchaseListener.onPurchaseCleared();
            }
        }
    }

    /**
     * A failed task prints a message and returns before getResult, which would rethrow the task's
     * failure.
     */
    @Override
    public void onComplete(Task task) {
        int i = MainActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(task, "task");
        if (!task.isSuccessful()) {
            System.out.println((Object) "Fetching FCM registration token failed");
            return;
        }
        String token = (String) task.getResult();
    }

    /**
     * Returns whatever the registrar reports as its components.
     */
    public List getComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }
}
