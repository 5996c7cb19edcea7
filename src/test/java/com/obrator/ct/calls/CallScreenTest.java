/*
 * These Robolectric tests drive CallService and the call screen: HostTelecom adds calls and
 * changes their state, and the tests then check the shared OngoingCall singleton, notifications,
 * wake locks, audio routes and the commands HostTelecom records. Every test starts from the state
 * that setUp clears. Most tests take the screen from the intent the service started, click views
 * on its binding, and idle the main looper so posted work has run before they assert. Work that
 * runs off the main thread, such as the torch blinker and the caller-ID lookup, is polled against
 * a real-time deadline.
 */
package com.obrator.ct.calls;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrator.ct.R;
import com.obrator.ct.activity.CustomCallScreenActivity;
import com.obrator.ct.activity.MainActivity;
import com.obrator.ct.classes.ApplicationClass;
import com.obrator.ct.customCallScreen.CallService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Locale;

import app.dialer.PrefsStore;
import calls.OngoingCall;
import io.reactivex.disposables.CompositeDisposable;
import host.HostProviders;
import host.HostTelecom;
import support.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: CallService and the call screen, with Telecom played by host.HostTelecom. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    /**
     * Bound fresh for each test in setUp. Tests use it to add calls, move them between Call
     * states, and read the recorded command strings and the service's CallAudioState.
     */
    private HostTelecom telecom;

    @Before
    public void setUp() {
        // OngoingCall, the call state handler and the companion listener are static, so they would
        // carry calls and listeners from one test into the next unless they are cleared here.
        TestApp.reset();
        HostProviders.register();
        OngoingCall.INSTANCE.clear();
        OngoingCall.INSTANCE.setCalls(null);
        OngoingCall.INSTANCE.setService(null);
        ApplicationClass.callStateHandler().reset();
        CustomCallScreenActivity.Companion.setCallAnsweredListener(null);
        // Binding comes after the resets, so the service starts against an empty OngoingCall.
        telecom = HostTelecom.bind(CallService.class);
    }

    @After
    public void tearDown() {
        CallService.Companion.setCallEnded(true); // no torch thread outlives its test
    }

    /** The call screen as CallService opened it. */
    private CustomCallScreenActivity screen() {
        // getNextStartedActivity removes the intent from the queue, so each call to screen()
        // consumes one start. A test that rings twice calls it once per call.
        Intent started = shadowOf(TestApp.app()).getNextStartedActivity();
        // Checks that the service, and not the test, launched the call screen.
        assertEquals(CustomCallScreenActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and the idle then runs work
        // posted during those steps so the binding shows the call state.
        CustomCallScreenActivity screen = Robolectric.buildActivity(CustomCallScreenActivity.class, started).setup().get();
        TestApp.idle();
        return screen;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void callsAreTrackedUntilTheLastIsRemoved() {
        // A single ringing call becomes both the tracked list and the current call, and the state
        // LiveData carries its state.
        Call first = telecom.add("+15550100", Call.STATE_RINGING);
        assertEquals(1, OngoingCall.INSTANCE.getCalls().size());
        assertSame(first, OngoingCall.INSTANCE.getCurrentCall());
        assertEquals(Call.STATE_RINGING, (int) OngoingCall.INSTANCE.getState().getValue());

        // The newest call becomes current even while an older one is still ringing.
        Call second = telecom.add("+15550111", Call.STATE_DIALING);
        assertEquals(2, OngoingCall.INSTANCE.getCalls().size());
        assertSame(second, OngoingCall.INSTANCE.getCurrentCall());
        telecom.setState(second, Call.STATE_ACTIVE);
        assertEquals(Call.STATE_ACTIVE, (int) OngoingCall.INSTANCE.getState().getValue());

        // Disconnecting the current call removes it, and the remaining call becomes current again.
        telecom.setState(second, Call.STATE_DISCONNECTED);
        assertEquals(1, OngoingCall.INSTANCE.getCalls().size());
        assertSame(first, OngoingCall.INSTANCE.getCurrentCall());
        telecom.setState(first, Call.STATE_DISCONNECTED);
        // Once the last call is removed, the list is null rather than empty.
        assertNull(OngoingCall.INSTANCE.getCalls());
        assertNull(OngoingCall.INSTANCE.getCurrentCall());
    }

    @Test
    public void incomingCallNotifiesWakesAndOpensTheScreenAndItsActionEndsTheCall() throws Exception {
        HostProviders.addContact("Ada Lovelace", "+15550100", false, null);
        PowerManager pm = TestApp.app().getSystemService(PowerManager.class);
        // A non-interactive power manager stands for a screen that is off, which is the case where
        // the ring must take a wake lock.
        shadowOf(pm).setIsInteractive(false);
        telecom.add("+15550100", Call.STATE_RINGING);

        PowerManager.WakeLock wake = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wake.isHeld());
        // This is the only notification posted, which is why index 0 is used.
        Notification n = shadowOf(TestApp.app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("channel01", n.getChannelId());
        assertEquals("Ada Lovelace", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(CustomCallScreenActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        CustomCallScreenActivity screen = screen();
        // A contact's call is shown as two lines: the state, then the contact name.
        assertEquals("Ringing\nAda Lovelace", text(screen.getBinding().callInfo));
        assertEquals(View.VISIBLE, screen.getBinding().answer.getVisibility());
        assertEquals(View.VISIBLE, screen.getBinding().hangup.getVisibility());

        // The notification's first action ends the call. Sending its PendingIntent and idling must
        // disconnect the call, finish the screen, cancel the notification and release the wake
        // lock.
        n.actions[0].actionIntent.send();
        TestApp.idle();
        assertEquals("disconnectCall 1", telecom.lastCommand());
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(TestApp.app().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertFalse(wake.isHeld()); // the screen may turn off again
    }

    @Test
    public void hiddenNumberAfterAKnownCallerIsNotifiedAndShownAsUnknown() {
        HostProviders.addContact("Ada Lovelace", "+15550100", false, null);
        Call known = telecom.add("+15550100", Call.STATE_RINGING);
        // The first ringing call is shown by name. The next call must not reuse that name.
        assertEquals("Ringing\nAda Lovelace", text(screen().getBinding().callInfo));
        telecom.setState(known, Call.STATE_DISCONNECTED);

        // A null number is a hidden caller. The notification text is empty and the screen shows a
        // third line that is empty.
        telecom.add(null, Call.STATE_RINGING);
        Notification n = shadowOf(TestApp.app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Ringing\nUnknown\n", text(screen().getBinding().callInfo));
    }

    @Test
    public void unknownCallerIsShownByNumber() {
        telecom.add("+15550199", Call.STATE_RINGING);
        Notification n = shadowOf(TestApp.app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("+15550199", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A caller with no contact is shown as three lines: the state, "Unknown", and the number.
        assertEquals("Ringing\nUnknown\n+15550199", text(screen().getBinding().callInfo));
    }

    @Test
    public void outgoingCallShowsStateTimerAndWallpaper() throws Exception {
        // Writes a 7×5 PNG so the test can tell the decoded wallpaper apart from any drawable in
        // the layout.
        File wallpaper = new File(TestApp.app().getFilesDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(wallpaper)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // commit() writes synchronously, so the path is stored before the call opens the screen.
        PrefsStore.getPrefs().edit().putString("selectedImage", wallpaper.getPath()).commit();
        HostProviders.addContact("Alan Turing", "+15550111", false, null);
        Call call = telecom.add("+15550111", Call.STATE_DIALING);
        CustomCallScreenActivity screen = screen();

        assertEquals(7, ((BitmapDrawable) screen.getBinding().parentLayoutBackground.getDrawable()).getBitmap().getWidth());
        assertEquals("Dialing\nAlan Turing", text(screen.getBinding().callInfo));
        // While the call is dialing, hold cannot be clicked and the timer is hidden. Both change
        // once the call is active.
        assertFalse(screen.getBinding().callhold.isClickable());
        assertEquals(View.GONE, screen.getBinding().callTimer.getVisibility());

        telecom.setState(call, Call.STATE_ACTIVE);
        assertEquals("Active\nAlan Turing", text(screen.getBinding().callInfo));
        assertEquals(View.VISIBLE, screen.getBinding().callTimer.getVisibility());
        assertTrue(screen.getBinding().callhold.isClickable());
        // Advancing the main looper by two seconds runs the timer's posted ticks, which the screen
        // formats as minutes and seconds.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("00:02", text(screen.getBinding().callTimer));
    }

    @Test
    public void answerThenMuteSpeakerAddCallAndEnd() {
        telecom.add("+15550199", Call.STATE_RINGING);
        CustomCallScreenActivity screen = screen();
        // Answer sends the answer command for the call, sets CallService's end flag so the blinker
        // stops, and swaps the answer button for the end button.
        screen.getBinding().answer.performClick();
        TestApp.idle();
        assertEquals("answerCall 1 0", telecom.lastCommand());
        assertTrue(CallService.Companion.getCallEnded()); // the flash is told to stop
        assertEquals(View.GONE, screen.getBinding().answer.getVisibility());
        assertEquals(View.VISIBLE, screen.getBinding().callEndButton.getVisibility());

        AudioManager audio = TestApp.app().getSystemService(AudioManager.class);
        // Mute toggles the AudioManager microphone on each click.
        screen.getBinding().muteButton.performClick();
        assertTrue(audio.isMicrophoneMute());
        screen.getBinding().muteButton.performClick();
        assertFalse(audio.isMicrophoneMute());

        // Speaker changes both AudioManager's speakerphone and the route the in-call service
        // reports. The second click returns the route to the earpiece.
        screen.getBinding().speakerButton.performClick();
        TestApp.idle();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(CallAudioState.ROUTE_SPEAKER, telecom.service.getCallAudioState().getRoute());
        screen.getBinding().speakerButton.performClick();
        assertEquals(CallAudioState.ROUTE_EARPIECE, telecom.service.getCallAudioState().getRoute());

        // Add call opens MainActivity so the user can place another call.
        screen.getBinding().addCall.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.getBinding().callEndButton.performClick();
        TestApp.idle();
        assertEquals("disconnectCall 1", telecom.lastCommand());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void declineEndsTheRingingCall() {
        telecom.add("+15550199", Call.STATE_RINGING);
        CustomCallScreenActivity screen = screen();
        // Declining a ringing call disconnects it, and once it is gone the tracked list is null.
        screen.getBinding().hangup.performClick();
        TestApp.idle();
        assertEquals("disconnectCall 1", telecom.lastCommand());
        assertTrue(screen.isFinishing());
        assertNull(OngoingCall.INSTANCE.getCalls());
    }

    @Test
    public void holdThenUnhold() {
        Call call = telecom.add("+15550199", Call.STATE_DIALING);
        CustomCallScreenActivity screen = screen();
        telecom.setState(call, Call.STATE_ACTIVE);
        // Hold is clickable only after the call is active. While on hold, the timer line starts
        // with "On hold".
        screen.getBinding().callhold.performClick();
        TestApp.idle();
        assertEquals("holdCall 1", telecom.lastCommand());
        assertTrue(screen.isOnHold());
        assertTrue(text(screen.getBinding().callTimer).startsWith("On hold"));
        screen.getBinding().callhold.performClick();
        TestApp.idle();
        assertEquals("unholdCall 1", telecom.lastCommand());
        assertFalse(screen.isOnHold());
        // After unhold, the call info returns to its active three-line form.
        assertEquals("Active\nUnknown\n+15550199", text(screen.getBinding().callInfo));
    }

    @Test
    public void bluetoothAsksForThePermissionThenRoutesTheCall() {
        Call call = telecom.add("+15550199", Call.STATE_DIALING);
        CustomCallScreenActivity screen = screen();
        telecom.setState(call, Call.STATE_ACTIVE);
        // Bluetooth first asks for BLUETOOTH_CONNECT. Robolectric does not answer the request, so
        // the test grants the permission to the app and delivers the result itself, where 0 is
        // PERMISSION_GRANTED.
        screen.getBinding().BluetoothButton.performClick();
        assertEquals("android.permission.BLUETOOTH_CONNECT", shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(TestApp.app()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{"android.permission.BLUETOOTH_CONNECT"}, new int[]{0});
        TestApp.idle();
        assertEquals(CallAudioState.ROUTE_BLUETOOTH, telecom.service.getCallAudioState().getRoute());
        assertTrue(screen.isBluetoothOn());
        // A second click leaves Bluetooth and routes the audio back to the earpiece.
        screen.getBinding().BluetoothButton.performClick();
        TestApp.idle();
        assertEquals(CallAudioState.ROUTE_EARPIECE, telecom.service.getCallAudioState().getRoute());
        assertFalse(screen.isBluetoothOn());
    }

    @Test
    public void screenOffAndOnLetsTheProximityLockGoAndFollowsTheCallOnce() {
        SensorManager sensors = TestApp.app().getSystemService(SensorManager.class);
        // The proximity sensor has to exist before the screen starts, so the screen can register a
        // listener on it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        telecom.add("+15550199", Call.STATE_DIALING);
        ActivityController<CustomCallScreenActivity> screen = Robolectric.buildActivity(
                CustomCallScreenActivity.class, shadowOf(TestApp.app()).getNextStartedActivity()).setup();
        // A value of 0 is the nearest reading, which is how the screen learns the phone is at the
        // ear and takes the proximity wake lock.
        SensorEvent near = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY)).setValues(new float[]{0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(near); // the phone at the ear
        PowerManager.WakeLock proximity = ShadowPowerManager.getLatestWakeLock();
        assertTrue(proximity.isHeld());

        // Stopping the screen must release the lock. Restarting it must take the lock again on the
        // next near reading.
        screen.pause().stop();
        assertFalse(proximity.isHeld());
        screen.restart().resume();
        shadowOf(sensors).sendSensorEventToListeners(near);
        assertTrue(proximity.isHeld());
        // Exactly one subscription after the restart shows that resuming did not add a second
        // observer of the call.
        assertEquals(1, ReflectionHelpers.<CompositeDisposable>getField(screen.get(), "disposables").size());
    }

    @Test
    public void twoCallsShowMergeWhichJoinsThem() {
        Call first = telecom.add("+15550199", Call.STATE_DIALING);
        CustomCallScreenActivity screen = screen();
        telecom.setState(first, Call.STATE_ACTIVE);
        // With a single call, Merge stays hidden. It appears once a second call is active, and it
        // sends a conference command naming both calls.
        assertEquals(View.GONE, screen.getBinding().MergeButton.getVisibility());
        Call second = telecom.add("+15550111", Call.STATE_RINGING);
        telecom.setState(second, Call.STATE_ACTIVE);
        assertEquals(View.VISIBLE, screen.getBinding().MergeButton.getVisibility());
        screen.getBinding().MergeButton.performClick();
        assertEquals("conference 1 2", telecom.lastCommand());
    }

    @Test
    public void inCallKeypadSendsTonesAndCallsTheTypedNumber() {
        // CALL_PHONE is granted up front, so the keypad's call button can start ACTION_CALL
        // without a permission request.
        shadowOf(TestApp.app()).grantPermissions("android.permission.CALL_PHONE");
        Call call = telecom.add("+15550199", Call.STATE_DIALING);
        CustomCallScreenActivity screen = screen();
        telecom.setState(call, Call.STATE_ACTIVE);
        screen.getBinding().keypadButton.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Each key press plays its tone and then stops it, so the last command is a stop while the
        // play for the digit 5 is still recorded.
        sheet.findViewById(R.id.view1).performClick();
        sheet.findViewById(R.id.view5).performClick();
        sheet.findViewById(R.id.view0).performClick();
        assertTrue(telecom.commands.contains("playDtmfTone 1 5"));
        assertEquals("stopDtmfTone 1", telecom.lastCommand());
        TextView number = sheet.findViewById(R.id.tv_number);
        assertEquals("150", text(number));
        // Backspace removes only the last digit, so "150" becomes "15", which is the number then
        // dialed.
        sheet.findViewById(R.id.ibtnBackspace).performClick();
        assertEquals("15", text(number));

        sheet.findViewById(R.id.ibtncall).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:15", dial.getDataString());
        sheet.findViewById(R.id.ib_down_dialpad).performClick();
        assertFalse(sheet.isShowing());
    }

    private static void ringWithFlashOn(HostTelecom telecom) {
        // The flash setting has to be stored before the call is added, because the ring starts as
        // the call arrives.
        PrefsStore.getPrefs().edit().putInt("flash_light", 1).commit();
        telecom.add("+15550199", Call.STATE_RINGING);
    }

    @Test
    public void flashBlinksWhileRingingAndStopsOnAnswer() throws Exception {
        // The flash feature and camera "0" give the torch something to switch. The blinker runs on
        // its own thread, so the loop polls for up to two seconds in real time.
        shadowOf(TestApp.app().getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        CameraManager cameras = TestApp.app().getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ringWithFlashOn(telecom);
        long end = System.currentTimeMillis() + 2000;
        while (!shadowOf(cameras).getTorchMode("0") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // Answering turns the torch off at once. The 600 ms wait then shows that the blinker does
        // not switch it back on.
        screen().getBinding().answer.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        Thread.sleep(600); // the blinker has stopped: the torch stays off
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void withoutAFlashRingingAndAnsweringStillWork() {
        // No flash feature or camera is registered here. The ring and the answer must still work,
        // and the screen reports the missing flash in a dialog.
        ringWithFlashOn(telecom);
        CustomCallScreenActivity screen = screen();
        screen.getBinding().answer.performClick();
        TestApp.idle();
        assertEquals("answerCall 1 0", telecom.lastCommand());
        assertEquals("Flash not available in this device...",
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
    }

    private static String announced() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // With the announcer off, no TextToSpeech instance is created and the result is null.
        if (tts == null) {
            return null;
        }
        // The shadow engine never initialises on its own, so the test makes the default locale
        // available and fires onInit with SUCCESS. Only then is text spoken.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine is ready
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void announcerSpeaksTheCallerWhenOn() {
        // When the announcer is on, a contact is announced by name.
        PrefsStore.getPrefs().edit().putInt("call_announcer", 1).commit();
        HostProviders.addContact("Ada Lovelace", "+15550100", false, null);
        telecom.add("+15550100", Call.STATE_RINGING);
        screen();
        assertEquals("Incoming call from Ada Lovelace", announced());
    }

    @Test
    public void announcerSpeaksTheNumberOfAnUnknownCallerAndNothingWhenOff() {
        PrefsStore.getPrefs().edit().putInt("call_announcer", 1).commit();
        Call call = telecom.add("+15550199", Call.STATE_RINGING);
        screen();
        // A caller with no contact is announced by number.
        assertEquals("Incoming call from +15550199", announced());
        telecom.setState(call, Call.STATE_DISCONNECTED);

        // Resetting the shadow drops the last instance, so the null below proves that turning the
        // announcer off created no engine.
        ShadowTextToSpeech.reset();
        PrefsStore.getPrefs().edit().putInt("call_announcer", 0).commit();
        telecom.add("+15550199", Call.STATE_RINGING);
        screen();
        assertNull(announced());
    }

    @Test
    public void unknownCallerGetsTheLookedUpCardWhichCloses() throws Exception {
        // The caller-ID directory is a CSV of number and name lines, located through a system
        // property. The finally block clears the property so that other tests do not see it.
        File directory = new File(TestApp.app().getFilesDir(), "callerid.csv");
        try (FileWriter w = new FileWriter(directory)) {
            w.write("+15550142,Grace Hopper\n");
        }
        System.setProperty("callerid.directory", directory.getPath());
        try {
            // The country code tells the lookup which dial code to use for the local form of the
            // number.
            shadowOf(TestApp.app().getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
            telecom.add("05550142", Call.STATE_RINGING); // local form: the dial code 1 replaces the 0
            CustomCallScreenActivity screen = screen();
            // The lookup finishes off the main thread. The loop idles for up to two seconds until
            // the card is visible.
            long end = System.currentTimeMillis() + 2000;
            while (screen.getBinding().cardViewTureCaller.getVisibility() != View.VISIBLE
                    && System.currentTimeMillis() < end) {
                TestApp.idle();
            }
            assertEquals(View.VISIBLE, screen.getBinding().cardViewTureCaller.getVisibility());
            assertEquals("Grace Hopper", text(screen.getBinding().tvUnknownCallerName));
            // The card shows the name found in the directory, but the number as it was received.
            assertEquals("05550142", text(screen.getBinding().tvUnknownCallerNumber));
            // The cross hides the card.
            screen.getBinding().imgTrueCallerCross.performClick();
            assertFalse(screen.getBinding().cardViewTureCaller.isShown());
        } finally {
            System.clearProperty("callerid.directory");
        }
    }
}
