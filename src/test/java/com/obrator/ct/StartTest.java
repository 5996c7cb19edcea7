/*
 * Drives SplashActivity under Robolectric and checks where it leads and what it sets up, building
 * the next activity by hand from the started intent. Every test starts from TestApp.reset with the
 * onboarding marked done, so the splash's choice depends on the premium flag, the network and the
 * theme preference.
 */
package com.obrator.ct;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrator.ct.activity.MainActivity;
import com.obrator.ct.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.billing.AdHolder;
import app.dialer.PrefsStore;
import support.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher splash, "Get started", the main screen; the splash's branches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Shared statics are cleared before each test, including the interstitial slot, so an
        // earlier test's ad cannot make the splash wait.
        TestApp.reset();
        AdHolder.interstitialAd = null;
        // A returning user: the onboarding is done.
        PrefsStore.putBoolean("finished", true);
    }

    private static SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.idle();
        return splash;
    }

    private static Intent pressGetStarted(SplashActivity splash) {
        splash.findViewById(R.id.cardview_get_started).performClick();
        TestApp.idle();
        // Returns null when the click started nothing, which the online test relies on.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void getStartedReachesTheKeypadTab() {
        // Default dialer and permissions are granted before the splash is built, and Get started
        // then goes straight to MainActivity.
        TestApp.defaultDialerWithPermissions();
        SplashActivity splash = splash();
        Intent next = pressGetStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.idle();
        // With no tab chosen, the main screen lands on the keypad destination, and the bar's
        // selected item matches it.
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
        assertEquals(R.id.midialler, ((BottomNavigationView) main.findViewById(R.id.navigationBar)).getSelectedItemId());
    }

    @Test
    public void themeCheckChoosesTheNightMode() {
        // The splash is built twice in one test and each build reads the current theme_check: 1
        // gives night mode and 0 gives day mode.
        PrefsStore.putInt("theme_check", 1);
        splash();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        PrefsStore.putInt("theme_check", 0);
        splash();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void onlineThePremiumFlagSkipsTheInterstitial() {
        ConnectivityManager cm = TestApp.app().getSystemService(ConnectivityManager.class);
        // INTERNET and VALIDATED capabilities on the active network make the splash treat the
        // device as online.
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);

        // Not premium: the interstitial is loaded first, and the main screen waits for it.
        assertNull(pressGetStarted(splash()));
        assertNotNull(AdHolder.interstitialAd);

        AdHolder.interstitialAd = null;
        // With the premium flag set, the same press starts MainActivity at once and no
        // interstitial is created.
        PrefsStore.putBoolean("idialler_Key", true);
        Intent next = pressGetStarted(splash());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AdHolder.interstitialAd);
    }
}
