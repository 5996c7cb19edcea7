package app.billing;

/*
 * Library internals moved out of BillingManager: blocks of library code (and dead modes) that were pasted
 * into BillingManager and do not compile against the real libraries; BillingManager now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class BillingManagerInternals {
    // --- moved from BillingManager, original lines 32-35
import billingclient.BillingResults;
import billingclient.BuyIntentCallable;
import billingclient.BuyIntentExtraParamsCallable;
import billingclient.SkuDetailsParams;
    // --- moved from BillingManager, original lines 48-62
import functions.Callback2;

import intrinsics.CoroutineSingletons;

import purchases.PurchaseClient;

import shared.BillingLog;
import shared.CoroutineBuilders;
import shared.ImmutableList;
import shared.RegularImmutableList;
import shared.UnmodifiableIterator;
import shared.UnmodifiableListIterator;

import support.BillingEventFactory;
import support.ViewBindings;
    // --- moved from BillingManager, original lines 69-72
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
    // --- moved from BillingManager, original lines 95-101
    public static SkuDetails yearlySku;

    public static SkuDetails sixMonthSku;

    public static SkuDetails monthlySku;

    public static final class Companion {
    // --- moved from BillingManager, original lines 104-108
         * Buys a single SKU as a fresh purchase with no replacement of an old one. Bad arguments
         * and a missing client throw. Every other failure goes to the purchase listener through
         * deliverPurchaseResult. When there is no listener, the attempt is only logged. On success
         * the buy intent is handed to ProxyBillingActivity, and the purchase outcome arrives later
         * through the listener, not as a return value.
    // --- moved from BillingManager, original lines 111-116
            ArrayList skuList = new ArrayList<>();
            skuList.add(skuDetails);
            // A flow needs at least one SKU.
            boolean hasSkus = !skuList.isEmpty();
            if (!hasSkus) {
                throw new IllegalArgumentException("Details of the products must be provided.");
    // --- moved from BillingManager, original lines 122-125
            // A null skuDetails argument is rejected here with IllegalArgumentException before
            // anything is sent.
            if (skuList.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
    // --- moved from BillingManager, original lines 127-137
            // All SKUs of one flow must share type and package name
            if (skuList.size() > 1) {
                SkuDetails first = (SkuDetails) skuList.get(0);
                String firstType = first.getType();
                int typeCount = skuList.size();
                for (int i = 0; i < typeCount; i++) {
                    SkuDetails other = (SkuDetails) skuList.get(i);
                    // A play_pass_subs SKU, whether first or compared, is exempt from the
                    // shared-type rule.
                    if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs") && !firstType.equals(other.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
    // --- moved from BillingManager, original lines 140-147
                String firstPackage = first.d();
                int packageCount = skuList.size();
                for (int i = 0; i < packageCount; i++) {
                    SkuDetails other = (SkuDetails) skuList.get(i);
                    // The same play_pass_subs exemption applies to the package-name match.
                    if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                            && !firstPackage.equals(other.d())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
    // --- moved from BillingManager, original lines 151-161
            BillingFlowParams params = new BillingFlowParams();
            // When this flag is set, it alone makes hasExtraParams 1 below, which then requires
            // extraParamsSupported.
            params.hasSkuPackageName = hasSkus && !((SkuDetails) skuList.get(0)).d().isEmpty();
            params.obfuscatedAccountId = null;
            params.obfuscatedProfileId = null;
            int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            // Old purchase info and an original external transaction id are mutually exclusive.
            if (hasOldSku != 0 && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
    // --- moved from BillingManager, original lines 163-177
            // Both modes are zero and the token is null, so the purchase is not a subscription
            // replacement, and no prorationMode or oldSkuPurchaseToken key is written to the
            // bundle.
            BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
            updateParams.oldPurchaseToken = null;
            updateParams.replaceSkusProrationMode = 0;
            updateParams.subscriptionReplacementMode = 0;
            updateParams.originalExternalTransactionId = null;
            params.subscriptionUpdateParams = updateParams;
            params.skuDetailsList = new ArrayList<>(skuList);
            params.offerPersonalized = false;
            UnmodifiableListIterator emptyIterator = ImmutableList.EMPTY_ITR;
            // The product-details list is always empty for flows built here, so every request
            // takes the SKU-details path.
            params.productDetailsParamsList = RegularImmutableList.EMPTY;
    // --- moved from BillingManager, original lines 185-193
            // A result with no listener has nowhere to go, so the else at the end only logs the
            // attempt and delivers nothing.
            if (clientImpl.broadcastManager != null && clientImpl.broadcastManager.getListener() != null) {
                // A client that is not connected gets SERVICE_DISCONNECTED through the listener;
                // nothing is thrown.
                if (!clientImpl.isReady()) {
                    BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                    clientImpl.logger.u(BillingEventFactory.create(2, 2, disconnected));
                    clientImpl.deliverPurchaseResult(disconnected);
    // --- moved from BillingManager, original lines 195-205
                    ArrayList skus = new ArrayList<>();
                    skus.addAll(params.skuDetailsList);
                    ImmutableList productParamsList = params.productDetailsParamsList;
                    Iterator skuIterator = skus.iterator();
                    // The first SKU supplies the sku id and type passed to the buy-intent call.
                    // Any further SKUs travel in the bundle as additionalSkus.
                    SkuDetails firstSku = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                    UnmodifiableIterator productIterator = (UnmodifiableIterator) productParamsList.iterator();
                    BillingFlowParams.ProductDetailsParams firstProduct = (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext() ? productIterator.next() : noProductParams);
                    if (firstSku == null) {
                        Objects.requireNonNull(firstProduct);
    // --- moved from BillingManager, original lines 208-217
                    String sku = firstSku.getSku();
                    String skuType = firstSku.getType();
                    // The capability checks run in a fixed order: subscriptions, extra params,
                    // multi-item, product details. Only the first one that fails is delivered, and
                    // no request is made.
                    if (skuType.equals("subs") && !clientImpl.subscriptionsSupported) {
                        BillingLog.warn("BillingClient", "Current client doesn't support subscriptions.");
                        BillingResult notSupported = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                        clientImpl.logger.u(BillingEventFactory.create(9, 2, notSupported));
                        clientImpl.deliverPurchaseResult(notSupported);
    // --- moved from BillingManager, original lines 219-228
                        BillingFlowParams.SubscriptionUpdateParams currentUpdate;
                        int hasExtraParams;
                        // Any field that differs from its default sets hasExtraParams. For
                        // example, a non-empty first-SKU value alone gives hasSkuPackageName true
                        // and hasExtraParams 1.
                        if (params.obfuscatedAccountId == null && params.obfuscatedProfileId == null
                                && (currentUpdate = params.subscriptionUpdateParams).originalExternalTransactionId == null
                                && currentUpdate.replaceSkusProrationMode == 0 && currentUpdate.subscriptionReplacementMode == 0
                                && !params.hasSkuPackageName && !params.offerPersonalized) {
                            hasExtraParams = 0;
    // --- moved from BillingManager, original lines 232-246
                        if (hasExtraParams != 0 && !clientImpl.extraParamsSupported) {
                            BillingLog.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
                            BillingResult notSupported = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                            clientImpl.logger.u(BillingEventFactory.create(18, 2, notSupported));
                            clientImpl.deliverPurchaseResult(notSupported);
                        } else if (skus.size() > 1 && !clientImpl.multiItemSupported) {
                            BillingLog.warn("BillingClient", "Current client doesn't support multi-item purchases.");
                            BillingResult notSupported = BillingResults.MULTI_ITEM_NOT_SUPPORTED;
                            clientImpl.logger.u(BillingEventFactory.create(19, 2, notSupported));
                            clientImpl.deliverPurchaseResult(notSupported);
                        } else if (!productParamsList.isEmpty() && !clientImpl.productDetailsSupported) {
                            BillingLog.warn("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            BillingResult notSupported = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED;
                            clientImpl.logger.u(BillingEventFactory.create(20, 2, notSupported));
                            clientImpl.deliverPurchaseResult(notSupported);
    // --- moved from BillingManager, original lines 248-257
                            int errorEventCode;
                            Future future;
                            // With extra params, the request carries the full bundle and a chosen
                            // API version. Without them, only the sku and type are sent.
                            // errorEventCode records which path ran, for logging when the response
                            // bundle is null.
                            if (clientImpl.extraParamsSupported) {
                                boolean pendingPurchasesEnabled = clientImpl.pendingPurchasesEnabled;
                                boolean alternativeBillingEnabled = clientImpl.alternativeBillingEnabled;
                                String libraryVersion = clientImpl.libraryVersion;
    // --- moved from BillingManager, original lines 259-267
                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                BillingFlowParams.SubscriptionUpdateParams flowUpdate = params.subscriptionUpdateParams;
                                int replacementMode = flowUpdate.subscriptionReplacementMode;
                                // A replacement mode takes precedence over a proration mode, and
                                // both use the key "prorationMode". For example, replacement 0 and
                                // proration 2 write prorationMode=2. When both are 0, nothing is
                                // written.
                                if (replacementMode != 0) {
                                    bundle.putInt("prorationMode", replacementMode);
    // --- moved from BillingManager, original lines 269-271
                                    int prorationMode = flowUpdate.replaceSkusProrationMode;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
    // --- moved from BillingManager, original lines 283-285
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(new String[]{null})));
    // --- moved from BillingManager, original lines 305-323
                                List productList;
                                int packageNameFlag;
                                if (!skus.isEmpty()) {
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> offerIds = new ArrayList<>();
                                    ArrayList<Integer> offerTypes = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    boolean hasOfferIdTokens = false;
                                    boolean hasOfferIds = false;
                                    int hasOfferTypes = 0;
                                    boolean hasDocIds = false;
                                    // Each SKU adds exactly one entry, possibly empty, to every
                                    // parallel list except skuDetailsTokens. That keeps index i in
                                    // each list pointing at skus[i]. skuDetailsTokens skips empty
                                    // tokens, so its positions do not line up.
                                    for (SkuDetails details : (ArrayList<SkuDetails>) skus) {
                                        if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                            skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
    // --- moved from BillingManager, original lines 325-329
                                        String offerIdToken = details.b.optString("offerIdToken");
                                        // Falls back to the snake_case key when the camelCase key
                                        // is absent or empty.
                                        if (offerIdToken.isEmpty()) {
                                            offerIdToken = details.b.optString("offer_id_token");
    // --- moved from BillingManager, original lines 331-344
                                        String offerId = details.b.optString("offer_id");
                                        // optInt yields 0 when the key is missing, and 0 counts as
                                        // "no offer type".
                                        int offerType = details.b.optInt("offer_type");
                                        String serializedDocId = details.b.optString("serializedDocid");
                                        offerIdTokens.add(offerIdToken);
                                        boolean emptyToken = TextUtils.isEmpty(offerIdToken);
                                        int offerTypeFlag = 1;
                                        hasOfferIdTokens |= !emptyToken;
                                        offerIds.add(offerId);
                                        hasOfferIds |= !TextUtils.isEmpty(offerId);
                                        offerTypes.add(Integer.valueOf(offerType));
                                        if (offerType == 0) {
                                            offerTypeFlag = 0;
    // --- moved from BillingManager, original lines 346-351
                                        // The flags are ORed across SKUs. Types [0, 0] send no
                                        // type list, while [0, 2] send the whole list, including
                                        // the 0.
                                        hasOfferTypes |= offerTypeFlag;
                                        hasDocIds |= !TextUtils.isEmpty(serializedDocId);
                                        serializedDocIds.add(serializedDocId);
    // --- moved from BillingManager, original lines 353-355
                                    productList = productParamsList;
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
    // --- moved from BillingManager, original lines 372-382
                                    int skuCount = skus.size();
                                    packageNameFlag = 1;
                                    // The first SKU is already the main argument, so only the rest
                                    // are listed. Three SKUs give two additionalSkus and two
                                    // additionalSkuTypes.
                                    if (skuCount > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                        for (int i = 1; i < skus.size(); i++) {
                                            additionalSkus.add(((SkuDetails) skus.get(i)).getSku());
                                            additionalSkuTypes.add(((SkuDetails) skus.get(i)).getType());
    // --- moved from BillingManager, original lines 388-396
                                    productList = productParamsList;
                                    packageNameFlag = 1;
                                    ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    if (productList.size() > 0) {
                                        Objects.requireNonNull((BillingFlowParams.ProductDetailsParams) productList.get(0));
    // --- moved from BillingManager, original lines 399-401
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
    // --- moved from BillingManager, original lines 406-408
                                    if (!additionalSkus.isEmpty()) {
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
    // --- moved from BillingManager, original lines 411-417
                                // An offer-token list the client cannot accept ends the flow with
                                // OFFER_TOKENS_NOT_SUPPORTED before any request. On the SKU path,
                                // the key is present only when some SKU has an offer token.
                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.offerTokensSupported) {
                                    BillingResult notSupported = BillingResults.OFFER_TOKENS_NOT_SUPPORTED;
                                    clientImpl.logger.u(BillingEventFactory.create(21, 2, notSupported));
                                    clientImpl.deliverPurchaseResult(notSupported);
    // --- moved from BillingManager, original lines 420-423
                                // An empty value clears packageNameFlag, which rules out API
                                // version 15 below.
                                if (!TextUtils.isEmpty(firstSku.d())) {
                                    bundle.putString("skuPackageName", firstSku.d());
    // --- moved from BillingManager, original lines 433-442
                                // When the launching activity's intent names a PROXY_PACKAGE, that
                                // package and its installed versionName are forwarded. A package
                                // that is not installed sends "package not found" rather than
                                // failing. A null intent only logs a warning.
                                Intent intent = activity.getIntent();
                                if (intent == null) {
                                    BillingLog.warn("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", proxyPackage);
    // --- moved from BillingManager, original lines 450-459
                                // Pick the highest billing API version the client supports for this purchase
                                int apiVersion = clientImpl.productDetailsSupported && !productList.isEmpty() ? 17
                                        : clientImpl.apiV15Supported && packageNameFlag != 0 ? 15
                                        : clientImpl.pendingPurchasesEnabled ? 9 : 6;
                                errorEventCode = 78;
                                // With the product-details list empty, apiVersion is 15 when
                                // apiV15Supported and packageNameFlag is 1, otherwise 9 if pending
                                // purchases are enabled, otherwise 6. The request runs through
                                // executeAsync with 5000 ms and uiHandler.
                                future = clientImpl.executeAsync(new BuyIntentExtraParamsCallable(clientImpl, apiVersion, sku, skuType, params, bundle), 5000L, null, clientImpl.uiHandler);
    // --- moved from BillingManager, original lines 465-470
                                // A null future means the request was never scheduled, which is
                                // reported as SERVICE_DISCONNECTED.
                                if (future == null) {
                                    BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                                    clientImpl.logger.u(BillingEventFactory.create(25, 2, disconnected));
                                    clientImpl.deliverPurchaseResult(disconnected);
    // --- moved from BillingManager, original lines 473-484
                                // Blocks the calling thread for at most 5000 ms. Expiry lands in
                                // the TimeoutException handler.
                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = BillingLog.getResponseCode(response, "BillingClient");
                                String debugMessage = BillingLog.getDebugMessage(response, "BillingClient");
                                // A non-zero code is delivered as the result, with the service's
                                // debug message, and no activity is started.
                                if (responseCode != 0) {
                                    BillingLog.warn("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    BillingResult error = BillingResults.of(responseCode, debugMessage);
                                    clientImpl.logger.u(BillingEventFactory.create(response != null ? 23 : errorEventCode, 2, error));
                                    clientImpl.deliverPurchaseResult(error);
    // --- moved from BillingManager, original lines 487-496
                                // ProxyBillingActivity receives the BUY_INTENT PendingIntent and
                                // launches the purchase screen.
                                Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                activity.startActivity(buyIntent);
                            } catch (TimeoutException | CancellationException e) {
                                BillingLog.warnWithError("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                BillingResult timeout = BillingResults.SERVICE_TIMEOUT;
                                clientImpl.logger.u(BillingEventFactory.create(4, 2, timeout));
                                clientImpl.deliverPurchaseResult(timeout);
    // --- moved from BillingManager, original lines 499-502
                                BillingLog.warnWithError("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                                clientImpl.logger.u(BillingEventFactory.create(5, 2, disconnected));
                                clientImpl.deliverPurchaseResult(disconnected);
    // --- moved from BillingManager, original lines 510-512
                // A missing purchase listener is only logged, because there is nothing to deliver
                // a result to.
                clientImpl.logger.u(BillingEventFactory.create(12, 2, BillingResults.NULL_LISTENER));
    // --- moved from BillingManager, original lines 520-531
            ArrayList inAppSkus = new ArrayList<>();
            inAppSkus.add("idialler_yearlysub");
            SkuDetailsParams.Builder productParams = new SkuDetailsParams.Builder();
            productParams.skusList = new ArrayList<>(inAppSkus);
            productParams.skuType = "inapp";
            ArrayList subSkus = new ArrayList<>();
            subSkus.add("idialler_monthlysub");
            subSkus.add("idialler_sixmonthssub");
            subSkus.add("idialler_yearlysub");
            SkuDetailsParams.Builder subParams = new SkuDetailsParams.Builder();
            subParams.skusList = new ArrayList<>(subSkus);
            subParams.skuType = "subs";
    // --- moved from BillingManager, original lines 732-736
                premiumMonth.setOnClickListener(new PlanClickListener(binding, context, 0));
                premiumSixMonth.setOnClickListener(new PlanClickListener(binding, context, 1));
                premiumYear.setOnClickListener(new PlanClickListener(binding, context, 2));
                cardViewBasicPlan.setOnClickListener(new DialogCloseListener(dialog, 0));
                linearLayoutBack.setOnClickListener(new DialogCloseListener(dialog, 1));
}
