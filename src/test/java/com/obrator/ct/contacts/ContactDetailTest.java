/*
 * These Robolectric tests cover the contact detail screen, opened by tapping a row in
 * MainActivity's contacts, favourites or recents list. setUp seeds two contacts through
 * HostProviders, the second of them starred. The helpers open the detail by the row's name and
 * check the navigation destination. They read the star and the blocked numbers straight from the
 * providers, and waitFor polls the UI because the star and the block state arrive asynchronously.
 * Two nested ContactsProvider subclasses are installed at the contacts authority to model a
 * provider that refuses writes without WRITE_CONTACTS and one whose deletes always fail.
 */
package com.obrator.ct.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import host.ContactsProvider;
import host.HostProviders;
import support.TestApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the contact detail screen, opened from the contacts list (or a recents row). */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailTest {
    /**
     * The id returned when the first contact is seeded. Tests use it to read back its star, its
     * lookup key and whether it still exists.
     */
    private long adaId;

    @Before
    public void setUp() {
        TestApp.reset();
        HostProviders.register();
        shadowOf(TestApp.app().getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
        adaId = HostProviders.addContact("Ada Lovelace", "+15550100", false, null);
        // The third argument marks this contact as starred, which is why its detail starts with
        // the filled star.
        HostProviders.addContact("Grace Hopper", "+15550122", true, null);
    }

    /** Contacts tab, then the row of the given name. */
    private static MainActivity openDetail(String name) {
        return openDetail(ContactsTest.openTab(R.id.micontacts), name);
    }

    private static MainActivity openDetail(ActivityController<MainActivity> controller, String name) {
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.recyclerview_contact_list);
        // The row is found by name, so the order of the list does not matter. A missing name gives
        // index -1, and get throws.
        ContactsTest.rows(list, 800).get(ContactsTest.names(list).indexOf(name)).performClick();
        TestApp.idle();
        // Confirms that the tap navigated to the detail destination before any assertion about the
        // screen.
        assertEquals(R.id.contactDetail_Fragment, TestApp.destination(main));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int starred(long contactId) {
        try (Cursor c = TestApp.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.STARRED}, "_id=?", new String[]{String.valueOf(contactId)}, null)) {
            // Returns -1 when no row matches, which the delete tests use to mean that the contact
            // is gone.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /**
     * Counts every blocked number in the provider, not only the ones for this contact.
     */
    private static int blockedRows() {
        try (Cursor c = TestApp.app().getContentResolver().query(BlockedNumbers.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static int icon(Activity a, int id) {
        // Compares the resource a drawable was created from, which tells the filled and outlined
        // star icons apart.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The block state and the star are read on an IO thread and answered on the main thread. */
    private static void waitFor(BooleanSupplier done) {
        // Idles the looper up to 50 times and then asserts, so a condition that never holds fails
        // the test instead of hanging it.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            TestApp.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click runs the work the click handler posted.
        TestApp.idle();
    }

    @Test
    public void showsTheContactItsInitialStarAndBlockState() {
        // The default dialer role and its permissions skip the bottom sheet that the next test
        // shows.
        TestApp.defaultDialerWithPermissions();
        // The number is blocked before the screen opens, so the detail has to load the block state
        // rather than set it.
        HostProviders.block("+15550122");
        MainActivity main = openDetail("Grace Hopper");
        assertEquals("Grace Hopper", text(main, R.id.tv_phone_number_name));
        assertEquals("+15550122", text(main, R.id.tv_mobile));
        // Without a photo, the screen shows the name's initial and hides the image.
        assertEquals("G", text(main, R.id.tv_person_short_name));
        assertEquals(View.GONE, main.findViewById(R.id.img_profile).getVisibility());
        // A copy that is effectively final, so the lambda can capture it while main is reassigned
        // below.
        MainActivity grace = main;
        waitFor(() -> icon(grace, R.id.img_favorites) == R.drawable.ic_favorites
                && text(grace, R.id.tv_label_block_User).equals(grace.getString(R.string.unblock_caller)));

        // A photo URI makes the screen show the image and hide the initial. An unstarred,
        // unblocked contact shows the outlined star and the block label.
        HostProviders.addContact("Alan Turing", "+15550111", false, "content://com.android.contacts/display_photo/7");
        main = openDetail("Alan Turing");
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_profile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_person_short_name).getVisibility());
        MainActivity alan = main;
        waitFor(() -> icon(alan, R.id.img_favorites) == R.drawable.ic_outline_star_border_24);
        assertEquals(main.getString(R.string.detail_block_caller), text(main, R.id.tv_label_block_User));
    }

    @Test
    public void notTheDefaultDialerTheBottomSheetComesFirst() {
        shadowOf(TestApp.app()).grantPermissions(TestApp.DIALER_PERMISSIONS);
        // The permissions are granted but the dialer role is only available, not held, so opening
        // the detail shows the sheet first.
        shadowOf(TestApp.app().getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        ActivityController<MainActivity> controller = ContactsTest.openTab(R.id.micontacts);
        MainActivity main = openDetail(controller, "Ada Lovelace");
        click(ShadowDialog.getLatestDialog(), R.id.tv_continue);
        Intent role = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, role.getAction());
        assertEquals(RoleManager.ROLE_DIALER, role.getStringExtra(Intent.EXTRA_ROLE_NAME));
        // The empty name shows that the detail was not filled in while the role was being
        // requested.
        assertEquals("", text(main, R.id.tv_phone_number_name));

        // Back from the role screen without the role: the sheet again, and its privacy link.
        controller.pause().resume();
        TestApp.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        click(sheet, R.id.tv_privacy_policy);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https", browser.getData().getScheme());
    }

    @Test
    public void callDialsTheNumber() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = openDetail("Ada Lovelace");
        main.findViewById(R.id.cardView_make_call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100", call.getData().toString());
    }

    @Test
    public void callAsksForThePhonePermissionFirst() {
        TestApp.defaultDialerWithPermissions();
        shadowOf(TestApp.app()).denyPermissions("android.permission.CALL_PHONE");
        // Each pass opens a fresh detail screen. A denial (-1) must start no call, and a grant (0)
        // must start ACTION_CALL. The app-level grant is applied before the result, so a recheck
        // of the permission agrees with it.
        for (boolean granted : new boolean[]{false, true}) {
            MainActivity main = openDetail("Ada Lovelace");
            main.findViewById(R.id.cardView_make_call).performClick();
            int code = shadowOf(main).getLastRequestedPermission().requestCode;
            if (granted) {
                shadowOf(TestApp.app()).grantPermissions("android.permission.CALL_PHONE");
            }
            main.onRequestPermissionsResult(code, new String[]{"android.permission.CALL_PHONE"}, new int[]{granted ? 0 : -1});
            TestApp.idle();
            Intent last = shadowOf(main).getNextStartedActivity();
            assertEquals(granted, Intent.ACTION_CALL.equals(last.getAction()));
        }
    }

    @Test
    public void messageOpensTheSmsComposer() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = openDetail("Ada Lovelace");
        main.findViewById(R.id.cardView_send_message).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:+15550100", sms.getData().toString());
    }

    @Test
    public void favouriteTogglesTheStarInTheProvider() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = openDetail("Ada Lovelace");
        waitFor(() -> icon(main, R.id.img_favorites) == R.drawable.ic_outline_star_border_24);
        // Each click writes the opposite STARRED value to the provider and swaps the icon, so two
        // clicks go from 0 to 1 and back to 0.
        main.findViewById(R.id.cardView_favorites).performClick();
        TestApp.idle();
        assertEquals(1, starred(adaId));
        assertEquals(R.drawable.ic_favorites, icon(main, R.id.img_favorites));
        main.findViewById(R.id.cardView_favorites).performClick();
        TestApp.idle();
        assertEquals(0, starred(adaId));
        assertEquals(R.drawable.ic_outline_star_border_24, icon(main, R.id.img_favorites));
    }

    @Test
    public void shareSendsTheVCard() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = openDetail("Ada Lovelace");
        main.findViewById(R.id.tv_label_share_contact).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/x-vcard", share.getType());
        // The expected vCard URI is built from the contact's lookup key, read from the provider.
        String lookup;
        try (Cursor c = main.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.LOOKUP_KEY}, "_id=?", new String[]{String.valueOf(adaId)}, null)) {
            c.moveToFirst();
            lookup = c.getString(0);
        }
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookup),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editOpensTheEditorAndItsResultGoesBackToTheList() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = openDetail("Ada Lovelace");
        main.findViewById(R.id.tv_label_edit_contact).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI + "/" + adaId, edit.getData().toString());

        // Returning RESULT_OK from the editor takes the app back to the contacts list.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, new Intent().setData(edit.getData()));
        TestApp.idle();
        assertEquals(R.id.contact_Fragment, TestApp.destination(main));
    }

    @Test
    public void aBareNumberFromRecentsIsAddedAsANewContact() throws Exception {
        TestApp.defaultDialerWithPermissions();
        // Registers an activity that handles ACTION_INSERT for raw contacts, so the insert intent
        // resolves.
        ComponentName editor = new ComponentName("com.android.contacts", "com.android.contacts.Editor");
        shadowOf(TestApp.app().getPackageManager()).addActivityIfNotPresent(editor);
        IntentFilter insert = new IntentFilter(Intent.ACTION_INSERT);
        insert.addCategory(Intent.CATEGORY_DEFAULT);
        insert.addDataType(ContactsContract.RawContacts.CONTENT_TYPE);
        shadowOf(TestApp.app().getPackageManager()).addIntentFilterForActivity(editor, insert);
        HostProviders.addCall("+15550199", null, 3, System.currentTimeMillis() - 60_000, 0);

        MainActivity main = ContactsTest.openTab(R.id.mifrequent).get();
        RecyclerView recents = main.findViewById(R.id.recyclerview_recent_logs_list);
        // A number with no contact opens the detail from the recents row's arrow, with the number
        // shown where the name would be. Edit then becomes an insert that carries the number as
        // PHONE.
        ContactsTest.rows(recents, 800).get(0).findViewById(R.id.iv_arrow).performClick();
        TestApp.idle();
        assertEquals(R.id.contactDetail_Fragment, TestApp.destination(main));
        assertEquals("+15550199", text(main, R.id.tv_phone_number_name));

        main.findViewById(R.id.tv_label_edit_contact).performClick();
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("+15550199", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheContactAndGoesBack() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = openDetail("Ada Lovelace");
        main.findViewById(R.id.cardView_delete_contact).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Answering No closes the dialog and leaves the contact. STARRED 0 means the row still
        // exists.
        click(popup, R.id.tv_label_no);
        assertFalse(popup.isShowing());
        assertEquals(0, starred(adaId));

        main.findViewById(R.id.cardView_delete_contact).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_label_yes);
        assertEquals(-1, starred(adaId));
        // The back step leaves the detail screen (MainActivity's back returns to the keypad tab).
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
    }

    @Test
    public void blockThenUnblockTheNumber() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = openDetail("Ada Lovelace");
        main.findViewById(R.id.cardView_block_contact).performClick();
        // The block dialog appears only after the block state has loaded, so the test waits for
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog(), R.id.tv_label_yes);
        assertEquals(1, blockedRows());
        assertEquals(main.getString(R.string.unblock_this_caller), text(main, R.id.tv_label_block_User));

        // The dialog shown before, kept so the wait can tell when the unblock confirmation
        // replaces it.
        Dialog popup = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.cardView_block_contact).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != popup);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(0, blockedRows());
        assertEquals("Block this Caller", text(main, R.id.tv_label_block_User));
    }

    @Test
    public void threeDotMenuOffersBlockOrUnblockAsTheNumberIs() {
        TestApp.defaultDialerWithPermissions();
        MainActivity main = openDetail("Ada Lovelace");
        // The menu is built from the current block state, so it holds only block or only unblock.
        main.findViewById(R.id.cardView_threedotmenu).performClick();
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, menu.getMenu().size());
        assertEquals(R.id.menu_block, menu.getMenu().getItem(0).getItemId());
        // The menu item is clicked through its listener. Block then asks for a confirmation, while
        // unblock below takes effect without one.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        TestApp.idle();
        click(ShadowDialog.getLatestDialog(), R.id.tv_label_yes);
        assertEquals(1, blockedRows());

        PopupMenu first = menu;
        main.findViewById(R.id.cardView_threedotmenu).performClick();
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != first);
        menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(1, menu.getMenu().size());
        assertEquals(R.id.menu_unblock, menu.getMenu().getItem(0).getItemId());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        TestApp.idle();
        assertEquals(0, blockedRows());
    }

    /**
     * The permission that DeviceContactsProvider checks on every update and delete.
     */
    private static final String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";

    /** The device's contacts provider: it refuses writes from an app without WRITE_CONTACTS. */
    public static class DeviceContactsProvider extends ContactsProvider {
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Only update and delete check the permission. Inserts and queries pass through, so
            // contacts can still be seeded while the app lacks it.
            mayWrite();
            return super.update(uri, values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            mayWrite();
            return super.delete(uri, selection, args);
        }

        private void mayWrite() {
            // The app's own permission state decides, so the shadow's denyPermissions and
            // grantPermissions switch this check.
            if (getContext().checkCallingOrSelfPermission(WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: writing contacts requires " + WRITE_CONTACTS);
            }
        }
    }

    /** A contacts provider that fails every delete. */
    public static class FailingDeleteContactsProvider extends ContactsProvider {
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Throws on every delete, so the screen's error path is taken for any contact.
            throw new IllegalStateException("contacts database is locked");
        }
    }

    /** Taps the view, which first asks for the permission; the user allows it (the system's answer). */
    private static void tapThenAllow(MainActivity main, int view, String permission) {
        main.findViewById(view).performClick();
        TestApp.idle();
        // The permission request has to be the next started activity and must ask for this
        // permission alone. TestApp.answer then answers it with a grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).peekNextStartedActivityForResult().intent.getAction());
        assertArrayEquals(new String[]{permission}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(permission, TestApp.answer(main, true));
    }

    @Test
    public void withoutWriteContactsTheStarAndTheDeleteAskForItFirst() {
        TestApp.defaultDialerWithPermissions();
        shadowOf(TestApp.app()).denyPermissions(WRITE_CONTACTS);
        // Installs the refusing provider at the contacts authority. The contact is added after
        // this so it lives in the new provider.
        Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
        long grace = HostProviders.addContact("Grace Hopper", "+15550122", true, null);
        // The contacts tab waits for WRITE_CONTACTS; the favourites tab's star opens the detail.
        MainActivity main = ContactsTest.openTab(R.id.mifavorites).get();
        ContactsTest.rows(main.findViewById(R.id.recyclerview_contact_list), 800).get(0)
                .findViewById(R.id.iv_favouritestar).performClick();
        TestApp.idle();
        waitFor(() -> icon(main, R.id.img_favorites) == R.drawable.ic_favorites);

        // Each step starts without the permission.
        tapThenAllow(main, R.id.cardView_favorites, WRITE_CONTACTS);
        assertEquals(0, starred(grace));
        shadowOf(TestApp.app()).denyPermissions(WRITE_CONTACTS);
        tapThenAllow(main, R.id.cardView_favorites, WRITE_CONTACTS);
        assertEquals(1, starred(grace));
        assertEquals(R.drawable.ic_favorites, icon(main, R.id.img_favorites));
        shadowOf(TestApp.app()).denyPermissions(WRITE_CONTACTS);
        // The delete asks for the permission before its confirmation dialog, and Yes then removes
        // the contact.
        tapThenAllow(main, R.id.cardView_delete_contact, WRITE_CONTACTS);
        click(ShadowDialog.getLatestDialog(), R.id.tv_label_yes);
        assertEquals(-1, starred(grace));
    }

    @Test
    public void aDeleteTheProviderFailsIsNotReportedAsDone() {
        TestApp.defaultDialerWithPermissions();
        // The failing provider starts empty, so the contact is added again, and its id is taken
        // from the new provider.
        Robolectric.setupContentProvider(FailingDeleteContactsProvider.class, ContactsContract.AUTHORITY);
        long ada = HostProviders.addContact("Ada Lovelace", "+15550100", false, null);
        MainActivity main = openDetail("Ada Lovelace");
        main.findViewById(R.id.cardView_delete_contact).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        click(popup, R.id.tv_label_yes);
        assertFalse(popup.isShowing());
        // The exception's message is shown as a toast. The contact remains and the screen stays on
        // the detail.
        assertEquals("contacts database is locked", ShadowToast.getTextOfLatestToast());
        assertEquals(0, starred(ada));
        assertEquals(R.id.contactDetail_Fragment, TestApp.destination(main));
    }
}
