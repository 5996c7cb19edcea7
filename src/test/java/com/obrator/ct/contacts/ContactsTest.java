/*
 * Robolectric tests that open the contacts and favourites tabs of MainActivity and check the list
 * they share, the empty state, the signed-in header and where taps lead. Each test starts from
 * TestApp.reset with HostProviders registered and a network operator name set. It adds contacts
 * with HostProviders.addContact, opens a tab with openTab, and then measures and lays out the
 * RecyclerView by hand through rows or names, because rows exist as children only after a layout
 * pass. Contacts and preferences are put in place before the tab opens, since the tests expect the
 * tab to read them then. The header tests also run a LocalGraphQLServer that reads a temporary
 * JSON file, and tearDown stops it after every test.
 */
package com.obrator.ct.contacts;

import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import adapters.ContactListAdapter;
import app.dialer.PrefsStore;
import cloud.LocalGraphQLServer;
import host.HostProviders;
import support.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the contacts tab (list, add, header) and the favourites tab, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Before
    public void setUp() {
        TestApp.reset();
        HostProviders.register();
        // Every test here runs with an operator name set; KeypadTest's oneSim sets this same value
        // before a one-SIM call.
        shadowOf(TestApp.app().getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never started a server, so one header test's
        // server never carries into the next.
        LocalGraphQLServer.stop();
    }

    /**
     * Launches main, selects the tab by its bottom-bar menu id and idles so the tab's fragment is
     * in place before callers look up views. It returns the controller rather than the activity so
     * a test can drive the lifecycle, as the add-button test does with restart.
     */
    static ActivityController<MainActivity> openTab(int tab) {
        ActivityController<MainActivity> main = TestApp.launchMain();
        ((BottomNavigationView) main.get().findViewById(R.id.navigationBar)).setSelectedItemId(tab);
        TestApp.idle();
        return main;
    }

    /** Lays the list out (a phone-sized window, or the given height) and returns its row views. */
    static List<View> rows(RecyclerView list, int height) {
        // The RecyclerView attaches only the rows that fit, so the height decides how many come
        // back. At 800 the tests get every row they add, up to six, while 150 leaves only a few
        // rows so the first visible position shows where a scroll landed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        List<View> rows = new ArrayList<>();
        // Children come in on-screen order from the top, so after a scroll child 0 is not adapter
        // position 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list, 800)) {
            // Rows in both tabs hold the name in tv_name_favorite, which is why one helper reads
            // either list.
            names.add(((TextView) row.findViewById(R.id.tv_name_favorite)).getText().toString());
        }
        return names;
    }

    @Test
    public void contactsTabListsTheContactsByNameAndARowOpensTheDetail() {
        // The app is made default dialer with its permissions before launch, so main opens on the
        // tabs and not on the permission gate that MainScreenTest covers.
        TestApp.defaultDialerWithPermissions();
        // Contacts go in out of order and with mixed boolean flags; the expected list is sorted by
        // name and holds all three, flagged or not.
        HostProviders.addContact("Grace Hopper", "+15550122", false, null);
        HostProviders.addContact("Ada Lovelace", "+15550100", true, null);
        HostProviders.addContact("Alan Turing", "+15550111", false, null);
        // Selecting micontacts must lead to contact_Fragment, checked on the next line before the
        // list is read.
        MainActivity main = openTab(R.id.micontacts).get();
        assertEquals(R.id.contact_Fragment, TestApp.destination(main));
        RecyclerView list = main.findViewById(R.id.recyclerview_contact_list);
        assertEquals(List.of("Ada Lovelace", "Alan Turing", "Grace Hopper"), names(list));

        // Position 1 after sorting is the second name, so the detail screen must show that
        // contact's name and number, not those of the first one added.
        rows(list, 800).get(1).performClick();
        TestApp.idle();
        assertEquals(R.id.contactDetail_Fragment, TestApp.destination(main));
        assertEquals("Alan Turing", ((TextView) main.findViewById(R.id.tv_phone_number_name)).getText().toString());
        assertEquals("+15550111", ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString());
    }

    @Test
    public void addButtonOpensTheContactEditorAndTheListReloadsOnReturn() {
        TestApp.defaultDialerWithPermissions();
        HostProviders.addContact("Ada Lovelace", "+15550100", false, null);
        ActivityController<MainActivity> controller = openTab(R.id.micontacts);
        MainActivity main = controller.get();
        main.findViewById(R.id.img_add_contact).performClick();
        // Robolectric records the editor intent without running an editor, so the new contact
        // below is added straight to the provider.
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, editor.getAction());
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, editor.getType());

        // The user saves a new contact in the system editor and comes back.
        HostProviders.addContact("Bob Kahn", "+15550133", false, null);
        // Takes the activity through the lifecycle of a return from another app, which gives the
        // tab a chance to query contacts again before the list is read.
        controller.pause().stop().restart().start().resume();
        TestApp.idle();
        assertEquals(List.of("Ada Lovelace", "Bob Kahn"), names(main.findViewById(R.id.recyclerview_contact_list)));
    }

    @Test
    public void favouritesTabListsStarredContactsARowDialsAndTheStarOpensTheDetail() {
        TestApp.defaultDialerWithPermissions();
        HostProviders.addContact("Grace Hopper", "+15550122", true, null);
        HostProviders.addContact("Alan Turing", "+15550111", false, null);
        // Only two of the three are flagged, and the favourites list must hold just those two,
        // sorted by name.
        HostProviders.addContact("Ada Lovelace", "+15550100", true, null);
        MainActivity main = openTab(R.id.mifavorites).get();
        RecyclerView list = main.findViewById(R.id.recyclerview_contact_list);
        assertEquals(List.of("Ada Lovelace", "Grace Hopper"), names(list));
        // The letter view of row 0 holds the first character of that row's name.
        assertEquals("A", ((TextView) rows(list, 800).get(0).findViewById(R.id.tv_name_character)).getText().toString());

        rows(list, 800).get(1).findViewById(R.id.constrain_contact_info).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The stored number goes into the tel: URI as it is, with the plus sign not encoded.
        assertEquals("tel:+15550122", call.getData().toString());

        rows(list, 800).get(0).findViewById(R.id.iv_favouritestar).performClick();
        TestApp.idle();
        assertEquals(R.id.contactDetail_Fragment, TestApp.destination(main));
        assertEquals("Ada Lovelace", ((TextView) main.findViewById(R.id.tv_phone_number_name)).getText().toString());
    }

    /** Serves these Todo records, signs Ada in on this phone and opens the contacts tab until its header is filled. */
    private MainActivity headerFor(String records) throws Exception {
        TestApp.defaultDialerWithPermissions();
        File store = File.createTempFile("todo-records", ".json");
        store.deleteOnExit();
        Files.write(store.toPath(), ("{\"Todo\":[" + records + "]}").getBytes(StandardCharsets.UTF_8));
        // Stops any server still running before it starts a new one on the fresh file.
        LocalGraphQLServer.stop();
        LocalGraphQLServer.start(store);
        // These preferences must be written before openTab, because the header is loaded when the
        // tab opens.
        PrefsStore.putString("token", "id-token-of-ada");
        PrefsStore.putString("user", "ada@example.com");

        MainActivity main = openTab(R.id.micontacts).get();
        TextView name = main.findViewById(R.id.user_name);
        String title = name.getText().toString();
        // The header fills in only after the server replies. The loop remembers the text shown at
        // launch and idles until it changes, at most 100 times. If it never changes, the loop just
        // ends and the caller's assertions fail.
        for (int i = 0; i < 100 && title.equals(name.getText().toString()); i++) {
            TestApp.idle();
        }
        // Gives work queued after the name change one more turn before the caller checks the
        // header and the stored preferences.
        TestApp.idle();
        return main;
    }

    @Test
    public void signedInHeaderShowsTheSignedInUsersRecordAndStoresIt() throws Exception {
        // Ada signed up on this phone; Grace's record, listed after hers, is another user's.
        MainActivity main = headerFor("{\"id\":\"u1\",\"email\":\"ada@example.com\",\"userName\":\"ada\","
                + "\"fullName\":\"Ada Lovelace\",\"phoneNumber\":\"+15550100\",\"type\":\"google\","
                + "\"imageurl\":\"file:///nonexistent/ada.png\"},{\"id\":\"u2\",\"email\":\"grace@example.com\","
                + "\"userName\":\"grace\",\"fullName\":\"Grace Hopper\",\"phoneNumber\":\"+15550122\",\"type\":\"google\","
                + "\"imageurl\":\"file:///nonexistent/grace.png\"}");
        // Two records are served and the header shows the one whose email matches the stored user,
        // though it is not the only record.
        TextView name = main.findViewById(R.id.user_name);
        assertEquals("Ada Lovelace", name.getText().toString());
        assertEquals("ada@example.com", ((TextView) main.findViewById(R.id.user_email)).getText().toString());
        // The header's record is also saved: fullName under "username", email under "user" and
        // imageurl under "image".
        assertEquals("Ada Lovelace", PrefsStore.getString("username", ""));
        assertEquals("ada@example.com", PrefsStore.getString("user", ""));
        // The image URL points at no file, yet the name, email and URL are still stored, so a
        // failed image load does not block them.
        assertEquals("file:///nonexistent/ada.png", PrefsStore.getString("image", ""));
    }

    @Test
    public void aRecordWithoutAnImageStillFillsTheHeader() throws Exception {
        MainActivity main = headerFor("{\"id\":\"u1\",\"email\":\"ada@example.com\",\"fullName\":\"Ada Lovelace\"}");
        assertEquals("Ada Lovelace", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Ada Lovelace", PrefsStore.getString("username", ""));
        // A record without imageurl is stored as the text "null" and not left out, so code that
        // reads "image" gets that text.
        assertEquals("null", PrefsStore.getString("image", ""));
    }

    @Test
    public void withoutContactsBothTabsShowTheEmptyState() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = openTab(R.id.micontacts).get();
        // With no contacts the contacts tab hides the list and shows the nothing-found image.
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_nothing_found).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyclerview_contact_list).getVisibility());

        // The new contact is not flagged, so favourites stays empty after the switch and must
        // still show the empty state.
        HostProviders.addContact("Alan Turing", "+15550111", false, null);
        ((BottomNavigationView) main.findViewById(R.id.navigationBar)).setSelectedItemId(R.id.mifavorites);
        TestApp.idle();
        ImageView nothing = main.findViewById(R.id.img_nothing_found);
        assertEquals(View.VISIBLE, nothing.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recyclerview_contact_list).getVisibility());
    }

    @Test
    public void deniedContactsPermissionLeavesTheListEmpty() {
        TestApp.defaultDialerWithPermissions();
        shadowOf(TestApp.app()).denyPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        MainActivity main = openTab(R.id.micontacts).get();
        // The request code is taken from the activity's own request, so the reply below reaches
        // the handler that asked.
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        assertEquals("android.permission.READ_CONTACTS", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED. It must bring the "Permission Denied" toast and
        // leave no rows attached.
        main.onRequestPermissionsResult(code, new String[]{"android.permission.READ_CONTACTS"}, new int[]{-1});
        TestApp.idle();
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerview_contact_list)).getChildCount());
    }

    @Test
    public void lettersHeadTheirGroupsAndTheIndexScrollsToTheLetter() {
        TestApp.defaultDialerWithPermissions();
        for (String name : new String[]{"Zoe", "Bob", "ada", "Zed", "Alan", "Zack"}) {
            // Numbers are built from the name length, so the three-letter names share one number;
            // the list must still show all six.
            HostProviders.addContact(name, "+1555010" + name.length(), false, null);
        }
        MainActivity main = openTab(R.id.micontacts).get();
        RecyclerView list = main.findViewById(R.id.recyclerview_contact_list);
        // The sort ignores case, so "ada" comes before "Alan", and the Z names are in order as
        // Zack, Zed, Zoe.
        assertEquals(List.of("ada", "Alan", "Bob", "Zack", "Zed", "Zoe"), names(list));
        // A header above the first row of each letter only.
        List<View> rows = rows(list, 800);
        int[] header = new int[6];
        for (int i = 0; i < 6; i++) {
            // The top decoration height is the space a letter header takes above a row. Rows 0, 2
            // and 3 start the A, B and Z groups, so only they get a non-zero height.
            header[i] = list.getLayoutManager().getTopDecorationHeight(rows.get(i));
        }
        assertTrue(header[0] > 0 && header[2] > 0 && header[3] > 0);
        assertEquals(0, header[1] + header[4] + header[5]);
        ContactListAdapter adapter = (ContactListAdapter) list.getAdapter();
        // A header holder is built and bound directly for position 1, the second A row, and still
        // shows "A", so binding uses the group's letter and not whether the row starts it.
        RecyclerView.ViewHolder letter = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(letter, 1);
        assertEquals("A", ((TextView) letter.itemView.findViewById(R.id.tv_header)).getText().toString());

        // The index holds the 27 letters; a letter without contacts goes to the group before it.
        LinearLayout index = main.findViewById(R.id.index_bar);
        assertEquals(27, index.getChildCount());
        assertEquals("C", ((TextView) index.getChildAt(3)).getText().toString());
        // No contact starts with C, so a tap on C scrolls to the B group before it, whose first
        // row is position 2.
        index.getChildAt(3).performClick();
        // Laying out again at 150 keeps only a few rows on screen, so the first visible position
        // shows where the scroll went.
        rows(list, 150);
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // Child 26 is the index's last entry and lands on position 3, the first Z row.
        index.getChildAt(26).performClick();
        rows(list, 150);
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
