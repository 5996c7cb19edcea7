package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.obrator.ct.R;

import billingclient.BillingClient;
import billingclient.BillingClientImpl;
import billingclient.BillingFlowParams;
import billingclient.BillingResult;
import billingclient.BillingResults;
import billingclient.BuyIntentCallable;
import billingclient.BuyIntentExtraParamsCallable;
import billingclient.SkuDetailsParams;

import app.click.ScreenClickListener;

import continuation.Continuation;

import core.Unit;

import coroutines.Dispatchers;
import coroutines.Intrinsics;

import databinding.ActivityBuyPremiumBinding;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Holds billing state in static fields shared by the whole process. billingClient must be assigned
 * before any Companion method or ProductDetailsContinuation runs, or they throw an
 * uninitialized-property exception.
 */
public final class BillingManager {

    public static String planType = "ONEYEAR";

    /**
     * launchBillingFlow casts this to BillingClientImpl, so any other BillingClient implementation
     * fails there with ClassCastException.
     */
    public static BillingClient billingClient;

    public static PurchaseClient purchaseClient;

    /**
     * showPremiumDialog reads the three SKU fields once, when it builds the dialog. While a field
     * is null, its price label keeps the text from the layout.
     */
    public static SkuDetails yearlySku;

    public static SkuDetails sixMonthSku;

    public static SkuDetails monthlySku;

    public static final class Companion {

        /**
         * Buys a single SKU as a fresh purchase with no replacement of an old one. Bad arguments
         * and a missing client throw. Every other failure goes to the purchase listener through
         * deliverPurchaseResult. When there is no listener, the attempt is only logged. On success
         * the buy intent is handed to ProxyBillingActivity, and the purchase outcome arrives later
         * through the listener, not as a return value.
         */
        public static final void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
            ArrayList skuList = new ArrayList<>();
            skuList.add(skuDetails);
            // A flow needs at least one SKU.
            boolean hasSkus = !skuList.isEmpty();
            if (!hasSkus) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            Object noProductParams = null;
            if (!hasSkus) {
                throw null;
            }
            // A null skuDetails argument is rejected here with IllegalArgumentException before
            // anything is sent.
            if (skuList.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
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
                    }
                }
                String firstPackage = first.d();
                int packageCount = skuList.size();
                for (int i = 0; i < packageCount; i++) {
                    SkuDetails other = (SkuDetails) skuList.get(i);
                    // The same play_pass_subs exemption applies to the package-name match.
                    if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                            && !firstPackage.equals(other.d())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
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
            }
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
            BillingClient client = BillingManager.billingClient;
            // A client that was never assigned throws instead of reporting through the listener.
            if (client == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            BillingClientImpl clientImpl = (BillingClientImpl) client;
            // A result with no listener has nowhere to go, so the else at the end only logs the
            // attempt and delivers nothing.
            if (clientImpl.broadcastManager != null && clientImpl.broadcastManager.getListener() != null) {
                // A client that is not connected gets SERVICE_DISCONNECTED through the listener;
                // nothing is thrown.
                if (!clientImpl.isReady()) {
                    BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                    clientImpl.logger.u(BillingEventFactory.create(2, 2, disconnected));
                    clientImpl.deliverPurchaseResult(disconnected);
                } else {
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
                        throw null;
                    }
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
                    } else {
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
                        } else {
                            hasExtraParams = 1;
                        }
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
                        } else {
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
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                BillingFlowParams.SubscriptionUpdateParams flowUpdate = params.subscriptionUpdateParams;
                                int replacementMode = flowUpdate.subscriptionReplacementMode;
                                // A replacement mode takes precedence over a proration mode, and
                                // both use the key "prorationMode". For example, replacement 0 and
                                // proration 2 write prorationMode=2. When both are 0, nothing is
                                // written.
                                if (replacementMode != 0) {
                                    bundle.putInt("prorationMode", replacementMode);
                                } else {
                                    int prorationMode = flowUpdate.replaceSkusProrationMode;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                }
                                if (!TextUtils.isEmpty(params.obfuscatedAccountId)) {
                                    bundle.putString("accountId", params.obfuscatedAccountId);
                                }
                                if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                                    bundle.putString("obfuscatedProfileId", params.obfuscatedProfileId);
                                }
                                if (params.offerPersonalized) {
                                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(params.subscriptionUpdateParams.oldPurchaseToken)) {
                                    bundle.putString("oldSkuPurchaseToken", params.subscriptionUpdateParams.oldPurchaseToken);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(params.subscriptionUpdateParams.originalExternalTransactionId)) {
                                    bundle.putString("originalExternalTransactionId", params.subscriptionUpdateParams.originalExternalTransactionId);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                if (pendingPurchasesEnabled) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                if (alternativeBillingEnabled) {
                                    bundle.putBoolean("enableAlternativeBilling", true);
                                }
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
                                        }
                                        String offerIdToken = details.b.optString("offerIdToken");
                                        // Falls back to the snake_case key when the camelCase key
                                        // is absent or empty.
                                        if (offerIdToken.isEmpty()) {
                                            offerIdToken = details.b.optString("offer_id_token");
                                        }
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
                                        }
                                        // The flags are ORed across SKUs. Types [0, 0] send no
                                        // type list, while [0, 2] send the whole list, including
                                        // the 0.
                                        hasOfferTypes |= offerTypeFlag;
                                        hasDocIds |= !TextUtils.isEmpty(serializedDocId);
                                        serializedDocIds.add(serializedDocId);
                                    }
                                    productList = productParamsList;
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    // A list is sent only if at least one entry is non-empty. When
                                    // sent, it keeps the empty placeholders so positions still
                                    // match.
                                    if (hasOfferIdTokens) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    }
                                    if (hasOfferIds) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                    }
                                    if (hasOfferTypes != 0) {
                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                    }
                                    if (hasDocIds) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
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
                                        }
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                } else {
                                    productList = productParamsList;
                                    packageNameFlag = 1;
                                    ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    if (productList.size() > 0) {
                                        Objects.requireNonNull((BillingFlowParams.ProductDetailsParams) productList.get(0));
                                        throw null;
                                    }
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    if (!skuDetailsTokens.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (!serializedDocIds.isEmpty()) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    if (!additionalSkus.isEmpty()) {
                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                }
                                // An offer-token list the client cannot accept ends the flow with
                                // OFFER_TOKENS_NOT_SUPPORTED before any request. On the SKU path,
                                // the key is present only when some SKU has an offer token.
                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.offerTokensSupported) {
                                    BillingResult notSupported = BillingResults.OFFER_TOKENS_NOT_SUPPORTED;
                                    clientImpl.logger.u(BillingEventFactory.create(21, 2, notSupported));
                                    clientImpl.deliverPurchaseResult(notSupported);
                                    return;
                                }
                                // An empty value clears packageNameFlag, which rules out API
                                // version 15 below.
                                if (!TextUtils.isEmpty(firstSku.d())) {
                                    bundle.putString("skuPackageName", firstSku.d());
                                } else {
                                    if (firstProduct != null) {
                                        throw null;
                                    }
                                    packageNameFlag = 0;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle.putString("accountName", null);
                                }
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
                                    try {
                                        bundle.putString("proxyPackageVersion",
                                                clientImpl.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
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
                            } else {
                                errorEventCode = 80;
                                future = clientImpl.executeAsync(new BuyIntentCallable(clientImpl, sku, skuType), 5000L, null, clientImpl.uiHandler);
                            }
                            try {
                                // A null future means the request was never scheduled, which is
                                // reported as SERVICE_DISCONNECTED.
                                if (future == null) {
                                    BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                                    clientImpl.logger.u(BillingEventFactory.create(25, 2, disconnected));
                                    clientImpl.deliverPurchaseResult(disconnected);
                                    return;
                                }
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
                                    return;
                                }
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
                                return;
                            } catch (Exception e) {
                                BillingLog.warnWithError("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
                                clientImpl.logger.u(BillingEventFactory.create(5, 2, disconnected));
                                clientImpl.deliverPurchaseResult(disconnected);
                                return;
                            }
                            BillingResult ok = BillingResults.OK;
                        }
                    }
                }
            } else {
                // A missing purchase listener is only logged, because there is nothing to deliver
                // a result to.
                clientImpl.logger.u(BillingEventFactory.create(12, 2, BillingResults.NULL_LISTENER));
            }
        }

        // Queries in-app and subscription SKU details on a background dispatcher
        public static final Object queryProductDetails(Continuation<? super Unit> continuation) {
            // The yearly id is queried under both "inapp" and "subs". Each query reports to its
            // own listener.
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
            // When withContext suspends, COROUTINE_SUSPENDED must be returned unchanged so the
            // caller resumes later. Otherwise the call has finished and Unit is returned.
            Object result = CoroutineBuilders.withContext(Dispatchers.IO, new ProductDetailsContinuation(productParams, subParams, null), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
            return Unit.INSTANCE;
        }

        /**
         * Builds and shows the premium dialog from activity_buy_premium. It fills in prices for
         * whichever SKUs are already loaded and wires the plan, close and continue actions. If any
         * required view is missing, it throws NullPointerException naming that view, and the
         * dialog is never shown.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        public static final void showPremiumDialog(Context context, Callback2<? super Boolean, Unit> callback) {
            Dialog dialog = new Dialog(context, R.style.AppBottomSheetDialogTheme);
            View view = LayoutInflater.from(context).inflate(R.layout.activity_buy_premium, null, false);
            // Holds the id being looked up at the moment of a break. It is read only after the
            // labeled block exits early.
            int missingId;
            // Each required view is looked up in order; the first missing one is reported below
            missingView:
            {
                missingId = R.id.animation;
                LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.animation);
                if (animation == null) {
                    break missingView;
                }
                missingId = R.id.cardView_basic_plan;
                CardView cardViewBasicPlan = (CardView) ViewBindings.findChildViewById(view, R.id.cardView_basic_plan);
                if (cardViewBasicPlan == null) {
                    break missingView;
                }
                missingId = R.id.cardView_continue_button;
                CardView cardViewContinueButton = (CardView) ViewBindings.findChildViewById(view, R.id.cardView_continue_button);
                if (cardViewContinueButton == null) {
                    break missingView;
                }
                missingId = R.id.img_back;
                ImageView imgBack = (ImageView) ViewBindings.findChildViewById(view, R.id.img_back);
                if (imgBack == null) {
                    break missingView;
                }
                missingId = R.id.img_half_circle;
                ImageView imgHalfCircle = (ImageView) ViewBindings.findChildViewById(view, R.id.img_half_circle);
                if (imgHalfCircle == null) {
                    break missingView;
                }
                missingId = R.id.img_premium_badge;
                ImageView imgPremiumBadge = (ImageView) ViewBindings.findChildViewById(view, R.id.img_premium_badge);
                if (imgPremiumBadge == null) {
                    break missingView;
                }
                missingId = R.id.img_small_circle;
                ImageView imgSmallCircle = (ImageView) ViewBindings.findChildViewById(view, R.id.img_small_circle);
                if (imgSmallCircle == null) {
                    break missingView;
                }
                missingId = R.id.img_upper_right_corner;
                ImageView imgUpperRightCorner = (ImageView) ViewBindings.findChildViewById(view, R.id.img_upper_right_corner);
                if (imgUpperRightCorner == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_back;
                LinearLayout linearLayoutBack = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_back);
                if (linearLayoutBack == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_main;
                LinearLayout linearLayoutMain = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_main);
                if (linearLayoutMain == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_premium_month;
                ConstraintLayout premiumMonth = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_premium_month);
                if (premiumMonth == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_premium_six_month;
                ConstraintLayout premiumSixMonth = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_premium_six_month);
                if (premiumSixMonth == null) {
                    break missingView;
                }
                missingId = R.id.linearLayout_premium_year;
                ConstraintLayout premiumYear = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_premium_year);
                if (premiumYear == null) {
                    break missingView;
                }
                missingId = R.id.linearlayout_ads_free;
                LinearLayout adsFree = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearlayout_ads_free);
                if (adsFree == null) {
                    break missingView;
                }
                missingId = R.id.linearlayout_backup;
                LinearLayout backup = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearlayout_backup);
                if (backup == null) {
                    break missingView;
                }
                missingId = R.id.linearlayout_titles;
                LinearLayout titles = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearlayout_titles);
                if (titles == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_back;
                TextView tvLabelBack = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_back);
                if (tvLabelBack == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_cancel;
                TextView tvLabelCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_cancel);
                if (tvLabelCancel == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_monthly_price_amount;
                TextView tvMonthlyPrice = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_monthly_price_amount);
                if (tvMonthlyPrice == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_plan_button;
                TextView tvPlanButton = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_plan_button);
                if (tvPlanButton == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_privacy_policy;
                TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_privacy_policy);
                if (tvPrivacyPolicy == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_six_month;
                TextView tvSixMonth = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_six_month);
                if (tvSixMonth == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_six_month_price_amount;
                TextView tvSixMonthPrice = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_six_month_price_amount);
                if (tvSixMonthPrice == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_unlimited_access;
                TextView tvUnlimitedAccess = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_unlimited_access);
                if (tvUnlimitedAccess == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_unlock_feature;
                TextView tvUnlockFeature = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_unlock_feature);
                if (tvUnlockFeature == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_year_month;
                TextView tvYearMonth = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_year_month);
                if (tvYearMonth == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_year_price;
                TextView tvYearPrice = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_year_price);
                if (tvYearPrice == null) {
                    break missingView;
                }
                missingId = R.id.tv_label_year_price_amount;
                TextView tvYearPriceAmount = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_year_price_amount);
                if (tvYearPriceAmount == null) {
                    break missingView;
                }
                // The layout's root must be a ScrollView, or this cast throws ClassCastException.
                ScrollView root = (ScrollView) view;
                ActivityBuyPremiumBinding binding = new ActivityBuyPremiumBinding(root,
                        animation, cardViewBasicPlan, cardViewContinueButton, imgBack, imgHalfCircle,
                        imgPremiumBadge, imgSmallCircle, imgUpperRightCorner, linearLayoutBack,
                        linearLayoutMain, premiumMonth, premiumSixMonth, premiumYear, adsFree,
                        backup, titles, tvLabelBack, tvLabelCancel, tvMonthlyPrice,
                        tvPlanButton, tvPrivacyPolicy, tvSixMonth, tvSixMonthPrice, tvUnlimitedAccess,
                        tvUnlockFeature, tvYearMonth, tvYearPrice, tvYearPriceAmount);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    // Color 0 is fully transparent, and -1 is MATCH_PARENT, so the window fills
                    // the screen without its default background. A null window skips this step,
                    // and the dialog still shows.
                    dialogWindow.getDecorView().setBackgroundColor(0);
                    dialogWindow.setLayout(-1, -1);
                }
                dialog.setContentView(root);
                dialog.show();
                // Prices are read once here, so SKUs that arrive after the dialog opens do not
                // update the labels.
                SkuDetails monthly = BillingManager.monthlySku;
                if (monthly != null) {
                    tvMonthlyPrice.setText(monthly.getPrice());
                }
                SkuDetails sixMonth = BillingManager.sixMonthSku;
                if (sixMonth != null) {
                    tvSixMonthPrice.setText(sixMonth.getPrice());
                }
                SkuDetails yearly = BillingManager.yearlySku;
                if (yearly != null) {
                    tvYearPriceAmount.setText(yearly.getPrice());
                }
                // Indexes 0, 1 and 2 follow the month, six-month and year rows. Each listener gets
                // the whole binding.
                premiumMonth.setOnClickListener(new PlanClickListener(binding, context, 0));
                premiumSixMonth.setOnClickListener(new PlanClickListener(binding, context, 1));
                premiumYear.setOnClickListener(new PlanClickListener(binding, context, 2));
                cardViewBasicPlan.setOnClickListener(new DialogCloseListener(dialog, 0));
                linearLayoutBack.setOnClickListener(new DialogCloseListener(dialog, 1));
                cardViewContinueButton.setOnClickListener(new ScreenClickListener(context));
                return;
            }
            // Reached only through a break. The exception names the first view that was not found.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
