/*
 * Exercises the recents tab of MainActivity against call-log, contact and blocked-number data
 * seeded through HostProviders before the screen opens. openRecents grants the dialer role and
 * permissions, launches MainActivity and selects the recents item on the bottom bar, storing the
 * activity in main for every other helper. rows forces a measure and layout of the call-log list
 * so its row views exist, then reads each as name and date label, while recents reaches the
 * fragment through the nav host to read its list directly. Tests cover order and date labels, the
 * 100-call limit, the missed tab, search, calling back, the detail screen and unblocking numbers
 * from Settings.
 */
package com.obrator.ct.recents;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.obrator.ct.fragments.Recents_Fragment;

import dataclasses.ContactModelRecents;
import host.HostProviders;
import support.TestApp;
import viewmodels.ContactViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the recents tab (call log, tabs, search, call back, detail, Settings) and the blocked numbers. */
@RunWith(RobolectricTestRunner.class)
public class RecentsTest {
    /**
     * One day in milliseconds, 86,400,000, used to place calls whole days back.
     */
    private static final long DAY = 24 * 3600_000L;
    /**
     * Set by openRecents; click, rows, row and recents all read it, so openRecents must run first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.reset();
        // Registered after reset, so the calls, contacts and blocked numbers each test adds are
        // the data the app reads.
        HostProviders.register();
    }

    private void openRecents() {
        TestApp.defaultDialerWithPermissions();
        main = TestApp.launchMain().get();
        ((BottomNavigationView) main.findViewById(R.id.navigationBar)).setSelectedItemId(R.id.mifrequent);
        TestApp.idle();
        assertEquals(R.id.recents_Fragment, TestApp.destination(main));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        TestApp.idle();
    }

    /** The shown rows, as "name|date label". */
    private List<String> rows() {
        RecyclerView list = main.findViewById(R.id.recyclerview_recent_logs_list);
        // Without a measure and layout pass the RecyclerView has no children; an exact 1080 by
        // 4000 gives room to bind every row these tests seed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry joins the name view and tv_duration, which here holds the date label, for
            // example "+15550200|Yesterday".
            rows.add(((TextView) row.findViewById(R.id.tv_name_favorite)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_duration)).getText());
        }
        return rows;
    }

    private Recents_Fragment recents() {
        // flFragment is the nav host; its child manager's primary navigation fragment is the
        // screen on top, so the cast fails unless recents is showing.
        return (Recents_Fragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.flFragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private View row(int position) {
        // rows() is called only for its layout pass, so the child at this index exists before it
        // is read.
        rows();
        return ((RecyclerView) main.findViewById(R.id.recyclerview_recent_logs_list)).getChildAt(position);
    }

    @Test
    public void theCallLogListsCallsNewestFirstWithDateLabels() {
        // Calls are added out of order so the test proves the list sorts them newest first.
        long now = System.currentTimeMillis();
        HostProviders.addCall("+15550300", null, 3, now - 40 * DAY, 0);
        HostProviders.addCall("+15550100", "Ada", 1, now - 1000, 42);
        HostProviders.addCall("+15550200", null, 2, now - DAY, 10);
        // 23:59 two calendar days back: less than 48 hours ago, yet not yesterday.
        Calendar twoDaysBack = Calendar.getInstance();
        twoDaysBack.add(Calendar.DATE, -2);
        twoDaysBack.set(Calendar.HOUR_OF_DAY, 23);
        twoDaysBack.set(Calendar.MINUTE, 59);
        HostProviders.addCall("+15550500", null, 1, twoDaysBack.getTimeInMillis(), 5);
        HostProviders.addCall("+15550400", "Bob", 6, now - 3 * DAY, 0);
        openRecents();
        // Expected labels: a time for today, Yesterday for the previous calendar day, an English
        // weekday for the next few days back, and dd/MM/yyyy for the 40-day-old call; only the
        // weekday format fixes the locale.
        assertEquals(List.of(
                "Ada|" + new SimpleDateFormat("hh:mm a ", Locale.getDefault()).format(new Date(now - 1000)),
                "+15550200|Yesterday",
                "+15550500|" + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(twoDaysBack.getTime()),
                "Bob|" + new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date(now - 3 * DAY)),
                "+15550300|" + new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(now - 40 * DAY))),
                rows());
        List<Integer> icons = new ArrayList<>();
        // The list holds the same newest-first order; addCall's third argument picks the icon, so
        // type 1 gives incoming, 2 outgoing, 3 missed and 6 the block icon.
        for (Object row : recents().getCallLogList()) {
            icons.add(((ContactModelRecents) row).callTypeIcon);
        }
        assertEquals(List.of(R.drawable.ic_incomingcall, R.drawable.ic_outgoing, R.drawable.ic_incomingcall,
                R.drawable.ic_baseline_block_24, R.drawable.ic_missedcall), icons);
    }

    @Test
    public void bothTabsListTheHundredNewestCalls() {
        long now = System.currentTimeMillis();
        // 101 missed calls, i from 0 to 100, numbered +15551000 to +15551100, each a second older
        // than the one before.
        for (int i = 0; i <= 100; i++) {
            HostProviders.addCall("+1555" + (1000 + i), null, 3, now - (i + 1) * 1000L, 0);
        }
        openRecents();
        assertEquals(100, recents().getCallLogList().size());
        // With 100 kept, the oldest, +15551100, is dropped, so index 99 is +15551099.
        assertEquals("+15551099", ((ContactModelRecents) recents().getCallLogList().get(99)).number);
        // All calls are type 3, so the missed tab also holds 100, with the newest, +15551000,
        // first.
        click(R.id.tv_select_missed);
        assertEquals(100, recents().getCallLogList().size());
        assertEquals("+15551000", ((ContactModelRecents) recents().getCallLogList().get(0)).number);
    }

    @Test
    public void anEmptyCallLogShowsNoRows() {
        openRecents();
        // With no calls seeded, layout produces no rows at all.
        assertEquals(List.of(), rows());
    }

    @Test
    public void theMissedTabShowsMissedAndRejectedCalls() {
        long now = System.currentTimeMillis();
        HostProviders.addCall("+15550100", "Ada", 1, now - 3000, 42);
        HostProviders.addCall("+15550200", "Missed", 3, now - 2000, 0);
        // Type 5 is rejected; the missed tab counts it with type 3 but leaves out the type 1 call.
        HostProviders.addCall("+15550300", "Rejected", 5, now - 1000, 0);
        openRecents();
        click(R.id.tv_select_missed);
        List<String> rows = rows();
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("Rejected|") && rows.get(1).startsWith("Missed|"));
        // The selected tab is marked by having a background, the other's is cleared to null.
        assertNull(main.findViewById(R.id.tv_select_all).getBackground());
        assertNotNull(main.findViewById(R.id.tv_select_missed).getBackground());

        click(R.id.tv_select_all);
        assertEquals(3, rows().size());
        assertNull(main.findViewById(R.id.tv_select_missed).getBackground());
    }

    @Test
    public void searchFiltersByNameOrNumber() {
        long now = System.currentTimeMillis();
        HostProviders.addCall("+15550100", "Ada", 1, now - 2000, 42);
        HostProviders.addCall("+15550222", null, 2, now - 1000, 10);
        openRecents();
        EditText search = main.findViewById(R.id.ed_search_view_recent_call_logs);
        // Search matches the name regardless of case, and below a digit substring matches the
        // number of an unnamed call.
        search.setText("ad");
        TestApp.idle();
        assertEquals(1, rows().size());
        assertTrue(rows().get(0).startsWith("Ada|"));
        search.setText("0222");
        TestApp.idle();
        assertTrue(rows().get(0).startsWith("+15550222|"));
        assertEquals(1, rows().size());
    }

    @Test
    public void aRowCallsBackAndItsArrowOpensTheContactDetail() {
        shadowOf(TestApp.app().getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier One");
        HostProviders.addCall("+15550100", "Ada", 1, System.currentTimeMillis() - 1000, 42);
        openRecents();
        // The number area places the call directly with ACTION_CALL and a tel: URI of the stored
        // number.
        row(0).findViewById(R.id.linear_phoneNumber_recent).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100", call.getDataString());

        // The arrow puts the row's contact into the activity-scoped ContactViewModel before
        // navigating, so the detail screen reads it from selectedContact.
        row(0).findViewById(R.id.iv_arrow).performClick();
        TestApp.idle();
        assertEquals(R.id.contactDetail_Fragment, TestApp.destination(main));
        assertEquals("+15550100", new ViewModelProvider(main).get(ContactViewModel.class).selectedContact.getValue().number);
    }

    @Test
    public void theSettingsIconOpensSettingsAndBlockedNumbersCanBeUnblocked() {
        HostProviders.addContact("Ada Lovelace", "+15550100", false, null);
        // The contact with the same number supplies the name shown beside the blocked number.
        HostProviders.block("+15550100");
        openRecents();
        click(R.id.img_setting);
        assertEquals(R.id.setting_Fragment2, TestApp.destination(main));
        click(R.id.linearLayout_block_contact);
        assertEquals(R.id.blockContact_Fragment, TestApp.destination(main));

        RecyclerView list = main.findViewById(R.id.recyclerView);
        // measure(0, 0) passes unspecified sizes; the layout to 1080 by 2000 then binds the single
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        View row = list.getChildAt(0);
        assertEquals("+15550100", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertEquals("Ada Lovelace", ((TextView) row.findViewById(R.id.tv_block_contant_name)).getText().toString());
        row.findViewById(R.id.img_cross).performClick();
        // The cross only asks; the number leaves the provider and the adapter only after the
        // positive button.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        try (Cursor c = main.getContentResolver().query(BlockedNumbers.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(0, list.getAdapter().getItemCount());

        // Back from a screen off the bottom bar steps back, then MainActivity selects the keypad item.
        click(R.id.linearLayout_back);
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
    }

    @Test
    public void noBlockedNumbersShowsTheNothingFoundImage() {
        openRecents();
        // Navigates straight to the blocked screen with nothing blocked, so the empty image
        // replaces the list.
        TestApp.nav(main).navigate(R.id.blockContact_Fragment);
        TestApp.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_image).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void notDefaultDialerTheBlockedScreenShowsTheBottomSheetFirst() {
        openRecents();
        HostProviders.block("+15550100");
        // Another package becomes the default dialer after launch, so the blocked screen shows a
        // bottom sheet and leaves its list without an adapter even though a number is blocked.
        shadowOf(main.getSystemService(TelecomManager.class)).setDefaultDialerPackage("other.dialer");
        TestApp.nav(main).navigate(R.id.blockContact_Fragment);
        TestApp.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertNull(((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter());
    }
}
