/*
 * Walks the onboarding flow under Robolectric, starting from the splash screen the way a user
 * does. getStarted builds SplashActivity, clicks its get-started card, then builds whichever
 * activity the splash started from the recorded intent, so one helper serves both the first launch
 * and later ones. The tests check the three pages and their dots, paging with the next button
 * through to the permission screen, keeping the current page across recreation, and the skip path
 * that requests the dialer role before MainActivity opens on the keypad. Every action is followed
 * by TestApp.idle before anything is asserted.
 */
package com.obrator.ct.main;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;
import com.obrator.ct.activity.OnBoardActivity;
import com.obrator.ct.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: a first "Get started" leads through the onboarding pages (Next, Skip) to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Launches the splash, presses "Get started" and opens the screen it starts. */
    private static Activity getStarted() throws ClassNotFoundException {
        // setup() drives the splash through create, start and resume, so its views exist for the
        // click.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.idle();
        splash.findViewById(R.id.cardview_get_started).performClick();
        TestApp.idle();
        // The class in the recorded intent's component is resolved by reflection, so the helper
        // follows whatever the splash chose: OnBoardActivity on a first launch, MainActivity once
        // onboarding is done.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Passing the intent to buildActivity lets the new activity read the extras the splash put
        // in it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestApp.idle();
        return activity;
    }

    @Test
    public void nextTurnsThePagesThenGetStartedOpensTheMainScreen() throws Exception {
        Activity activity = getStarted();
        assertTrue(activity instanceof OnBoardActivity);
        assertEquals(R.id.onBoard_Fragment, TestApp.destination(activity));
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // The dot indicator's first child holds one view per dot, so its count must match the
        // adapter's three pages.
        ViewGroup dots = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.worm_dot)).getChildAt(0);
        assertEquals(3, dots.getChildCount());
        // Two presses move from page 0 to 1 and then to 2, so the loop variable equals the
        // expected current item, and the destination stays on the onboarding fragment.
        for (int page = 1; page <= 2; page++) {
            activity.findViewById(R.id.cardview_label_next_button).performClick();
            TestApp.idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(R.id.onBoard_Fragment, TestApp.destination(activity));
        }
        // On page 2, the last one, the same button stops paging and navigates to the permission
        // fragment.
        activity.findViewById(R.id.cardview_label_next_button).performClick();
        TestApp.idle();
        assertEquals(R.id.permission_Fragment, TestApp.destination(activity));

        // A second pass from the splash now opens MainActivity, which relies on state the first
        // pass left behind.
        assertTrue(getStarted() instanceof MainActivity);
    }

    @Test
    public void thePagesComeBackWhenTheScreenIsRecreated() {
        ActivityController<OnBoardActivity> controller = Robolectric.buildActivity(OnBoardActivity.class).setup();
        TestApp.idle();
        controller.get().findViewById(R.id.cardview_label_next_button).performClick();
        TestApp.idle();
        // recreate rebuilds the activity as on a configuration change; the pager must come back on
        // page 1, not 0.
        controller.recreate();
        TestApp.idle();
        ViewPager2 pager = controller.get().findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; one child in the holder
        // at position 1 shows the page's content was restored.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        ViewGroup page = (ViewGroup) pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(1, page.getChildCount());
        // Next must still advance, from 1 to 2, on the recreated instance.
        controller.get().findViewById(R.id.cardview_label_next_button).performClick();
        TestApp.idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void skipThenTheDialerRoleLeadsToTheKeypad() throws Exception {
        // The role must be available before launch so the permission screen can request it.
        shadowOf(TestApp.app().getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        Activity onBoard = getStarted();
        // Skip jumps from the first page straight to the permission fragment.
        onBoard.findViewById(R.id.tv_lable_skip).performClick();
        TestApp.idle();
        assertEquals(R.id.permission_Fragment, TestApp.destination(onBoard));

        onBoard.findViewById(R.id.firstSwitch).performClick();
        TestApp.idle();
        // The switch starts the role request for a result; the captured intent is used below to
        // answer it.
        Intent request = shadowOf(onBoard).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        // The system: the user accepts, the app holds the role and is the default dialer.
        shadowOf(TestApp.app().getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        TestApp.defaultDialerWithPermissions();
        // Delivering RESULT_OK against the same request intent reaches the activity's result
        // handling as the system's answer would.
        shadowOf(onBoard).receiveResult(request, Activity.RESULT_OK, null);
        TestApp.idle();

        // The final button both finishes onboarding and starts MainActivity, which with the role
        // held opens on the keypad.
        onBoard.findViewById(R.id.cardView).performClick();
        assertTrue(onBoard.isFinishing());
        Intent next = shadowOf(onBoard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.idle();
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
    }
}
