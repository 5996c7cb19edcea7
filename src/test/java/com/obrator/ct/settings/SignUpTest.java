/*
 * Tests the backup-contacts entry in Settings, the Google sign-up that follows it, the contacts
 * header and push notifications. setUp starts a LocalGraphQLServer on a fresh file from the
 * TemporaryFolder rule so records written during sign-up can be read back, and tearDown stops it.
 * backupContacts walks MainActivity to Settings and taps the entry, whose outcome depends on
 * connectivity, a stored token and the idialler_Key flag. pressGoogle captures the sign-in intent
 * the app starts, googleAccount builds the account result the test delivers to it, and await keeps
 * idling the looper until the asynchronous chain has landed.
 */
package com.obrator.ct.settings;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;
import com.obrator.ct.services.FirebaseMessageService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import app.dialer.PrefsStore;
import cloud.LocalGraphQLServer;
import support.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the backup-contacts gate, the sign-up chain, the user record read back, push messages. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Each test gets a fresh directory, removed afterwards, for the server's record file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalGraphQLServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.defaultDialerWithPermissions();
        host.HostProviders.register();
        // The server keeps its records in this file; server.records reads them back by type.
        server = LocalGraphQLServer.start(folder.newFile("todo-records.json"));
    }

    @After
    public void tearDown() {
        // stop is static, so it also stops a server that a test restarted on another file.
        LocalGraphQLServer.stop();
    }

    private MainActivity main() {
        return controller.get();
    }

    private void click(int id) {
        main().findViewById(id).performClick();
        TestApp.idle();
    }

    private void tab(int id) {
        ((BottomNavigationView) main().findViewById(R.id.navigationBar)).setSelectedItemId(id);
        TestApp.idle();
    }

    /** Main screen -> recents tab -> settings icon -> "Backup contacts". */
    private void backupContacts() {
        controller = TestApp.launchMain();
        tab(R.id.mifrequent);
        click(R.id.img_setting);
        click(R.id.linearLayout_backup_contact);
    }

    private static boolean showsText(View view, String text) {
        // Depth-first walk of the view tree for a TextView whose text equals the string exactly,
        // used where the message has no known id.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void offlineTheGateSaysNoInternet() {
        // With no active network the gate reports no internet and stays on Settings, even with
        // idialler_Key set.
        shadowOf(TestApp.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PrefsStore.putBoolean("idialler_Key", true);
        backupContacts();
        assertTrue(showsText(main().getWindow().getDecorView(), "No Internet Connection"));
        assertEquals(R.id.setting_Fragment2, TestApp.destination(main()));
    }

    @Test
    public void onlineTheGateFollowsTokenAndPremium() {
        // A stored token alone sends the entry straight to the contacts screen.
        PrefsStore.putString("token", "t");
        backupContacts();
        assertEquals(R.id.contact_Fragment, TestApp.destination(main()));

        // No token but idialler_Key true sends the entry to sign-up; commit writes synchronously,
        // so the change is stored before the click.
        PrefsStore.getPrefs().edit().remove("token").putBoolean("idialler_Key", true).commit();
        // Passing false keeps setting_Fragment2 on the stack, so the test is back on Settings.
        TestApp.nav(main()).popBackStack(R.id.setting_Fragment2, false);
        TestApp.idle();
        click(R.id.linearLayout_backup_contact);
        assertEquals(R.id.signUp_Fragment2, TestApp.destination(main()));
    }

    @Test
    public void notPremiumTheGateOffersThePremiumDialog() {
        // With neither token nor idialler_Key, the entry shows a buy-premium prompt instead of
        // navigating.
        backupContacts();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt.findViewById(R.id.tv_label_buy_premium));
        prompt.findViewById(R.id.tv_label_no).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(R.id.setting_Fragment2, TestApp.destination(main()));

        click(R.id.linearLayout_backup_contact);
        prompt = ShadowDialog.getLatestDialog();
        // Yes closes the prompt and opens the premium plan dialog, while idialler_Key is still
        // unset and reads false.
        prompt.findViewById(R.id.tv_label_yes).performClick();
        TestApp.idle();
        assertFalse(prompt.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cardView_basic_plan));
        assertFalse(PrefsStore.getPrefs().getBoolean("idialler_Key", false));
    }

    /** Google's part: the signed-in account, with an ID token naming it. */
    private static Intent googleAccount() throws Exception {
        // These claims are what the app stores as username, user and image after sign-in.
        JSONObject claims = new JSONObject().put("sub", "1001").put("email", "ada@example.com")
                .put("name", "Ada Lovelace").put("picture", "https://example.com/ada.png");
        // The ID token has three dot-separated parts: a fixed header, the claims in URL-safe
        // Base64 without wrapping or padding, and an empty signature.
        String idToken = "eyJhbGciOiJub25lIn0." + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".";
        // zaa: the library's own factory of the account its sign-in screen hands back.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1001", idToken, "ada@example.com", "Ada Lovelace",
                "Ada", "Lovelace", Uri.parse("https://example.com/ada.png"), 4_000_000_000L, "1001", new HashSet<>());
        // The account travels under the googleSignInAccount extra, where the sign-in client reads
        // it from the result.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** The user taps the Google button; returns the sign-in intent the app started. */
    private Intent pressGoogle() {
        click(R.id.tv_google_login);
        Intent signIn = shadowOf(main()).getNextStartedActivity();
        // Google's sign-in screen (here without Play services, so the client's own fallback screen).
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                signIn.getComponent().getClassName());
        return signIn;
    }

    /** Runs the main looper until the check holds (the sign-in chain answers on other threads). */
    private static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
        // At most 100 idle passes; the final assert turns a timeout into a plain test failure.
        for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
            TestApp.idle();
        }
        assertTrue(check.getAsBoolean());
    }

    @Test
    public void signUpStoresTheUserAndCreatesItsRecord() throws Exception {
        PrefsStore.putBoolean("idialler_Key", true);
        TelecomManager telecom = TestApp.app().getSystemService(TelecomManager.class);
        controller = TestApp.launchMain();
        tab(R.id.mifrequent);
        click(R.id.img_setting);
        // Not the default dialer: the sheet comes first; its "continue" asks for the role.
        shadowOf(telecom).setDefaultDialerPackage("com.android.dialer");
        click(R.id.linearLayout_backup_contact);
        assertEquals(R.id.signUp_Fragment2, TestApp.destination(main()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        // The app becomes the default dialer before continue is tapped, so the tap finds the role
        // held and the sheet closes.
        shadowOf(telecom).setDefaultDialerPackage(TestApp.app().getPackageName());
        sheet.findViewById(R.id.tv_continue).performClick();
        TestApp.idle();
        assertFalse(sheet.isShowing());

        Intent signIn = pressGoogle();
        // Result code -1 is RESULT_OK, delivered against the intent pressGoogle captured.
        shadowOf(main()).receiveResult(signIn, -1, googleAccount());
        // The chain answers on other threads, so one idle is not enough; the test waits for
        // navigation to contacts.
        await(() -> TestApp.destination(main()) == R.id.contact_Fragment);

        assertEquals("Ada Lovelace", PrefsStore.getString("username", null));
        assertEquals("ada@example.com", PrefsStore.getString("user", null));
        assertEquals("https://example.com/ada.png", PrefsStore.getString("image", null));
        assertTrue(PrefsStore.getString("token", "").startsWith("ey"));
        JSONArray records = server.records("Todo");
        assertEquals(1, records.length());
        JSONObject todo = records.getJSONObject(0);
        assertEquals("ada@example.com", todo.getString("email"));
        assertEquals("Ada Lovelace", todo.getString("fullName"));
        assertEquals("email", todo.getString("type"));
        assertEquals("https://example.com/ada.png", todo.getString("imageurl"));
        assertFalse(app.obrator.utils.ProgressDialogHolder.dialog.isShowing());
    }

    @Test
    public void aFailedGoogleSignInClosesTheDialogAndStoresNothing() throws Exception {
        PrefsStore.putBoolean("idialler_Key", true);
        backupContacts();
        Intent signIn = pressGoogle();
        // A NETWORK_ERROR status with no account is a failed sign-in: the dialog closes, no token
        // is stored and no record is written.
        shadowOf(main()).receiveResult(signIn, -1,
                new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.NETWORK_ERROR)));
        TestApp.idle();
        assertFalse(app.obrator.utils.ProgressDialogHolder.dialog.isShowing());
        assertEquals(R.id.signUp_Fragment2, TestApp.destination(main()));
        assertFalse(PrefsStore.getPrefs().contains("token"));
        assertEquals(0, server.records("Todo").length());
    }

    @Test
    public void theContactsHeaderShowsTheStoredUserRecord() throws Exception {
        File store = folder.newFile("seeded.json");
        // Seeds a record for the user before the server is started on this file.
        Files.write(store.toPath(), ("{\"Todo\":[{\"id\":\"u1\",\"email\":\"ada@example.com\",\"userName\":\"Ada\","
                + "\"fullName\":\"Ada Lovelace\",\"phoneNumber\":\"\",\"type\":\"email\",\"imageurl\":\"\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        // The server from setUp is stopped first so the seeded file is the one served.
        LocalGraphQLServer.stop();
        LocalGraphQLServer.start(store);
        // A token and the user's email make the contacts header look up the matching record.
        PrefsStore.putString("token", "t");
        PrefsStore.putString("user", "ada@example.com");
        controller = TestApp.launchMain();
        tab(R.id.micontacts);
        // The header fills asynchronously, so await polls until the full name appears and only
        // then checks the email.
        await(() -> "Ada Lovelace".equals(((TextView) main().findViewById(R.id.user_name)).getText().toString()));
        assertEquals("ada@example.com", ((TextView) main().findViewById(R.id.user_email)).getText().toString());
    }

    @Test
    public void aPushMessageIsShownOnItsChannel() {
        Bundle data = new Bundle();
        // The gcm.n keys give the RemoteMessage a notification payload with this title and body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Hello");
        data.putString("gcm.n.body", "New wallpapers");
        // create() runs the service's onCreate before the message is handed to it directly.
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = TestApp.app().getSystemService(NotificationManager.class);
        List<android.app.Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The single notification is posted on channel02, and the channel itself must exist
        // afterwards.
        assertEquals("channel02", shown.get(0).getChannelId());
        assertNotNull(manager.getNotificationChannel("channel02"));
        assertEquals("Hello", shown.get(0).extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("New wallpapers", shown.get(0).extras.getString(android.app.Notification.EXTRA_TEXT));
    }
}
