/*
 * Runs the whole app inside one Robolectric test with a paused main looper, so every click or
 * system event is followed by idle() before anything is inspected. Robolectric does not start
 * activities by itself: each step reads the intent that the current activity or the application
 * started and builds that class by hand from it. The system's side (role, default dialer,
 * permissions, camera, Telecom) is played through shadows and host helpers at the point where the
 * app waits for it. print() reports and draws each screen, and the shot counter numbers the
 * pictures in the order the screens were reached.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrator.ct.R;
import com.obrator.ct.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README): Robolectric is the host. It creates ApplicationClass, launches
 * the manifest's launcher activity, presses "Get started" and follows the app through the
 * onboarding pages to its permission screen, where it plays the system's part once (the user makes
 * the app the default dialer and grants its permissions), goes on to the main screen and opens each
 * tab; last, Telecom brings in a call, which the user answers. Every screen reached is printed (activity, navigation
 * destination, visible texts) and drawn to target/start/NN-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    /**
     * Granted all at once, together with the dialer role, just before the role request's result is
     * delivered.
     */
    private static final String[] PERMISSIONS = {
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
            "android.permission.READ_CALL_LOG", "android.permission.READ_PHONE_STATE",
            "android.permission.CALL_PHONE"};
    /**
     * Shared by every print() call and incremented before use, so the first screenshot is numbered
     * 01 and the file names sort in visit order.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        host.HostProviders.register();
        // Seeded before any activity is built, so the first screens already find these rows; the
        // second call's number belongs to no contact and carries no name.
        host.HostProviders.addContact("Ada Lovelace", "+15550100", true, null);
        host.HostProviders.addContact("Alan Turing", "+15550111", false, null);
        host.HostProviders.addCall("+15550100", "Ada Lovelace", 1, System.currentTimeMillis() - 60_000, 42);
        host.HostProviders.addCall("+15550199", null, 3, System.currentTimeMillis() - 3_600_000, 0);
        // The storage bucket (stand-in AWSS3StoragePlugin): three small images listed under wallpaper/,
        // downloaded from wallpaper_Images/.
        File bucket = java.nio.file.Files.createTempDirectory("wallpaper-bucket").toFile();
        int[] colors = {0xFF1E88E5, 0xFF43A047, 0xFFE53935};
        // Each of the three colours is written under both folders with the same name: i = 1 gives
        // wallpaper/b.png and wallpaper_Images/b.png, two identical 9x16 images of one colour.
        for (int i = 0; i < colors.length; i++) {
            for (String dir : new String[]{"wallpaper", "wallpaper_Images"}) {
                File file = new File(bucket, dir + "/" + (char) ('a' + i) + ".png");
                file.getParentFile().mkdirs();
                Bitmap image = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888);
                image.eraseColor(colors[i]);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        // Set before the launcher activity is built, so anything that reads the property at
        // start-up already sees the temporary bucket.
        System.setProperty("amplify.storage.folder", bucket.getPath());

        // Taken from the package manager rather than named here, so the run begins wherever the
        // manifest's launcher points; the build below still expects that to be SplashActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== launcher intent: " + launcher.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        idle();
        print(splash.get(), "splash");

        System.out.println("== press \"Get started\"");
        splash.get().findViewById(R.id.cardview_get_started).performClick();
        idle();
        // If the click started nothing, the run prints that and stops early, and the test still
        // passes.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        if (next == null) {
            System.out.println("   (nothing started)");
            return;
        }
        // The class comes from the intent's component name, so whichever activity the splash chose
        // is built with that same intent and its extras.
        ActivityController<? extends Activity> onBoard = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        idle();
        print(onBoard.get(), "onboarding-page-1");
        // Three more Next presses: pages 2 and 3 are labelled as onboarding pages, and page = 4
        // labels the screen reached by the third press as permission.
        for (int page = 2; page <= 4; page++) {
            System.out.println("== press \"Next\"");
            onBoard.get().findViewById(R.id.cardview_label_next_button).performClick();
            idle();
            print(onBoard.get(), page <= 3 ? "onboarding-page-" + page : "permission");
        }

        System.out.println("== turn on the default-dialer switch; the system: the user makes the app the default dialer and grants its permissions");
        RoleManager roles = app.getSystemService(RoleManager.class);
        // Made available before the switch is clicked, so the role exists when the app asks about
        // it; it is marked held only after the request has been started.
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        onBoard.get().findViewById(R.id.firstSwitch).performClick();
        idle();
        // The switch is expected to start the role request for a result; its intent is kept so the
        // answer goes back to that same request.
        Intent request = shadowOf(onBoard.get()).getNextStartedActivityForResult().intent;
        // Role, default dialer and permissions are all in place before receiveResult, so whatever
        // the activity checks on the result already sees them.
        shadowOf(roles).addHeldRole(RoleManager.ROLE_DIALER);
        shadowOf((TelecomManager) app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(onBoard.get()).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        print(onBoard.get(), "permission-granted");
        System.out.println("== press the continue button");
        onBoard.get().findViewById(R.id.cardView).performClick();
        idle();
        // Pressing continue is expected to start the main activity, which is built from that
        // intent the same way as the onboarding one.
        next = shadowOf(onBoard.get()).getNextStartedActivity();
        ActivityController<? extends Activity> main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        idle();
        print(main.get(), "main-default-dialer");

        BottomNavigationView bar = main.get().findViewById(R.id.navigationBar);
        // tabs and names are parallel arrays: index i selects tabs[i] and labels the screenshot
        // tab-names[i].
        int[] tabs = {R.id.mifrequent, R.id.mifavorites, R.id.micontacts, R.id.midialler};
        String[] names = {"recents", "favourites", "contacts", "keypad"};
        for (int i = 0; i < tabs.length; i++) {
            System.out.println("== tab " + names[i]);
            // Selecting the item in code goes through the bar's own selection listener, and idle()
            // then lets the navigation settle.
            bar.setSelectedItemId(tabs[i]);
            idle();
            print(main.get(), "tab-" + names[i]);
        }

        System.out.println("== the system: the phone has a camera with a flash; Telecom binds the in-call service and a call comes in");
        // The flash feature and camera 0 are set up before the call is added, so the call screen
        // is created with them already in place.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("0",
                org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics());
        host.HostTelecom telecom = host.HostTelecom.bind(com.obrator.ct.customCallScreen.CallService.class);
        // A ringing call from the first seeded contact's number.
        android.telecom.Call call = telecom.add("+15550100", android.telecom.Call.STATE_RINGING);
        idle();
        // The call screen is started from the application context, not from the main activity, so
        // its intent is read from the application's shadow.
        Intent callScreen = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(callScreen.getComponent().getClassName()).asSubclass(Activity.class), callScreen).setup();
        idle();
        print(screen.get(), "incoming-call");
        System.out.println("== answer");
        screen.get().findViewById(R.id.answer).performClick();
        idle();
        print(screen.get(), "active-call");
        // The call is disconnected and idled before the ended flag is set on the service's
        // companion.
        telecom.setState(call, android.telecom.Call.STATE_DISCONNECTED);
        idle();
        com.obrator.ct.customCallScreen.CallService.Companion.setCallEnded(true);
    }

    /**
     * Five rounds of draining the main looper, with 100 ms pauses, about half a second in all,
     * give work running on other threads time to post back. A last drain then runs whatever
     * arrived during the final pause. An interrupt returns at once and skips that last drain.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void print(Activity activity, String name) {
        StringBuilder line = new StringBuilder("-- screen: ").append(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            // The NavHostFragment is looked up in the flFragment container; activities without
            // one, or without a destination yet, print only their class name.
            androidx.fragment.app.Fragment host = ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.flFragment);
            if (host instanceof NavHostFragment) {
                NavController nav = ((NavHostFragment) host).getNavController();
                if (nav.getCurrentDestination() != null) {
                    // getResourceEntryName turns the destination id into its resource name, such
                    // as keypad_Fragment, instead of a number.
                    line.append(" / destination: ").append(activity.getResources()
                            .getResourceEntryName(nav.getCurrentDestination().getId()));
                }
            }
        }
        System.out.println(line);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("   texts: " + texts);
        try {
            File dir = new File("target/start");
            dir.mkdirs();
            // A root that has not been laid out yet reports size 0 and is drawn into a 480x800
            // bitmap instead.
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // shot is incremented first: the fifth screen, the permission page, becomes
            // target/start/05-permission.png.
            File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file.getPath());
        } catch (Throwable t) {
            // Any failure while drawing or writing only prints a note, so a screen that cannot be
            // drawn does not end the walk.
            System.out.println("   (no screenshot: " + t + ")");
        }
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view is skipped together with all its descendants, even a child
        // that is itself marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are dropped; the rest are added depth-first in child order.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
