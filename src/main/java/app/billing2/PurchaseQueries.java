package app.billing2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.amplifyframework.api.aws.UserAgentInterceptor;
import com.amplifyframework.util.UserAgent;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.obrator.ct.classes.ApplicationClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

import app.billing.BillingManager;
import billingclient.BillingClient;
import billingclient.BillingClientImpl;
import billingclient.BillingResult;
import billingclient.BillingResults;
import billingclient.HistoryTimeout;
import billingclient.PurchaseHistoryQuery;
import billingclient.SkuDetailsResponseListener;
import components.DeferredProviders;
import deferred.Deferred;
import deferred.Provider;
import diagnostics.Diagnostics;
import encoding.JsonScope;
import json.JsonParsers;
import listeners.PurchaseListener;
import logging.BillingEvents;
import mapping.Mapper;
import platform.LibraryVersions;
import playbilling.BillingLogger;
import playbilling.ImmutableList;
import playbilling.RegularImmutableList;
import playbilling.UnmodifiableListIterator;
import report.Attachment;
import runtime.Intrinsics;
import sqlite.Database;
import sqlite.Statement;
import tasks.OnCompleteListener;
import tasks.Task;
import text.TextHelper;
import transport.ScheduleCallback;
import transport.Tracer;
import util.Strings;

public final class PurchaseQueries implements
        Mapper,
        UserAgentInterceptor.UserAgentProvider,
        OnCompleteListener,
        SkuDetailsResponseListener,
        ScheduleCallback,
        Diagnostics.Callback,
        LibraryVersions.Listener,
        Deferred.Callback,
        JsonParsers.Adapter {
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

        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {

            Log.d("dfffdsfdsfs", TextHelper.newBuilder("produckDetail: ").append(skuDetailsList.get(0)).toString());
            BillingManager.yearlyDetails = (SkuDetails) skuDetailsList.get(0);

        } else {

            Log.d("dfffdsfdsfs", "produckDetail: empty");

        }
    }

    @Override
    public Object apply(Object object) {

        switch (mode) {

            case 0: {

                return ((Database) object).getPath();

            }

            case 1: {

                return ((Statement) object).executeUpdateDelete();

            }

            case 7: {

                Cursor cursor = (Cursor) object;
                Tracer tracer = Diagnostics.tracer;

                if (cursor.moveToNext()) {

                    return Long.valueOf(cursor.getLong(0));

                }

                return Long.valueOf(0L);

            }

            default: {

                return ((Cursor) object).moveToNext();

            }

        }

    }

    public void onPurchaseHistory(BillingResult result, List purchaseHistoryRecordList) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.responseCode == 0) {
            if (purchaseHistoryRecordList != null && !purchaseHistoryRecordList.isEmpty()) {

                PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) purchaseHistoryRecordList.get(0);

                purchaseHistoryRecord.getClass();

                ArrayList<String> productIds = new ArrayList();

                if (purchaseHistoryRecord.c.has("productIds")) {

                    JSONArray productIdArray = purchaseHistoryRecord.c.optJSONArray("productIds");

                    if (productIdArray != null) {

                        for (int index = 0; index < productIdArray.length(); ++index) {

                            productIds.add(productIdArray.optString(index));

                        }

                    }

                } else if (purchaseHistoryRecord.c.has("productId")) {

                    productIds.add(purchaseHistoryRecord.c.optString("productId"));

                }

                if (productIds.contains("idialler_yearlysub")) {

                    Log.d("BillingManager", " queryPurches  result.responseCode ");

                    if (BillingManager.purchesListener != null) {

                        Log.d("BillingManager", "queryPurches if   ");
                        PurchaseListener purchaseListener = BillingManager.purchesListener;

                        if (purchaseListener == null) {

                            Intrinsics.throwUninitializedPropertyAccessException("purchesListener");
                            throw null;

                        }

                        purchaseListener.onPurchaseConfirmed();

                    } else {

                        Log.d("BillingManager", "queryPurches else ");
                        BillingClient billingClient = BillingManager.billingClient;

                        if (billingClient == null) {

                            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;

                        }

                        // Queries the subscription purchase history
                        PurchaseHistoryCallbacks historyListener = PurchaseHistoryCallbacks.HISTORY_LISTENER;
                        BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;

                        if (!billingClientImpl.isReady()) {

                            androidx.appcompat.widget.n_2 logger = billingClientImpl.logger;
                            BillingResult notReady = BillingResults.SERVICE_DISCONNECTED;
                            logger.u(BillingEvents.failure(2, 9, notReady));
                            UnmodifiableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
                            historyListener.onPurchaseHistoryResponse(notReady, RegularImmutableList.EMPTY);

                        } else if (TextUtils.isEmpty("subs")) {

                            BillingLogger.warn("BillingClient", "Please provide a valid product type.");
                            androidx.appcompat.widget.n_2 logger = billingClientImpl.logger;
                            BillingResult invalidType = BillingResults.INVALID_PRODUCT_TYPE;
                            logger.u(BillingEvents.failure(50, 9, invalidType));
                            UnmodifiableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
                            historyListener.onPurchaseHistoryResponse(invalidType, RegularImmutableList.EMPTY);

                        } else if (billingClientImpl.submit(new PurchaseHistoryQuery(billingClientImpl, "subs", historyListener), 30000L,
                                new HistoryTimeout(billingClientImpl, historyListener), billingClientImpl.handler()) == null) {

                            BillingResult connectionError = billingClientImpl.connectionErrorResult();
                            billingClientImpl.logger.u(BillingEvents.failure(25, 9, connectionError));
                            UnmodifiableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
                            historyListener.onPurchaseHistoryResponse(connectionError, RegularImmutableList.EMPTY);

                        }

                    }

                }

            }

        }

    }

    @Override
    public void onComplete(Task task) {
        ApplicationClass application = ApplicationClass.instance;
        Intrinsics.checkNotNullParameter(task, "task");
        task.isSuccessful();
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {

        switch (mode) {
            case 11: {
                JsonScope jsonScope = JsonParsers.scope;
                jsonReader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (jsonReader.hasNext()) {
                    String fieldName = jsonReader.nextName();
                    Objects.requireNonNull(fieldName);
                    if (!fieldName.equals("filename")) {

                        if (!fieldName.equals("contents")) {

                            jsonReader.skipValue();

                        } else {

                            contents = Base64.decode(jsonReader.nextString(), 2);
                            Objects.requireNonNull(contents, "Null contents");

                        }

                        continue;

                    }

                    filename = jsonReader.nextString();
                    Objects.requireNonNull(filename, "Null filename");

                }

                jsonReader.endObject();

                String missing = "";

                if (filename == null) {

                    missing = " filename";

                }

                if (contents == null) {

                    missing = Strings.concat(missing, " contents");

                }

                boolean bool = missing.isEmpty();

                if (bool) {

                    Attachment attachment = new Attachment(filename, contents, null);

                    return attachment;

                }

                throw new IllegalStateException(Strings.concat("Missing required properties:", missing));
            }


            default: {

                return JsonParsers.parseFrame(jsonReader);

            }

        }

    }

    @Override
    public String extract(Object object) {

        String name = "";
        ApplicationInfo applicationInfo = ((Context) object).getApplicationInfo();

        if (applicationInfo != null) {

            name = String.valueOf(applicationInfo.targetSdkVersion);

        }

        return name;

    }

    @Override
    public void handle(Provider provider) {

        Deferred.Callback<Object> callback = DeferredProviders.defaultCallback;

    }

    @Override
    public void onSchedule(Exception exception) {
    }

    @Override
    public String getUserAgent() {
        return UserAgent.string();
    }
}
