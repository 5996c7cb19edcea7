package app.billing2;

/*
 * Library internals moved out of PurchaseQueries: blocks of library code (and dead modes) that were pasted
 * into PurchaseQueries and do not compile against the real libraries; PurchaseQueries now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class PurchaseQueriesInternals {
    // --- moved from PurchaseQueries, original lines 28-37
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
    // --- moved from PurchaseQueries, original lines 41-47
import platform.LibraryVersions;
import playbilling.BillingLogger;
import playbilling.ImmutableList;
import playbilling.RegularImmutableList;
import playbilling.UnmodifiableListIterator;
import report.Attachment;
import runtime.Intrinsics;
    // --- moved from PurchaseQueries, original lines 52-55
import text.TextHelper;
import transport.ScheduleCallback;
import transport.Tracer;
import util.Strings;
    // --- moved from PurchaseQueries, original lines 62-66
        ScheduleCallback,
        Diagnostics.Callback,
        LibraryVersions.Listener,
        Deferred.Callback,
        JsonParsers.Adapter {
    // --- moved from PurchaseQueries, original lines 152-162
                ArrayList<String> productIds = new ArrayList();

                if (purchaseHistoryRecord.c.has("productIds")) {

                    JSONArray productIdArray = purchaseHistoryRecord.c.optJSONArray("productIds");

                    if (productIdArray != null) {

                        for (int index = 0; index < productIdArray.length(); ++index) {

                            productIds.add(productIdArray.optString(index));
    // --- moved from PurchaseQueries, original lines 204-231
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
    // --- moved from PurchaseQueries, original lines 257-268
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
    // --- moved from PurchaseQueries, original lines 286-292
                jsonReader.endObject();

                String missing = "";

                if (filename == null) {

                    missing = " filename";
    // --- moved from PurchaseQueries, original lines 302-308
                boolean bool = missing.isEmpty();

                if (bool) {

                    Attachment attachment = new Attachment(filename, contents, null);

                    return attachment;
}
