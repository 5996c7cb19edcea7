/*
 * Checks the Settings screen reached the way a user gets there: openSettings launches
 * MainActivity, selects the recents tab and taps its settings icon. The controller is kept so
 * main() returns whatever instance it currently holds, and click and toggle idle the looper after
 * each tap. Switch states are seeded and read back through PrefsStore, and toggle also advances
 * the main looper's clock because the switches act after a delay. Further tests cover the language
 * list and its tick, the intents for privacy, rating and sharing, and the entries that navigate to
 * inner screens or open the premium dialog.
 */
package com.obrator.ct.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialer.PrefsStore;
import localization.LocaleUtils;
import support.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: Settings, opened from the recents tab's settings icon as the user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The controller rather than the activity is kept, so main() follows it if the activity is
     * replaced.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestApp.reset();
        TestApp.defaultDialerWithPermissions();
        host.HostProviders.register();
        // Night mode is process-wide, so each test starts from light mode and the first dark
        // toggle shows a real change.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Launches the main screen, opens the recents tab and taps its settings icon. */
    private MainActivity openSettings() {
        controller = TestApp.launchMain();
        ((BottomNavigationView) main().findViewById(R.id.navigationBar)).setSelectedItemId(R.id.mifrequent);
        TestApp.idle();
        click(R.id.img_setting);
        assertEquals(R.id.setting_Fragment2, TestApp.destination(main()));
        return main();
    }

    private MainActivity main() {
        return controller.get();
    }

    private void click(int id) {
        main().findViewById(id).performClick();
        TestApp.idle();
    }

    private boolean checked(int id) {
        // Any id passed here must be a CompoundButton or the cast fails.
        return ((CompoundButton) main().findViewById(id)).isChecked();
    }

    /** Flips a switch and lets its delayed task run. */
    private void toggle(int id, long delayMs) {
        click(id);
        // idleFor advances the paused main looper by delayMs so tasks posted with that delay run;
        // the idle after drains anything they post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMs));
        TestApp.idle();
    }

    @Test
    public void settingsShowTheStoredSwitches() {
        // Stored switches use 1 for on and 0 for off, matching the checked states asserted below.
        PrefsStore.putInt("theme_check", 1);
        PrefsStore.putInt("flash_light", 0);
        PrefsStore.putInt("call_announcer", 1);
        openSettings();
        assertTrue(checked(R.id.switch_btn_make_dark));
        assertFalse(checked(R.id.switch_btn_turn_on_flash));
        assertTrue(checked(R.id.switch_btn_turn_on_call_announcer));
    }

    @Test
    public void darkModeSwitchesTheNightModeAndGoesBackToTheKeypad() {
        openSettings();
        // 2000 ms covers the dark switch's delay; by then the mode, the stored flag and the return
        // to the keypad are all in place and the progress dialog is closed.
        toggle(R.id.switch_btn_make_dark, 2000);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, PrefsStore.getInt("theme_check", -1));
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main()));
        assertFalse(ProgressDialogShowing());

        // Reopened, Settings must show the switch on from the stored 1, and a second toggle
        // reverses both the mode and the flag to 0.
        openSettingsAgain();
        assertTrue(checked(R.id.switch_btn_make_dark));
        toggle(R.id.switch_btn_make_dark, 2000);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(0, PrefsStore.getInt("theme_check", -1));
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main()));
    }

    private void openSettingsAgain() {
        ((BottomNavigationView) main().findViewById(R.id.navigationBar)).setSelectedItemId(R.id.mifrequent);
        TestApp.idle();
        click(R.id.img_setting);
        assertEquals(R.id.setting_Fragment2, TestApp.destination(main()));
    }

    private static boolean ProgressDialogShowing() {
        // A dialog that was never created is null and counts as not showing.
        Dialog dialog = app.obrator.utils.ProgressDialogHolder.dialog;
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void flashOnRingIsStoredWhereTheCallServiceReadsIt() {
        openSettings();
        toggle(R.id.switch_btn_turn_on_flash, 1000);
        // CallService reads the "IDailer_Calling" preferences (PrefsStore).
        assertEquals(1, TestApp.app().getSharedPreferences("IDailer_Calling", 0).getInt("flash_light", -1));
        assertFalse(ProgressDialogShowing());
        toggle(R.id.switch_btn_turn_on_flash, 1000);
        // A second toggle stores 0, so the switch writes its checked state as 1 or 0 each time.
        assertEquals(0, TestApp.app().getSharedPreferences("IDailer_Calling", 0).getInt("flash_light", -1));
    }

    @Test
    public void callAnnouncerIsStoredForTheCallScreen() {
        openSettings();
        toggle(R.id.switch_btn_turn_on_call_announcer, 1000);
        assertEquals(1, PrefsStore.getInt("call_announcer", -1));
        assertFalse(ProgressDialogShowing());
        toggle(R.id.switch_btn_turn_on_call_announcer, 1000);
        assertEquals(0, PrefsStore.getInt("call_announcer", -1));
    }

    private View languageRow(String name) {
        RecyclerView list = main().findViewById(R.id.recycle);
        // A 480 by 2000 layout binds all seven rows so any can be found by its label; a label with
        // no bound row ends in the AssertionError.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(7, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.countryname)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static int markedWith(View row) {
        // Reads which drawable resource built the mark's background: ic_selected for the chosen
        // language, ic_select for the rest.
        return shadowOf(row.findViewById(R.id.btnSelectedLanguage).getBackground()).getCreatedFromResId();
    }

    @Test
    public void languageTickStoresTheChoiceAndChangesTheLocale() {
        PrefsStore.putInt("langeSellected", 1);
        openSettings();
        click(R.id.linearLayout_app_language);
        assertEquals(R.id.languagesFragment, TestApp.destination(main()));
        // The stored language (Arabic, code 1) is marked, by its code, not by its position.
        assertEquals(R.drawable.ic_selected, markedWith(languageRow("Arabic")));
        assertEquals(R.drawable.ic_select, markedWith(languageRow("English")));

        // Tapping a row moves the mark to it before anything is stored.
        languageRow("France").performClick();
        TestApp.idle();
        assertEquals(R.drawable.ic_selected, markedWith(languageRow("France")));
        MainActivity before = main();
        click(R.id.tick);
        // The tick stores France's code, 6, and switches the app locale to fr.
        assertEquals(6, PrefsStore.getInt("langeSellected", -1));
        assertEquals("fr", LocaleUtils.getLocale(TestApp.app()).getLanguage());
        // Either the controller holds a new instance or the old one is finishing; both show the
        // screen was restarted.
        assertTrue(before != main() || before.isFinishing());
    }

    @Test
    public void languageTickWithoutAChoiceAsksForOne() {
        openSettings();
        click(R.id.linearLayout_app_language);
        click(R.id.tick);
        // With no row tapped the tick shows a toast, stays on the languages screen and stores
        // nothing, so the key still reads the -1 default.
        assertEquals("Sellect any Language first", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.languagesFragment, TestApp.destination(main()));
        assertEquals(-1, PrefsStore.getInt("langeSellected", -1));
    }

    @Test
    public void privacyRateAndShareStartTheirIntents() {
        openSettings();
        click(R.id.linearLayout_privacy_policy);
        // Each entry starts an ACTION_VIEW intent, taken one per click in the order started.
        Intent privacy = shadowOf(main()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.dialer-app.example/privacy", privacy.getDataString());

        click(R.id.linearLayout_rate_us);
        Intent rate = shadowOf(main()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.obrator.ct", rate.getDataString());

        click(R.id.linearLayout_share_app);
        Intent chooser = shadowOf(main()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps an ACTION_SEND intent in a chooser; the inner intent comes from
        // EXTRA_INTENT and carries the store page as its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.obrator.ct",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        openSettings();
        // Each pair is an entry row and the destination it must open; popBackStack must land back
        // on Settings before the next click.
        int[][] entries = {
                {R.id.linearLayout_block_contact, R.id.blockContact_Fragment},
                {R.id.linearLayout_select_wallpaper, R.id.s3_Wallpaper_Fragment},
                {R.id.linearLayout_download_wallpaper, R.id.downloadedWallpaper_Fragment}};
        for (int[] entry : entries) {
            click(entry[0]);
            // The destination's resource entry name is the failure message, so a wrong screen is
            // named.
            assertEquals(main().getResources().getResourceEntryName(entry[1]), entry[1], TestApp.destination(main()));
            TestApp.nav(main()).popBackStack();
            TestApp.idle();
            assertEquals(R.id.setting_Fragment2, TestApp.destination(main()));
        }

        // Go premium shows a dialog instead of navigating; the basic-plan card identifies it.
        click(R.id.linearLayout_go_premium);
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        assertNotNull(premium.findViewById(R.id.cardView_basic_plan));
        premium.dismiss();

        // Back from an inner screen: MainActivity steps back and selects the keypad tab.
        click(R.id.linearLayout_back);
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main()));
    }
}
