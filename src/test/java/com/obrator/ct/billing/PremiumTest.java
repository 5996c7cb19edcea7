/*
 * Tests the billing and ad paths by replacing BillingManager's client with Store, a BillingClient
 * that records every request and answers on the main looper, so each reply runs only when the test
 * idles. The statics in BillingManager and AdHolder and the preference store are reset before each
 * test, and premium() reads the same flag the app writes. Most tests reach their screen through
 * TestApp helpers, then feed purchase results straight into BillingCallbacks or the setup listener
 * instead of a connection. They then check the flag, the acknowledgements, the dialogs and the
 * started intents.
 */
package com.obrator.ct.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.*;
import com.facebook.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;
import com.obrator.ct.activity.PurchaseQueryAction;
import com.obrator.ct.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.billing.AdHolder;
import app.billing.BillingManager;
import app.billing.BillingSetupListener;
import app.billing2.BillingCallbacks;
import app.dialer.PrefsStore;
import support.TestApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: billing start, premium dialog, buy, purchase results, restore / expiry, ads. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Response code 0; every Store reply uses this one result, so each request the app makes
     * succeeds.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();
    /**
     * YEAR is the only id that is also queried as a one-time product.
     */
    static final String MONTH = "idialler_monthlysub", SIX = "idialler_sixmonthssub", YEAR = "idialler_yearlysub";

    /** The Play Store's part: records the app's calls and answers them on the main thread. */
    static final class Store extends BillingClient {
        /**
         * Copy-on-write lists that the test polls; reading them never conflicts with an add made
         * on another thread.
         */
        final List<SkuDetailsParams> skuQueries = new CopyOnWriteArrayList<>();
        final List<String> acknowledged = new CopyOnWriteArrayList<>();
        /**
         * What queryPurchasesAsync reports; left empty, it lists no subscription.
         */
        final List<Purchase> subscriptions = new ArrayList<>();
        /**
         * Not final, so a test can replace the whole list before the splash queries it.
         */
        List<PurchaseHistoryRecord> history = new ArrayList<>();
        String historyType;
        /**
         * The last params passed to launchBillingFlow; stays null when no flow was launched.
         */
        BillingFlowParams flow;

        /**
         * Posting instead of calling keeps replies asynchronous: the listener runs only on the
         * next idle of the main looper, after the app's call has returned.
         */
        static void answer(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }

        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
            skuQueries.add(p);
            List<SkuDetails> found = new ArrayList<>();
            // One SkuDetails per requested id, with the type copied from the query.
            for (String id : p.getSkusList()) found.add(sku(id, p.getSkuType()));
            answer(() -> l.onSkuDetailsResponse(OK, found));
        }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            acknowledged.add(p.getPurchaseToken());
            answer(() -> l.onAcknowledgePurchaseResponse(OK));
        }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) {
            historyType = type;
            answer(() -> l.onPurchaseHistoryResponse(OK, history));
        }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
            // Any other type fails the test from inside the store.
            assertEquals("subs", type);
            answer(() -> l.onQueryPurchasesResponse(OK, subscriptions));
        }
        /**
         * Only records the params; purchase results are fed in separately through
         * BillingCallbacks.onPurchasesUpdated.
         */
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { flow = p; return OK; }
        /**
         * Always ready and connected, so the app never waits for a connection.
         */
        @Override public boolean isReady() { return true; }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String f) { return OK; }
        /**
         * Every call the tests do not expect throws, so an unexpected call fails loudly instead of
         * never being answered.
         */
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new UnsupportedOperationException(); }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new UnsupportedOperationException(); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new UnsupportedOperationException(); }
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new UnsupportedOperationException(); }
        @Override public void endConnection() { }
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new UnsupportedOperationException(); }
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
        /**
         * Setup is driven instead by calling BillingSetupListener directly in splashWithStore.
         */
        @Override public void startConnection(BillingClientStateListener l) { throw new UnsupportedOperationException(); }
    }

    static SkuDetails sku(String id, String type) {
        try {
            // The price is $ followed by the id's length: MONTH has 19 characters and gives $19,
            // YEAR gives $18, so each price field shows which plan filled it.
            return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\",\"price\":\"$" + id.length() + "\"}");
        } catch (Exception e) {
            // A JSON error becomes an AssertionError, so callers need not declare it.
            throw new AssertionError(e);
        }
    }

    /** A purchase as Play reports it (purchaseState 4 = pending). */
    static Purchase purchase(String id, int state, boolean acknowledged, long daysAgo) throws Exception {
        // The token is token- plus the id, the signature is empty, and purchaseTime lies daysAgo
        // days back: 20 days is 1,728,000,000 ms before now.
        return new Purchase("{\"productId\":\"" + id + "\",\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged
                + ",\"purchaseToken\":\"token-" + id + "\",\"purchaseTime\":"
                + (System.currentTimeMillis() - daysAgo * 86_400_000L) + "}", "");
    }

    /**
     * A fresh store per test from setUp; it takes effect only where a test assigns it to
     * BillingManager.billingClient.
     */
    Store store;

    @Before
    public void setUp() {
        TestApp.reset();
        AdHolder.interstitialAd = null;
        AdHolder.bannerAd = null;
        // All three details are cleared and the plan code is reset to ONEYEAR, so each test sees
        // only the plans and the choice it sets itself.
        BillingManager.monthlyDetails = BillingManager.sixMonthDetails = BillingManager.yearlyDetails = null;
        BillingManager.yearlyProductId = "ONEYEAR";
        store = new Store();
    }

    private static boolean premium() {
        return PrefsStore.getPrefs().getBoolean("idialler_Key", false);
    }

    /** The splash, then the store answers the billing setup (the splash's own listener chain). */
    private SplashActivity splashWithStore() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.idle();
        // The splash has already created its own client; that client is replaced after setup, and
        // the setup listener is called with OK by hand, since Store cannot connect.
        BillingManager.billingClient = store;
        new BillingSetupListener(PurchaseQueryAction.INSTANCE).onBillingSetupFinished(OK);
        // Polls up to 100 idles until both product queries are recorded, then idles once more so
        // their posted replies, and whatever follows them, run.
        for (int i = 0; i < 100 && store.skuQueries.size() < 2; i++) TestApp.idle();
        TestApp.idle();
        return splash;
    }

    /** Main screen -> recents tab -> settings. */
    private static MainActivity settings() {
        // The main screen needs the default dialer and permissions; the recents tab holds the
        // settings button that leads to setting_Fragment2.
        TestApp.defaultDialerWithPermissions();
        MainActivity main = TestApp.launchMain().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationBar)).setSelectedItemId(R.id.mifrequent);
        TestApp.idle();
        main.findViewById(R.id.img_setting).performClick();
        TestApp.idle();
        assertEquals(R.id.setting_Fragment2, TestApp.destination(main));
        return main;
    }

    private static Dialog goPremium(MainActivity main) {
        main.findViewById(R.id.linearLayout_go_premium).performClick();
        TestApp.idle();
        // The premium dialog is taken as the most recent dialog shown and must be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void billingStartsAtTheSplashAndLoadsThePlansOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.idle();
        // The real client: no Play Store here, so it is not connected and the user stays unpaid.
        assertNotNull(BillingManager.billingClient);
        assertFalse(BillingManager.billingClient.isReady());
        assertSame(splash, BillingManager.purchaseListener);
        assertFalse(premium());

        splashWithStore();
        // Exactly two queries, in order: the yearly id as a one-time product, then all three as
        // subscriptions; their details fill the three BillingManager fields.
        assertEquals(2, store.skuQueries.size());
        assertEquals("inapp", store.skuQueries.get(0).getSkuType());
        assertEquals(Arrays.asList(YEAR), store.skuQueries.get(0).getSkusList());
        assertEquals("subs", store.skuQueries.get(1).getSkuType());
        assertEquals(Arrays.asList(MONTH, SIX, YEAR), store.skuQueries.get(1).getSkusList());
        assertEquals(MONTH, BillingManager.monthlyDetails.getSku());
        assertEquals(SIX, BillingManager.sixMonthDetails.getSku());
        assertEquals(YEAR, BillingManager.yearlyDetails.getSku());
        // The history check asks about one-time products, and an empty history leaves the user
        // unpaid.
        assertEquals("inapp", store.historyType);
        assertFalse(premium());
    }

    @Test
    public void goPremiumShowsThePlansAndARowChoosesOne() {
        // Six-month details stay null; only the monthly and yearly prices are checked.
        BillingManager.monthlyDetails = sku(MONTH, "subs");
        BillingManager.yearlyDetails = sku(YEAR, "subs");
        Dialog dialog = goPremium(settings());
        assertEquals("$" + MONTH.length(), text(dialog, R.id.tv_label_monthly_price_amount));
        assertEquals("$" + YEAR.length(), text(dialog, R.id.tv_label_year_price_amount));

        dialog.findViewById(R.id.linearLayout_premium_six_month).performClick();
        // Each row click writes its plan code into yearlyProductId and relabels the button at
        // once, without idling.
        assertEquals("SIXMONTH", BillingManager.yearlyProductId);
        assertEquals("Continue with 6 Month Plan", text(dialog, R.id.tv_label_plan_button));
        dialog.findViewById(R.id.linearLayout_premium_month).performClick();
        assertEquals("ONEMONTH", BillingManager.yearlyProductId);
        assertEquals("Continue with 1 Month Plan", text(dialog, R.id.tv_label_plan_button));

        // The basic plan card closes the dialog.
        dialog.findViewById(R.id.cardView_basic_plan).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void continueBuysTheChosenPlanFromTheBackupPrompt() {
        BillingManager.billingClient = store;
        BillingManager.monthlyDetails = sku(MONTH, "subs");
        MainActivity main = settings();
        // Not premium, no backup account yet: "backup contacts" offers premium first.
        main.findViewById(R.id.linearLayout_backup_contact).performClick();
        TestApp.idle();
        // Yes on the backup prompt opens the premium dialog, which becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_yes).performClick();
        TestApp.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.cardView_continue_button).performClick();
        // The plan is still ONEYEAR from setUp and no yearly details are loaded, so continue
        // launches no flow and only shows a toast.
        assertNull(store.flow);
        assertEquals("Product not Available", ShadowToast.getTextOfLatestToast());

        // Once the monthly row is chosen, and its details are set, continue passes those details
        // to launchBillingFlow.
        dialog.findViewById(R.id.linearLayout_premium_month).performClick();
        dialog.findViewById(R.id.cardView_continue_button).performClick();
        // 7.1.1 keeps the flow's SKU details in zzg().
        assertEquals(MONTH, ((SkuDetails) store.flow.zzg().get(0)).getSku());
    }

    @Test
    public void aNewPurchaseIsAcknowledgedThenThePremiumUserRestartsAtTheSplash() throws Exception {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = TestApp.launchMain().get();
        BillingManager.billingClient = store;
        // A new, unacknowledged purchase: its token must be acknowledged and the flag set once the
        // posted reply runs.
        BillingCallbacks.INSTANCE.onPurchasesUpdated(OK, Arrays.asList(purchase(YEAR, 0, false, 0)));
        TestApp.idle();
        assertEquals(Arrays.asList("token-" + YEAR), store.acknowledged);
        assertTrue(premium());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's okay button finishes the main screen and starts the splash again.
        dialog.findViewById(R.id.buttonokay).performClick();
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acknowledgedPendingAndCancelledPurchases() throws Exception {
        TestApp.defaultDialerWithPermissions();
        TestApp.launchMain();
        BillingManager.billingClient = store;
        // Cancelled by the user, then pending: still unpaid, nothing acknowledged.
        BillingCallbacks.INSTANCE.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        BillingCallbacks.INSTANCE.onPurchasesUpdated(OK, Arrays.asList(purchase(MONTH, 4, false, 0)));
        TestApp.idle();
        assertFalse(premium());
        // Neither result showed a purchase dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Already acknowledged: premium at once; reported again it shows no second dialog.
        BillingCallbacks.INSTANCE.onPurchasesUpdated(OK, Arrays.asList(purchase(SIX, 0, true, 0)));
        TestApp.idle();
        assertTrue(premium());
        // An already acknowledged purchase is not sent for acknowledgement again.
        assertTrue(store.acknowledged.isEmpty());
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(first);
        BillingCallbacks.INSTANCE.onPurchasesUpdated(OK, Arrays.asList(purchase(SIX, 0, true, 0)));
        TestApp.idle();
        // A repeated report leaves the first dialog as the latest one.
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theSplashRestoresTheYearlyPurchaseFromHistory() throws Exception {
        // A history record of the yearly id, with no purchase state, is enough for the splash to
        // set the flag and show the dialog.
        store.history = Arrays.asList(new PurchaseHistoryRecord(
                "{\"productId\":\"" + YEAR + "\",\"purchaseToken\":\"t\",\"purchaseTime\":1}", ""));
        splashWithStore();
        assertTrue(premium());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theSubscriptionsKeepOrClearTheFlag() throws Exception {
        // An acknowledged monthly subscription bought 20 days ago keeps the user premium.
        store.subscriptions.add(purchase(MONTH, 0, true, 20));
        splashWithStore();
        assertTrue(premium());

        // Expired: Play lists no subscription any more.
        setUp();
        // The setUp call above cleared the statics and put in a new Store with no subscriptions;
        // the flag is set true here so that its clearing can be seen.
        PrefsStore.putBoolean("idialler_Key", true);
        splashWithStore();
        assertFalse(premium());
    }

    @Test
    public void unpaidUsersGetTheBannerAndTheInterstitialBeforeTheMainScreen() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = TestApp.launchMain().get();
        FrameLayout banner = main.findViewById(R.id.fragmentContainer);
        // The unpaid main screen puts the AdHolder banner in the container as its first child.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertSame(AdHolder.bannerAd, banner.getChildAt(0));

        ConnectivityManager cm = TestApp.app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Onboarding is marked done, so Get started heads for the main screen once the
        // interstitial is settled.
        PrefsStore.putBoolean("finished", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.cardview_get_started).performClick();
        TestApp.idle();
        assertNotNull(AdHolder.interstitialAd);
        // While the interstitial is loading, nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Offline the ad fails to load (the SDK reports it after 500 ms): the main screen follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void premiumUsersGetNoBanner() {
        // The flag is set before the main screen is launched: the banner container is GONE and no
        // banner ad is created.
        PrefsStore.putBoolean("idialler_Key", true);
        TestApp.defaultDialerWithPermissions();
        MainActivity main = TestApp.launchMain().get();
        View banner = main.findViewById(R.id.fragmentContainer);
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(AdHolder.bannerAd);
    }
}
