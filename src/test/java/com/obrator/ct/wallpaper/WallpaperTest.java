/*
 * Robolectric tests that drive MainActivity through the Settings wallpaper screens and the call
 * screen. They check the navigation destination, the stored preferences, the files that downloads
 * write and the image held in the activity's ContactViewModel. setUp builds a temporary bucket of
 * PNG files and points the app at it before the activity launches. Screens load on background work
 * that posts back to the main looper, so the tests wait with waitFor, which repeats TestApp.idle.
 * The grid helpers measure and lay out a RecyclerView so that its cells exist before a click.
 * Gallery plays the media provider for the gallery pick.
 */
package com.obrator.ct.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obrator.ct.R;
import com.obrator.ct.activity.CustomCallScreenActivity;
import com.obrator.ct.activity.MainActivity;
import com.obrator.ct.fragments.S3_Wallpaper_Fragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import app.dialer.PrefsStore;
import app.obrator.utils.MethodsUtil;
import support.TestApp;
import viewmodels.ContactViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: wallpapers from Settings (online list, download, downloaded list, gallery, preview) and the call screen. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /** Image access on SDK 35; the legacy storage permissions are never granted there. */
    private static final String IMAGES = "android.permission.READ_MEDIA_IMAGES";
    /**
     * A fresh folder for each test, removed afterwards, so bucket files and picked images never
     * carry over to the next test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Root of the storage bucket. wallpaper/ holds the listed keys and wallpaper_Images/ holds the
     * images a download fetches; the tests rely on that split.
     */
    private File bucket;
    /**
     * Launched anew in setUp; every helper looks its views up in this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs first, so the preference store points at this test's preferences before anything
        // reads or writes them.
        TestApp.reset();
        TestApp.defaultDialerWithPermissions();
        host.HostProviders.register();
        MethodsUtil.contactsCache = null;
        // The storage bucket: three listed wallpapers, of which a and b can be downloaded.
        bucket = tmp.newFolder("bucket");
        // Three listed keys at 6x4. Only a and b get a 12x8 full image, so the cell at position 2
        // (c) has nothing to download, which aFailedDownloadSaysDownloadFailed relies on.
        for (String name : new String[]{"a", "b", "c"}) {
            png(new File(bucket, "wallpaper/" + name + ".png"), 6, 4);
        }
        png(new File(bucket, "wallpaper_Images/a.png"), 12, 8);
        png(new File(bucket, "wallpaper_Images/b.png"), 12, 8);
        // Set before launchMain, so code that reads this property while the app starts already
        // sees this test's bucket.
        System.setProperty("amplify.storage.folder", bucket.getPath());
        main = TestApp.launchMain().get();
    }

    /**
     * Writes an all-black RGB PNG of w by h pixels. The parent folders are created first because
     * ImageIO does not create them.
     */
    static void png(File file, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Recents tab -> settings icon -> the Settings row. */
    private void openFromSettings(int row) {
        ((BottomNavigationView) main.findViewById(R.id.navigationBar)).setSelectedItemId(R.id.mifrequent);
        // Each idle lets the tab change, the navigation and the fragment transactions finish;
        // without it the next findViewById may not find the view yet.
        TestApp.idle();
        main.findViewById(R.id.img_setting).performClick();
        TestApp.idle();
        main.findViewById(row).performClick();
        TestApp.idle();
    }

    /**
     * Up to 100 rounds of TestApp.idle, each sleeping about 200 ms, so roughly 20 s at most. The
     * final assert turns a timeout into a clear failure instead of a confusing later one.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            TestApp.idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private RecyclerView grid(int id) {
        return main.findViewById(id);
    }

    private int cells(int id) {
        RecyclerView grid = grid(id);
        // -1 means no grid or no adapter yet (as offline) and is kept apart from a real empty list
        // of 0.
        return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount();
    }

    private void clickCell(int gridId, int position) {
        RecyclerView grid = grid(gridId);
        // A RecyclerView makes view holders only once it is measured and laid out. Spec 0 is
        // UNSPECIFIED, and the 1000x4000 frame is tall enough for the few cells here, so
        // findViewHolderForAdapterPosition does not return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        // Both grids are expected to put their click on the cell's img_s3_wallpaper view.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_s3_wallpaper).performClick();
    }

    private String selected() {
        // With the activity as owner, this returns the same ContactViewModel instance that any
        // screen scoped to the activity shares.
        return new ViewModelProvider(main).get(ContactViewModel.class).selectedImage.getValue();
    }

    private File downloads() {
        // Android creates the directory if it is missing, so tests can place files here before the
        // screen opens.
        return main.getExternalFilesDir("wallpaper_downloads/");
    }

    private static String today() {
        // The same day-month-year text the app keeps under the "date" preference (compare the
        // value set in onlineListShowsACellPerKeyAndCachesTheKeysForTheDay).
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
    }

    @Test
    public void onlineListShowsACellPerKeyAndCachesTheKeysForTheDay() {
        openFromSettings(R.id.linearLayout_select_wallpaper);
        assertEquals(R.id.s3_Wallpaper_Fragment, TestApp.destination(main));
        waitFor(() -> cells(R.id.recyclerview_contact_list) == 3);
        assertEquals(today(), PrefsStore.getString("date", ""));

        // Same day: the cached keys, not the bucket (one wallpaper is gone from it).
        new File(bucket, "wallpaper/c.png").delete();
        openFromSettings(R.id.linearLayout_select_wallpaper);
        waitFor(() -> cells(R.id.recyclerview_contact_list) == 3);

        // A new day: the cache is cleared and the bucket listed again.
        PrefsStore.putString("date", "01-Jan-2000");
        openFromSettings(R.id.linearLayout_select_wallpaper);
        waitFor(() -> cells(R.id.recyclerview_contact_list) == 2);
        assertEquals(today(), PrefsStore.getString("date", ""));
    }

    @Test
    public void offlineTheOnlineListShowsItsMessage() {
        // With no active network, the app is expected to show its toast and never set an adapter,
        // hence -1.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        openFromSettings(R.id.linearLayout_select_wallpaper);
        waitFor(() -> "please check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, cells(R.id.recyclerview_contact_list));
    }

    @Test
    public void aCellDownloadsWithProgressOpensThePreviewAndApplyLandsOnTheKeypad() throws Exception {
        openFromSettings(R.id.linearLayout_select_wallpaper);
        waitFor(() -> cells(R.id.recyclerview_contact_list) == 3);
        // Position 0 is key a, whose full image exists.
        clickCell(R.id.recyclerview_contact_list, 0);
        waitFor(() -> TestApp.destination(main) == R.id.preview_Wallpaper_Fragment);

        File file = new File(downloads(), "a.png");
        // The size equals the full image's size, not the 6x4 listed one, so the download fetched
        // wallpaper_Images/a.png.
        assertEquals(Files.size(new File(bucket, "wallpaper_Images/a.png").toPath()), Files.size(file.toPath()));
        assertEquals(file.getAbsolutePath(), selected());
        // The progress dialog must have reached 100 and "100%" and then been dismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressbar_download)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.txt_percentage)).getText().toString());
        assertFalse(progress.isShowing());

        // Apply goes back: the list screen is made again (it starts a listing) and left at once for
        // the keypad. Once that listing has ended (or was cancelled with its screen), the app still
        // runs, on the keypad, with the wallpaper stored.
        List<S3_Wallpaper_Fragment> lists = new ArrayList<>();
        List<Job> listings = new ArrayList<>();
        // Watches the nav host's child fragments only (recursive false). For each new list screen
        // it records the coroutines already running in its view lifecycle scope, which are the
        // listing that screen starts.
        main.getSupportFragmentManager().findFragmentById(R.id.flFragment).getChildFragmentManager()
                .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                        if (f instanceof S3_Wallpaper_Fragment) {
                            lists.add((S3_Wallpaper_Fragment) f);
                            listings.addAll(SequencesKt.toList(JobKt.getJob(LifecycleOwnerKt.getLifecycleScope(
                                    f.getViewLifecycleOwner()).getCoroutineContext()).getChildren()));
                        }
                    }
                }, false);
        main.findViewById(R.id.img_apply_wallpaper).performClick();
        // Done when the new list screen has all 3 wallpapers, or when its first listing was
        // cancelled because the screen went away on the way to the keypad.
        waitFor(() -> lists.get(0).wallpapers.size() == 3 || (!listings.isEmpty() && listings.get(0).isCancelled()));
        // One more pass lets the navigation to the keypad settle before the destination is read.
        TestApp.idle();
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
        assertEquals(file.getAbsolutePath(), PrefsStore.getString("selectedImage", ""));
    }

    @Test
    public void aFailedDownloadSaysDownloadFailed() {
        openFromSettings(R.id.linearLayout_select_wallpaper);
        waitFor(() -> cells(R.id.recyclerview_contact_list) == 3);
        // Position 2 is key c, which has no full image, so the download must fail: a toast, the
        // dialog closed, the list screen kept and no partial c.png left behind.
        clickCell(R.id.recyclerview_contact_list, 2);
        waitFor(() -> "download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.id.s3_Wallpaper_Fragment, TestApp.destination(main));
        assertFalse(new File(downloads(), "c.png").exists());
    }

    @Test
    public void aDownloadedWallpaperOpensThePreviewAndApplyStoresIt() throws Exception {
        File file = new File(downloads(), "b.png");
        // Only this file exists in the downloads folder, so the downloaded list shows exactly one
        // cell.
        png(file, 12, 8);
        openFromSettings(R.id.linearLayout_download_wallpaper);
        assertEquals(R.id.downloadedWallpaper_Fragment, TestApp.destination(main));
        assertEquals(1, cells(R.id.recyclerview_wallpaper_from_db));
        clickCell(R.id.recyclerview_wallpaper_from_db, 0);
        TestApp.idle();
        assertEquals(R.id.preview_Wallpaper_Fragment, TestApp.destination(main));
        assertEquals(file.getPath(), selected());

        main.findViewById(R.id.img_apply_wallpaper).performClick();
        TestApp.idle();
        assertEquals(file.getPath(), PrefsStore.getString("selectedImage", ""));
        // Back from an inner screen: MainActivity also returns the bar to the keypad.
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
    }

    @Test
    public void notApplyAndBackLeaveTheStoredWallpaper() throws Exception {
        png(new File(downloads(), "b.png"), 12, 8);
        // Each button is tried from a fresh visit to the screen. Both must end on the keypad.
        for (int button : new int[]{R.id.img_not_apply_wallpaper, R.id.img_back}) {
            openFromSettings(R.id.linearLayout_download_wallpaper);
            clickCell(R.id.recyclerview_wallpaper_from_db, 0);
            TestApp.idle();
            assertEquals(R.id.preview_Wallpaper_Fragment, TestApp.destination(main));
            main.findViewById(button).performClick();
            TestApp.idle();
            assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
        }
        // contains, not a value check: the key must never have been written at all.
        assertFalse(PrefsStore.getPrefs().contains("selectedImage"));
    }

    /** The gallery (the system's media provider): a picked image and its file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself. The test sets it before the
         * query runs.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One row whose only value is the path, whatever column is asked for. A projection of
            // more than one column makes addRow throw IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png. Writes are ignored and change nothing.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aGalleryPickIsStoredAndPreviewed() throws Exception {
        File picked = tmp.newFile("picked.png");
        Gallery.path = picked.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // With image access granted up front, the gallery card goes straight to the picker instead
        // of the permission popup.
        shadowOf(TestApp.app()).grantPermissions(IMAGES);
        openFromSettings(R.id.linearLayout_select_wallpaper);
        main.findViewById(R.id.cardview_select_from_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(200, pick.requestCode);

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Returns the picked URI as if the picker had answered the request.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        TestApp.idle();
        // The preference gets the file path read from Gallery's row, while the view model keeps
        // the URI text.
        assertEquals(picked.getPath(), PrefsStore.getString("selectedImage", ""));
        assertEquals(R.id.preview_Wallpaper_Fragment, TestApp.destination(main));
        assertEquals(uri.toString(), selected());
    }

    @Test
    public void withoutStoragePermissionThePopupAsksAndTheNextTapPicks() {
        openFromSettings(R.id.linearLayout_download_wallpaper);
        // Image access is requested through the activity: after the grant the user taps again.
        main.findViewById(R.id.cardview_select_from_gallery).performClick();
        // setUp grants only the dialer permissions, so without image access the tap shows the
        // popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.tv_label_yes).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(IMAGES, asked.requestedPermissions[0]);
        assertEquals(100, asked.requestCode);
        shadowOf(TestApp.app()).grantPermissions(IMAGES);
        // Permission requests are recorded as started activities too (TestApp.answer reads them
        // that way). Clearing them makes the next one read below the pick itself.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.cardview_select_from_gallery).performClick();
        // The latest dialog is still the earlier popup, now closed: the second tap shows no new
        // one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void theCallScreenShowsTheStoredWallpaperElseItsDefault() throws Exception {
        File wallpaper = tmp.newFile("w.png");
        png(wallpaper, 30, 20);
        // The fallback is taken before the preference is set; 30 is the width of the stored image,
        // so a width of 30 proves that image is shown.
        Drawable fallback = callScreenBackground();
        PrefsStore.putString("selectedImage", wallpaper.getPath());
        Drawable chosen = callScreenBackground();
        assertEquals(30, chosen.getIntrinsicWidth());
        assertFalse(fallback.getIntrinsicWidth() == 30);
    }

    private static Drawable callScreenBackground() {
        // A new activity on each call, so it reads the preference as it stands at creation.
        CustomCallScreenActivity call = Robolectric.buildActivity(CustomCallScreenActivity.class).setup().get();
        return ((ImageView) call.findViewById(R.id.parentLayoutBackground)).getDrawable();
    }
}
