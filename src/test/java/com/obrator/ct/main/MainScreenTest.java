/*
 * Robolectric tests of MainActivity's shell: tab navigation and when the bottom bar shows, the
 * gate that opens permission_Fragment unless the app is default dialer, the chain of runtime
 * permission requests, back handling with an exit popup, and a toast when audio becomes noisy.
 * Tests set the default dialer package before launch, because the gate reads it at launch and
 * again on resume. TestApp.answer is used to reply to the latest permission request, and its
 * return value is the permission that was asked, so a test can walk the chain one request at a
 * time and check the order.
 */
package com.obrator.ct.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.media.AudioManager;
import android.telecom.TelecomManager;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialer.PrefsStore;
import support.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the main screen's tabs, default-dialer gate, permission chain, exit popup, noisy-audio toast. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        TestApp.reset();
        host.HostProviders.register();
    }

    private static BottomNavigationView bar(Activity main) {
        return main.findViewById(R.id.navigationBar);
    }

    /**
     * Sets the package that TelecomManager reports as default dialer. The app's own package passes
     * the gate and any other package fails it.
     */
    private static void defaultDialer(String pkg) {
        shadowOf(TestApp.app().getSystemService(TelecomManager.class)).setDefaultDialerPackage(pkg);
    }

    @Test
    public void tabsNavigateAndTheBarShowsOnlyOnThem() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = TestApp.launchMain().get();
        // The two arrays run in parallel, so item i must lead to screen i.
        int[] items = {R.id.mifrequent, R.id.mifavorites, R.id.micontacts, R.id.midialler};
        int[] screens = {R.id.recents_Fragment, R.id.favorites_Fragment, R.id.contact_Fragment, R.id.keypad_Fragment};
        for (int i = 0; i < items.length; i++) {
            bar(main).setSelectedItemId(items[i]);
            TestApp.idle();
            assertEquals(screens[i], TestApp.destination(main));
            assertEquals(View.VISIBLE, bar(main).getVisibility());
        }
        bar(main).setSelectedItemId(R.id.mifrequent);
        TestApp.idle();
        // Settings is opened from the recents tab, and there the bottom bar must be hidden.
        main.findViewById(R.id.img_setting).performClick();
        TestApp.idle();
        assertEquals(R.id.setting_Fragment2, TestApp.destination(main));
        assertEquals(View.GONE, bar(main).getVisibility());
    }

    @Test
    public void gateAsksForTheDialerRoleAndGoesOnOnceHeld() {
        // The dialer role is made available so the gate can request it, while another package is
        // still default.
        shadowOf(TestApp.app().getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        defaultDialer("com.other.dialer");
        MainActivity main = TestApp.launchMain().get();
        assertEquals(R.id.permission_Fragment, TestApp.destination(main));

        main.findViewById(R.id.firstSwitch).performClick();
        TestApp.idle();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        assertEquals(RoleManager.ROLE_DIALER, request.getStringExtra(Intent.EXTRA_ROLE_NAME));

        // The system: the user accepts, the app holds the role and is the default dialer.
        shadowOf(TestApp.app().getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        defaultDialer(TestApp.app().getPackageName());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        TestApp.idle();
        // The granted role is recorded in "request_dailer".
        assertTrue(PrefsStore.getPrefs().getBoolean("request_dailer", false));

        // cardView starts MainActivity again. Permissions are granted before the new instance is
        // built from that intent, so it goes past the chain to the keypad.
        main.findViewById(R.id.cardView).performClick();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        shadowOf(TestApp.app()).grantPermissions(TestApp.DIALER_PERMISSIONS);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TestApp.idle();
        assertEquals(R.id.keypad_Fragment, TestApp.destination(again));
    }

    @Test
    public void gateChecksTheRoleAgainOnResume() {
        TestApp.defaultDialerWithPermissions();
        ActivityController<MainActivity> controller = TestApp.launchMain();
        assertEquals(R.id.keypad_Fragment, TestApp.destination(controller.get()));

        defaultDialer("com.other.dialer");
        // A pause and resume are enough for the gate to see the change and go back to
        // permission_Fragment.
        controller.pause().resume();
        TestApp.idle();
        assertEquals(R.id.permission_Fragment, TestApp.destination(controller.get()));
    }

    @Test
    public void permissionChainAsksEachInTurnAndEndsOnTheKeypad() {
        // The app is default dialer but holds no permissions, so launching starts the chain.
        defaultDialer(TestApp.app().getPackageName());
        MainActivity main = TestApp.launchMain().get();
        String[] order = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE};
        for (String permission : order) {
            // The test moves to the recents tab before the last answer, yet the chain must still
            // end on the keypad with the dialler item selected.
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                bar(main).setSelectedItemId(R.id.mifrequent);
                TestApp.idle();
            }
            assertEquals(permission, TestApp.answer(main, true));
        }
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
        assertEquals(R.id.midialler, bar(main).getSelectedItemId());
    }

    @Test
    public void aDeniedPermissionStopsTheChain() {
        defaultDialer(TestApp.app().getPackageName());
        MainActivity main = TestApp.launchMain().get();
        TestApp.answer(main, true);
        // The second request, READ_CALL_LOG, is denied. It brings a toast and no further request.
        assertEquals(Manifest.permission.READ_CALL_LOG, TestApp.answer(main, false));
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void backOnATabAsksBeforeLeavingElsewhereItGoesBack() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = TestApp.launchMain().get();
        // Back on a tab opens the exit popup, and "no" closes it without finishing.
        main.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.tv_label_no).performClick();
        assertFalse(popup.isShowing());
        assertFalse(main.isFinishing());

        bar(main).setSelectedItemId(R.id.mifrequent);
        TestApp.idle();
        main.findViewById(R.id.img_setting).performClick();
        TestApp.idle();
        // Back from settings goes to the keypad and selects the dialler item, not the recents tab
        // settings was opened from.
        main.onBackPressed();
        TestApp.idle();
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
        assertEquals(R.id.midialler, bar(main).getSelectedItemId());

        main.onBackPressed();
        // "Yes" in the exit popup finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void audioBecomingNoisyToasts() {
        TestApp.defaultDialerWithPermissions();
        TestApp.launchMain();
        // Launch alone shows no toast, so the next toast can only come from the broadcast.
        assertNull(ShadowToast.getTextOfLatestToast());
        TestApp.app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestApp.idle();
        // The expected text includes a trailing space.
        assertEquals("Audio state change ", ShadowToast.getTextOfLatestToast());
    }
}
