package com.obrator.ct.main;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.obrator.ct.R;
import com.obrator.ct.activity.OnBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialer.PrefsStore;
import support.TestApp;

import static org.junit.Assert.assertEquals;

/** Issue 3 job 4: the onboarding pages of OnBoardActivity, Next and Skip. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static OnBoardActivity launch() {
        OnBoardActivity activity = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        TestApp.idle();
        return activity;
    }

    @Test
    public void nextTurnsThePagesThenGoesOn() {
        OnBoardActivity activity = launch();
        assertEquals(R.id.onBoard_Fragment, TestApp.destination(activity));
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getItemCount());
        ViewGroup dots = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.worm_dot)).getChildAt(0);
        assertEquals(3, dots.getChildCount());
        for (int page = 1; page <= 2; page++) {
            activity.findViewById(R.id.cardview_label_next_button).performClick();
            TestApp.idle();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(R.id.onBoard_Fragment, TestApp.destination(activity));
        }
        activity.findViewById(R.id.cardview_label_next_button).performClick();
        TestApp.idle();
        assertEquals(R.id.permission_Fragment, TestApp.destination(activity));
    }

    @Test
    public void skipGoesOnAsRequestDailerSays() {
        OnBoardActivity activity = launch();
        activity.findViewById(R.id.tv_lable_skip).performClick();
        TestApp.idle();
        assertEquals(R.id.permission_Fragment, TestApp.destination(activity));

        PrefsStore.putBoolean2("request_dailer", true);
        assertEquals(R.id.keypad_Fragment, TestApp.destination(launch()));
    }
}
