/*
 * Shared helpers for the Robolectric tests. Tests call reset, then defaultDialerWithPermissions,
 * then launchMain. reset clears static state that outlives each test's application, and
 * defaultDialerWithPermissions sets up the system's side. idle runs the main looper with short
 * sleeps so background threads can post back. answer completes a pending permission request
 * through the activity-result path. nav and destination read the NavController of the host
 * fragment in flFragment.
 */
package support;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telecom.TelecomManager;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import androidx.appcompat.app.AppCompatDelegate;

import app.dialer.PrefsStore;
import app.obrator.utils.MethodsUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the system's part (dialer role, permissions) and the main screen. */
public final class TestApp {
    /**
     * Granted up front by defaultDialerWithPermissions. Image access is not among them, so each
     * wallpaper test decides it.
     */
    public static final String[] DIALER_PERMISSIONS = {
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
            "android.permission.READ_CALL_LOG", "android.permission.READ_PHONE_STATE",
            "android.permission.CALL_PHONE"};

    /**
     * The request intent carries the asked names under this key, and the same key carries them
     * back with the results.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private TestApp() {
    }

    /**
     * Each test gets a new application, but the app's static state lives on in the test JVM: points
     * the preference store at this test's preferences.
     */
    public static void reset() {
        // Mode 0 is private. The app's static store otherwise keeps the previous test's
        // preferences object.
        PrefsStore.prefs = app().getSharedPreferences("IDailer_Calling", 0);
        // Screens of earlier tests are never destroyed in this JVM: forget them, as a new process
        // would (the result listeners, and AppCompat's list of live activities that a night-mode or
        // locale change recreates).
        MethodsUtil.contactsCache = null;
        MethodsUtil.languageChangeListener = null;
        try {
            // A private static field of AppCompat. If it is renamed, the reflective lookup throws
            // and every test fails here at once.
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The user made this app the default dialer and granted what it asks for. */
    public static void defaultDialerWithPermissions() {
        // Makes this package the default dialer, so dialer-role checks pass.
        shadowOf((TelecomManager) app().getSystemService(TelecomManager.class))
                .setDefaultDialerPackage(app().getPackageName());
        shadowOf(app()).grantPermissions(DIALER_PERMISSIONS);
    }

    /**
     * The system answers the pending runtime request as the permission screen does (a result to the
     * activity's request), granting it (and recording the grant) or denying it. Calling
     * onRequestPermissionsResult directly would leave the activity's "request pending" flag set, and
     * the next request of the chain would be cancelled at once.
     */
    public static String answer(Activity activity, boolean grant) {
        // A request must be pending as the next started activity for result; otherwise there is no
        // intent to read.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra(NAMES);
        if (grant) {
            shadowOf(app()).grantPermissions(asked);
        }
        // For example, two names denied give {-1, -1}, since PERMISSION_DENIED is -1 and
        // PERMISSION_GRANTED is 0.
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
        // The first asked name, so a caller can check which request came.
        return asked[0];
    }

    public static ActivityController<MainActivity> launchMain() {
        // setup() runs create, start, resume and makes the activity visible; idle then runs the
        // work those steps posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Runs the main looper until it is empty, letting background work (IO coroutines) post back. */
    public static void idle() {
        // Four rounds of idle with a 50 ms sleep give IO threads about 200 ms to post results. The
        // last idle runs what arrived during the final sleep.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static NavController nav(Activity activity) {
        // Assumes the fragment in flFragment is the NavHostFragment; anything else fails the cast.
        return ((NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.flFragment)).getNavController();
    }

    public static int destination(Activity activity) {
        return nav(activity).getCurrentDestination().getId();
    }
}
