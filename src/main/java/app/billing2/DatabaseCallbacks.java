/*
 * Supplies the purchase-acknowledgement listener and a cursor-or-error mapper, with mode selecting
 * the apply branch. Acknowledgement handling ignores mode. A response code of 0 notifies
 * BillingManager.purchaseListener if one is set, and every other code is dropped without logging.
 * apply throws for mode 4 and otherwise reports whether a cursor has rows. The nine shared
 * instances are created in the static block, one per mode from 0 to 8.
 */
package app.billing2;

import android.database.Cursor;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import app.billing.BillingManager;
import com.android.billingclient.api.BillingResult;
import listeners.PurchaseListener;

/** MODE_3 is the listener of acknowledgePurchase (HandlePurchaseCoroutine). */
public final class DatabaseCallbacks implements
        AcknowledgePurchaseResponseListener {

    public static final DatabaseCallbacks MODE_0;
    public static final DatabaseCallbacks MODE_7;
    public static final DatabaseCallbacks MODE_2;
    public static final DatabaseCallbacks MODE_3;
    public static final DatabaseCallbacks MODE_4;
    public static final DatabaseCallbacks MODE_5;
    public static final DatabaseCallbacks MODE_6;
    public static final DatabaseCallbacks MODE_1;
    public static final DatabaseCallbacks MODE_8;
    public final int mode;

    static {
        MODE_0 = new DatabaseCallbacks(0);
        MODE_1 = new DatabaseCallbacks(1);
        MODE_2 = new DatabaseCallbacks(2);
        MODE_3 = new DatabaseCallbacks(3);
        MODE_4 = new DatabaseCallbacks(4);
        MODE_5 = new DatabaseCallbacks(5);
        MODE_6 = new DatabaseCallbacks(6);
        MODE_7 = new DatabaseCallbacks(7);
        MODE_8 = new DatabaseCallbacks(8);
    }

    public DatabaseCallbacks(int n) {

        this.mode = n;

    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // A non-zero code never reaches the listener, so a failed acknowledgement produces no
        // callback at all.
        if (billingResult.getResponseCode() == 0) {
            PurchaseListener purchaseListener = BillingManager.purchaseListener;
            if (purchaseListener != null) {
                purchaseListener.onPurchaseSuccess();
            }
        }
    }

    public Object apply(Object object) {
        switch (mode) {
            case 4: {
                // Wraps the given throwable as the cause and always throws, so this branch never
                // returns a value.
                Throwable throwable = (Throwable) object;
                throw new SynchronizationException("Timed out while trying to open db.", throwable);
            }
            default: {
                // Every mode but 4 lands here. The row count is read without moving the cursor,
                // and any count above zero gives true.
                Cursor cursor = (Cursor) object;
                return cursor.getCount() > 0;
            }
        }
    }
}
