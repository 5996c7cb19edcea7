/*
 * Robolectric tests of the keypad tab, which is the first screen after launch: typing, calling
 * through SimDialer with its SIM choice, and the dialpad styles kept in PrefsStore under
 * "bg_color" and "uri". setUp resets the app, makes it default dialer with its permissions and
 * launches main, so every test starts on the keypad. A test sets the SIM count itself, as one with
 * an operator name on TelephonyManager or as two with active subscriptions on SubscriptionManager.
 * With neither, a call brings the "Network not found" toast. Style tests navigate to the styles
 * screen and read back the preferences and the keypad background.
 */
package com.obrator.ct.dial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrator.ct.R;
import com.obrator.ct.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.dialer.PrefsStore;
import app.dialer.SimDialer;
import support.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the keypad tab, calling through SimDialer with its SIM choice, and the keypad styles. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
    /**
     * Set in setUp and used by press and by every test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.reset();
        TestApp.defaultDialerWithPermissions();
        main = TestApp.launchMain().get();
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
    }

    /**
     * Clicks the views in the order given and idles once at the end, so checks see the result of
     * the whole sequence.
     */
    private void press(int... ids) {
        for (int id : ids) {
            main.findViewById(id).performClick();
        }
        TestApp.idle();
    }

    /**
     * One SIM is set up through the operator name alone, with no subscriptions added.
     */
    private static void oneSim() {
        shadowOf(TestApp.app().getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier One");
    }

    @Test
    public void keysTypeTheNumberAndBackspaceRemovesTheLastOne() {
        // The keys type "12*0#" and backspace drops the trailing "#", which leaves "12*0".
        press(R.id.key_1, R.id.key_2, R.id.key_star, R.id.key_0, R.id.key_hash, R.id.ibtnBackspace);
        assertEquals("12*0", ((TextView) main.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void oneSimCallsTheTypedNumberWithHashEncoded() {
        oneSim();
        press(R.id.key_star, R.id.key_1, R.id.key_hash, R.id.ibtncall);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // "#" is sent as %23 because in a URI a bare "#" would start a fragment; "*" stays as it
        // is.
        assertEquals("tel:*1%23", call.getDataString());
        // With one SIM the slot extra is 0.
        assertEquals(0, call.getIntExtra("com.android.phone.extra.slot", -1));
    }

    @Test
    public void callButtonAsksForCallPhoneFirst() {
        oneSim();
        shadowOf(TestApp.app()).denyPermissions("android.permission.CALL_PHONE");
        press(R.id.key_5, R.id.ibtncall);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals("android.permission.CALL_PHONE", asked.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        // The permission is granted before the reply comes in, so the granted state and the reply
        // agree.
        shadowOf(TestApp.app()).grantPermissions("android.permission.CALL_PHONE");
        // 0 is PERMISSION_GRANTED. The call then goes out with the digit typed before the request,
        // so the number survives the permission round trip.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        TestApp.idle();
        assertEquals("tel:5", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void twoSimsAskWhichSimAndCallWithItsSlot() {
        // Two subscriptions in slots 0 and 1 make the call button open a SIM chooser instead of
        // dialling.
        shadowOf(TestApp.app().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setDisplayName("Sim A").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setDisplayName("Sim B").buildSubscriptionInfo());
        press(R.id.key_7, R.id.ibtncall);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sim B", ((TextView) chooser.findViewById(R.id.txtSim2)).getText().toString());
        // Nothing is dialled while the chooser is still open.
        assertNull(shadowOf(main).getNextStartedActivity());

        chooser.findViewById(R.id.linearSim2).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:7", call.getDataString());
        // Every key in SimDialer.SIM_SLOT_KEYS must carry slot 1, the index of the chosen SIM.
        for (String key : SimDialer.SIM_SLOT_KEYS) {
            assertEquals(key, 1, call.getIntExtra(key, -1));
        }
        assertFalse(chooser.isShowing());
    }

    @Test
    public void noSimShowsNetworkNotFoundAndAnEmptyNumberDialsNothing() {
        // With no SIM, an empty number brings no toast and no call, so the empty check comes
        // before the SIM check.
        press(R.id.ibtncall);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        press(R.id.key_9, R.id.ibtncall);
        assertEquals("Network not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPickedColourStyleColoursTheKeypad() {
        TestApp.nav(main).navigate(R.id.dialpadStylesFragment);
        TestApp.idle();
        // Style 3 is stored as "3", and back on the keypad the background must be the
        // keypad_style_3 colour.
        press(R.id.ll_style_3_selector);
        assertEquals("3", PrefsStore.getString("bg_color", ""));
        press(R.id.ib_back);
        assertEquals(R.id.keypad_Fragment, TestApp.destination(main));
        assertEquals(ContextCompat.getColor(main, R.color.keypad_style_3),
                ((ColorDrawable) main.findViewById(R.id.keypad_layout).getBackground()).getColor());
    }

    @Test
    public void theGalleryStyleAsksForImagesStoresThePickAndShowsItOnTheKeypad() {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(png.toByteArray()));

        TestApp.nav(main).navigate(R.id.dialpadStylesFragment);
        TestApp.idle();
        press(R.id.ll_style_6_selector);
        // The gallery style asks for confirmation first, and only after "yes" does it request
        // READ_MEDIA_IMAGES.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_label_yes).performClick();
        TestApp.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals("android.permission.READ_MEDIA_IMAGES", asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        TestApp.idle();

        // The pick runs for a result, so the chosen URI comes back through receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestApp.idle();
        assertEquals("6", PrefsStore.getString("bg_color", ""));
        // Only that some "uri" value is stored is checked, not its form.
        assertTrue(PrefsStore.getString("uri", "").length() > 0);

        press(R.id.ib_back);
        BitmapDrawable shown = (BitmapDrawable) main.findViewById(R.id.keypad_layout).getBackground();
        assertEquals(8, shown.getBitmap().getWidth());
    }

    @Test
    public void aGalleryPickThatIsNoImageAppliesNothing() {
        // As on a device, data that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Uri picked = Uri.parse("content://media/external/images/media/8");
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream("not an image".getBytes()));
        // With the permission already granted, style 6 starts the pick straight away, with neither
        // the dialog nor the request from the test before.
        shadowOf(TestApp.app()).grantPermissions("android.permission.READ_MEDIA_IMAGES");

        TestApp.nav(main).navigate(R.id.dialpadStylesFragment);
        TestApp.idle();
        press(R.id.ll_style_6_selector);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestApp.idle();
        // A pick that does not decode leaves the styles screen open, stores no "bg_color" and
        // never writes a "uri" key.
        assertEquals(R.id.dialpadStylesFragment, TestApp.destination(main));
        assertEquals("", PrefsStore.getString("bg_color", ""));
        assertFalse(PrefsStore.getPrefs().contains("uri"));
    }
}
