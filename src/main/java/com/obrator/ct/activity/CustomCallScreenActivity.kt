/*
 * Shows a full-screen call screen above the lock screen and keeps it matched to the current
 * telecom call. In onCreate it turns the screen on with a wake lock, sets the lock-screen window
 * flags, loads the background, registers two broadcast receivers and gives each control button a
 * click listener. In onStart it subscribes refreshUi to OngoingCall.state. Each state then
 * rebuilds the caller text and button visibility and calls updateUi for that state's side effects.
 * A disconnected state runs endScreen, which clears the call, drops the subscription and
 * receivers, and finishes. Between onResume and onPause a proximity listener turns the screen off
 * while something is near.
 */
package com.obrator.ct.activity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.telecom.Call
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.billing.BillingManager
import app.binding.ActivityCustomCallScreenBinding
import calls.OngoingCall
import app.click.DetailClickListener
import click.MergeClickListener
import app.click.ScreenClickListener
import com.obrator.ct.R
import com.obrator.ct.classes.ApplicationClass
import com.obrator.ct.customCallScreen.CallService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import kotlin.jvm.internal.Ref
import callevents.CallAnsweredListener
import listeners.PurchaseListener
import model.CallInfo
import model.CountryCode
import model.NumberLookup
import app.dialer.PrefsStore
import states.CallStates
import app.task.DispatchRunnable
import ui.ActiveCallListener
import app.dialer.ui.CallScreenClickListener
import ui.HoldingCallListener
import app.obrator.utils.MethodsUtil
import app.obrator.utils.TtsInitListener
import viewmodel.CallViewModel
import java.util.Locale

/**
 * Acts as its own proximity SensorEventListener and as the PurchaseListener that onCreate installs
 * on BillingManager.
 */
class CustomCallScreenActivity : AppCompatActivity(), SensorEventListener, PurchaseListener {
    companion object {
        /**
         * Held in the companion object, so every instance of this activity shares the one value.
         */
        var callAnsweredListener: CallAnsweredListener? = null
    }
    /**
     * Set in onCreate and read with !! only in the ringing branch of updateUi, so that branch
     * needs onCreate to have run first.
     */
    private var audioManager: AudioManager? = null
    private lateinit var sensorManager: SensorManager
    private var proximitySensor: Sensor? = null
    /**
     * Created on the first sensor event and kept for later events. onPause releases it if it is
     * held.
     */
    private var proximityLock : PowerManager.WakeLock? = null
    /**
     * Acquired in onCreate with no timeout, so the screen stays on until onDestroy releases it.
     */
    private lateinit var wakeLock: PowerManager.WakeLock
    var cameraManager: CameraManager? = null
    var cameraId: String? = null
    private var savedKey : String ?= null
    private var stateCode = 0
    private var ended = false
    var isMuted = false
    var isSpeakerOn = false
    /**
     * Starts as CallService.phoneNumber. onCreate then replaces it with the scheme-specific part
     * of the intent data when there is one, so "tel:12345" gives "12345".
     */
    @JvmField var phoneNumber: String? = null
    /**
     * Defaults to "Unknown" when CallService has no name. refreshUi overwrites it with each
     * contact lookup, and both refreshUi and updateUi compare it with "Unknown" to choose what to
     * show or speak.
     */
    private var callerName: String? = null
    /**
     * Holds the OngoingCall.state subscription. onStart and hangUp clear it before subscribing
     * again, and endScreen clears it so no state reaches a finished screen.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created on first use. onCreate observes its callState, and refreshUi asks it to look up
     * numbers that have no contact.
     */
    val viewModel by lazy { CallViewModel() }
    private val bluetoothStateReceiver = BluetoothStateReceiver()

    /**
     * Inflated once with no parent. onCreate, the delayed overlay check and onActivityResult may
     * each call setContentView with this same root, so the views and their listeners survive those
     * calls.
     */
    val binding: ActivityCustomCallScreenBinding by lazy {
        ActivityCustomCallScreenBinding.inflate(layoutInflater, null, false)
    }
    var isOnHold: Boolean = false
    var isBluetoothOn: Boolean = false
    /**
     * Cleared the first time callState delivers null. The dial-code block therefore runs at most
     * once for each activity instance.
     */
    private var isFirstLoad = true

    /**
     * Stores the purchase flag. Only when it turns on is the follow-up intent posted to the main
     * thread, and only while this window is on screen.
     */
    override fun onPurchaseSuccess() {
        // Initialises the preference store before BillingManager reads or writes it.
        PrefsStore.init(ApplicationClass.getContext())
        // When setPremium returns false the method ends here, and no screen is opened.
        if (!BillingManager.setPremium()) return
        // isShown is true only when the root and all its parents are visible, so nothing starts
        // while the call screen is hidden.
        if (window.decorView.rootView.isShown) {
            val openCustomDialogFrag = Intent(
                this,
                SplashActivity::class.java
            )
            Log.d("BillingMannager", "showingUserDialog: ")
            // Posting to the main looper runs the start on the UI thread, whichever thread
            // delivered the purchase callback.
            Handler(Looper.getMainLooper()).post(DispatchRunnable(this, openCustomDialogFrag))
        }
    }

    override fun onPurchaseCleared() {
        // Unlike onPurchaseSuccess, this only writes false to the stored flag and opens nothing.
        PrefsStore.init(ApplicationClass.getContext())
        PrefsStore.putBoolean("idialler_Key", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 123 matches the startActivityForResult call in onCreate's delayed block, which launches
        // only on Q and above. resultCode is ignored; the overlay permission itself is read again
        // instead.
        if (requestCode == 123 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Overlay permission was granted
            if (Settings.canDrawOverlays(this)) {
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        .or(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                        .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                        .or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        .or(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)

                )
                // Sets the same binding root again after the overlay flags, so the layout is shown
                // with them applied.
                setContentView(binding.root)
            }
        }

    }

    /**
     * Applies keep-on and keyguard flags once the window exists. On API 27 and later, lock-screen
     * display and screen turn-on use the activity methods; older versions use the equivalent
     * window flags.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                .or(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        )
        // setTurnScreenOn and setShowWhenLocked exist only from API 27, which is why lower
        // versions take the flag branch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true)
            setShowWhenLocked(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            )
        }
    }

    /**
     * Lint's tag-format warning is suppressed for the tag given below.
     */
    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val powerManager = (getSystemService(Context.POWER_SERVICE) as PowerManager)
        // A bright-screen lock combined with ACQUIRE_CAUSES_WAKEUP switches the display on at the
        // moment of acquire, even when the device was asleep.
        wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                .or(PowerManager.ACQUIRE_CAUSES_WAKEUP), "MyApp:MyTag"
        )
        wakeLock.acquire()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                .or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                .or(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        )
        // The view must be set before any binding view is touched below.
        setContentView(binding.root)
        // From here on, this activity receives BillingManager's purchaseListener callbacks through
        // onPurchaseSuccess and onPurchaseCleared.
        BillingManager.purchaseListener = this
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Null on devices without a proximity sensor. onResume then registers nothing and
        // onSensorChanged never runs.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        phoneNumber = CallService.phoneNumber
        // A null name from CallService becomes "Unknown". This is the marker that the ringing
        // announcement and refreshUi test for.
        callerName = CallService.callerName ?: "Unknown"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            )
        }
        // A stored image URI is used only when the key exists and is not blank. If loading it
        // throws, the default wallpaper is used. A key that is present but blank leaves the image
        // as the layout defines it.
        if (PrefsStore.getPrefs().contains("selectedImage")) {
            if (PrefsStore.getString("selectedImage", "") != "") {
                try {
                binding.apply {
                    parentLayoutBackground.setImageURI(
                        Uri.parse(
                            PrefsStore.getString(
                                "selectedImage",
                                ""
                            )
                        )
                    )
                }
                } catch (ex: java.lang.Exception) {
                binding.apply {
                    parentLayoutBackground.setImageResource(R.drawable.ic_idialer_default_wallpaper)
                }
            }
            }
        } else {
            binding.apply {
                parentLayoutBackground.setImageResource(R.drawable.ic_idialer_default_wallpaper)
            }
        }

        // From API 33 the export flag can be passed. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callActionReceiver, IntentFilter("ActionCall"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(callActionReceiver, IntentFilter("ActionCall"))
        }
        val intentFilter = IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
        // Registered on the application context rather than the activity. Only endScreen
        // unregisters it.
        application.registerReceiver(bluetoothStateReceiver, intentFilter)
        try {
            // With no intent data the !! throws, and the catch keeps the number taken from
            // CallService.
            phoneNumber = intent?.data!!.schemeSpecificPart
        } catch (ex: NullPointerException) {
            Log.e("TESTTAG", "NullPointerException : Number is null in Caller Activity")
        }
        // After 5000 ms the overlay permission is checked. Without it on Q and above, the system
        // settings page for this package is opened and the answer comes back through
        // onActivityResult. With it, or on older versions, the overlay flags are added and the
        // view is set again.
        Handler(Looper.getMainLooper()).postDelayed({

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // For Android 10 and above
                if (!Settings.canDrawOverlays(this)) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.fromParts("package", packageName, null)
                    )
                    startActivityForResult(intent, 123)
                } else {
                    window.addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            .or(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                            .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                            .or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            .or(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)

                    )
                    setContentView(binding.root)
                }
            } else {
                // For lower than Android 10
                 window.addFlags(
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            .or(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                            .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                            .or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            .or(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)

                    )
                    setContentView(binding.root)
            }
        }, 5000)
        // Observed with this activity as lifecycle owner, so values arrive only while it is
        // started. The first null value builds the dial-code list and passes the result to
        // CallScreenDialAction. A CallInfo with a contact name shows the caller card with that
        // name and the current number.
        viewModel.callState
            .observe(this) { callInfo: CallInfo? ->
                if (callInfo == null && isFirstLoad) {
                    isFirstLoad = false
                    val dialAction = CallScreenDialAction(
                        this@CustomCallScreenActivity
                    )
                    // Built inside the observer, so the list exists only for the single first-load
                    // pass.
                    val countryCodes = ArrayList<CountryCode>()
                    countryCodes.add(CountryCode("ad", "376"))
                    countryCodes.add(CountryCode("ae", "971"))
                    countryCodes.add(CountryCode("af", "93"))
                    countryCodes.add(CountryCode("ag", "1"))
                    countryCodes.add(CountryCode("ai", "1"))
                    countryCodes.add(CountryCode("al", "355"))
                    countryCodes.add(CountryCode("am", "374"))
                    countryCodes.add(CountryCode("ao", "244"))
                    countryCodes.add(CountryCode("aq", "672"))
                    countryCodes.add(CountryCode("ar", "54"))
                    countryCodes.add(CountryCode("as", "1"))
                    countryCodes.add(CountryCode("at", "43"))
                    countryCodes.add(CountryCode("au", "61"))
                    countryCodes.add(CountryCode("aw", "297"))
                    countryCodes.add(CountryCode("ax", "358"))
                    countryCodes.add(CountryCode("az", "994"))
                    countryCodes.add(CountryCode("ba", "387"))
                    countryCodes.add(CountryCode("bb", "1"))
                    countryCodes.add(CountryCode("bd", "880"))
                    countryCodes.add(CountryCode("be", "32"))
                    countryCodes.add(CountryCode("bf", "226"))
                    countryCodes.add(CountryCode("bg", "359"))
                    countryCodes.add(CountryCode("bh", "973"))
                    countryCodes.add(CountryCode("bi", "257"))
                    countryCodes.add(CountryCode("bj", "229"))
                    countryCodes.add(CountryCode("bl", "590"))
                    countryCodes.add(CountryCode("bm", "1"))
                    countryCodes.add(CountryCode("bn", "673"))
                    countryCodes.add(CountryCode("bo", "591"))
                    countryCodes.add(CountryCode("br", "55"))
                    countryCodes.add(CountryCode("bs", "1"))
                    countryCodes.add(CountryCode("bt", "975"))
                    countryCodes.add(CountryCode("bw", "267"))
                    countryCodes.add(CountryCode("by", "375"))
                    countryCodes.add(CountryCode("bz", "501"))
                    countryCodes.add(CountryCode("ca", "1"))
                    countryCodes.add(CountryCode("cc", "61"))
                    countryCodes.add(CountryCode("cd", "243"))
                    countryCodes.add(CountryCode("cf", "236"))
                    countryCodes.add(CountryCode("cg", "242"))
                    countryCodes.add(CountryCode("ch", "41"))
                    countryCodes.add(CountryCode("ci", "225"))
                    countryCodes.add(CountryCode("ck", "682"))
                    countryCodes.add(CountryCode("cl", "56"))
                    countryCodes.add(CountryCode("cm", "237"))
                    countryCodes.add(CountryCode("cn", "86"))
                    countryCodes.add(CountryCode("co", "57"))
                    countryCodes.add(CountryCode("cr", "506"))
                    countryCodes.add(CountryCode("cu", "53"))
                    countryCodes.add(CountryCode("cv", "238"))
                    countryCodes.add(CountryCode("cw", "599"))
                    countryCodes.add(CountryCode("cx", "61"))
                    countryCodes.add(CountryCode("cy", "357"))
                    countryCodes.add(CountryCode("cz", "420"))
                    countryCodes.add(CountryCode("de", "49"))
                    countryCodes.add(CountryCode("dj", "253"))
                    countryCodes.add(CountryCode("dk", "45"))
                    countryCodes.add(CountryCode("dm", "1"))
                    countryCodes.add(CountryCode("do", "1"))
                    countryCodes.add(CountryCode("dz", "213"))
                    countryCodes.add(CountryCode("ec", "593"))
                    countryCodes.add(CountryCode("ee", "372"))
                    countryCodes.add(CountryCode("eg", "20"))
                    countryCodes.add(CountryCode("er", "291"))
                    countryCodes.add(CountryCode("es", "34"))
                    countryCodes.add(CountryCode("et", "251"))
                    countryCodes.add(CountryCode("fi", "358"))
                    countryCodes.add(CountryCode("fj", "679"))
                    countryCodes.add(CountryCode("fk", "500"))
                    countryCodes.add(CountryCode("fm", "691"))
                    countryCodes.add(CountryCode("fo", "298"))
                    countryCodes.add(CountryCode("fr", "33"))
                    countryCodes.add(CountryCode("ga", "241"))
                    countryCodes.add(CountryCode("gb", "44"))
                    countryCodes.add(CountryCode("gd", "1"))
                    countryCodes.add(CountryCode("ge", "995"))
                    countryCodes.add(CountryCode("gf", "594"))
                    countryCodes.add(CountryCode("gh", "233"))
                    countryCodes.add(CountryCode("gi", "350"))
                    countryCodes.add(CountryCode("gl", "299"))
                    countryCodes.add(CountryCode("gm", "220"))
                    countryCodes.add(CountryCode("gn", "224"))
                    countryCodes.add(CountryCode("gp", "590"))
                    countryCodes.add(CountryCode("gq", "240"))
                    countryCodes.add(CountryCode("gr", "30"))
                    countryCodes.add(CountryCode("gt", "502"))
                    countryCodes.add(CountryCode("gu", "1"))
                    countryCodes.add(CountryCode("gw", "245"))
                    countryCodes.add(CountryCode("gy", "592"))
                    countryCodes.add(CountryCode("hk", "852"))
                    countryCodes.add(CountryCode("hn", "504"))
                    countryCodes.add(CountryCode("hr", "385"))
                    countryCodes.add(CountryCode("ht", "509"))
                    countryCodes.add(CountryCode("hu", "36"))
                    countryCodes.add(CountryCode("id", "62"))
                    countryCodes.add(CountryCode("ie", "353"))
                    countryCodes.add(CountryCode("il", "972"))
                    countryCodes.add(CountryCode("im", "44"))
                    countryCodes.add(CountryCode("is", "354"))
                    countryCodes.add(CountryCode("in", "91"))
                    countryCodes.add(CountryCode("io", "246"))
                    countryCodes.add(CountryCode("iq", "964"))
                    countryCodes.add(CountryCode("ir", "98"))
                    countryCodes.add(CountryCode("it", "39"))
                    countryCodes.add(CountryCode("je", "44"))
                    countryCodes.add(CountryCode("jm", "1"))
                    countryCodes.add(CountryCode("jo", "962"))
                    countryCodes.add(CountryCode("jp", "81"))
                    countryCodes.add(CountryCode("ke", "254"))
                    countryCodes.add(CountryCode("kg", "996"))
                    countryCodes.add(CountryCode("kh", "855"))
                    countryCodes.add(CountryCode("ki", "686"))
                    countryCodes.add(CountryCode("km", "269"))
                    countryCodes.add(CountryCode("kn", "1"))
                    countryCodes.add(CountryCode("kp", "850"))
                    countryCodes.add(CountryCode("kr", "82"))
                    countryCodes.add(CountryCode("kw", "965"))
                    countryCodes.add(CountryCode("ky", "1"))
                    countryCodes.add(CountryCode("kz", "7"))
                    countryCodes.add(CountryCode("la", "856"))
                    countryCodes.add(CountryCode("lb", "961"))
                    countryCodes.add(CountryCode("lc", "1"))
                    countryCodes.add(CountryCode("li", "423"))
                    countryCodes.add(CountryCode("lk", "94"))
                    countryCodes.add(CountryCode("lr", "231"))
                    countryCodes.add(CountryCode("ls", "266"))
                    countryCodes.add(CountryCode("lt", "370"))
                    countryCodes.add(CountryCode("lu", "352"))
                    countryCodes.add(CountryCode("lv", "371"))
                    countryCodes.add(CountryCode("ly", "218"))
                    countryCodes.add(CountryCode("ma", "212"))
                    countryCodes.add(CountryCode("mc", "377"))
                    countryCodes.add(CountryCode("md", "373"))
                    countryCodes.add(CountryCode("me", "382"))
                    countryCodes.add(CountryCode("mf", "590"))
                    countryCodes.add(CountryCode("mg", "261"))
                    countryCodes.add(CountryCode("mh", "692"))
                    countryCodes.add(CountryCode("mk", "389"))
                    countryCodes.add(CountryCode("ml", "223"))
                    countryCodes.add(CountryCode("mm", "95"))
                    countryCodes.add(CountryCode("mn", "976"))
                    countryCodes.add(CountryCode("mo", "853"))
                    countryCodes.add(CountryCode("mp", "1"))
                    countryCodes.add(CountryCode("mq", "596"))
                    countryCodes.add(CountryCode("mr", "222"))
                    countryCodes.add(CountryCode("ms", "1"))
                    countryCodes.add(CountryCode("mt", "356"))
                    countryCodes.add(CountryCode("mu", "230"))
                    countryCodes.add(CountryCode("mv", "960"))
                    countryCodes.add(CountryCode("mw", "265"))
                    countryCodes.add(CountryCode("mx", "52"))
                    countryCodes.add(CountryCode("my", "60"))
                    countryCodes.add(CountryCode("mz", "258"))
                    countryCodes.add(CountryCode("na", "264"))
                    countryCodes.add(CountryCode("nc", "687"))
                    countryCodes.add(CountryCode("ne", "227"))
                    countryCodes.add(CountryCode("nf", "672"))
                    countryCodes.add(CountryCode("ng", "234"))
                    countryCodes.add(CountryCode("ni", "505"))
                    countryCodes.add(CountryCode("nl", "31"))
                    countryCodes.add(CountryCode("no", "47"))
                    countryCodes.add(CountryCode("np", "977"))
                    countryCodes.add(CountryCode("nr", "674"))
                    countryCodes.add(CountryCode("nu", "683"))
                    countryCodes.add(CountryCode("nz", "64"))
                    countryCodes.add(CountryCode("om", "968"))
                    countryCodes.add(CountryCode("pa", "507"))
                    countryCodes.add(CountryCode("pe", "51"))
                    countryCodes.add(CountryCode("pf", "689"))
                    countryCodes.add(CountryCode("pg", "675"))
                    countryCodes.add(CountryCode("ph", "63"))
                    countryCodes.add(CountryCode("pk", "92"))
                    countryCodes.add(CountryCode("pl", "48"))
                    countryCodes.add(CountryCode("pm", "508"))
                    countryCodes.add(CountryCode("pn", "870"))
                    countryCodes.add(CountryCode("pr", "1"))
                    countryCodes.add(CountryCode("ps", "970"))
                    countryCodes.add(CountryCode("pt", "351"))
                    countryCodes.add(CountryCode("pw", "680"))
                    countryCodes.add(CountryCode("py", "595"))
                    countryCodes.add(CountryCode("qa", "974"))
                    countryCodes.add(CountryCode("re", "262"))
                    countryCodes.add(CountryCode("ro", "40"))
                    countryCodes.add(CountryCode("rs", "381"))
                    countryCodes.add(CountryCode("ru", "7"))
                    countryCodes.add(CountryCode("rw", "250"))
                    countryCodes.add(CountryCode("sa", "966"))
                    countryCodes.add(CountryCode("sb", "677"))
                    countryCodes.add(CountryCode("sc", "248"))
                    countryCodes.add(CountryCode("sd", "249"))
                    countryCodes.add(CountryCode("se", "46"))
                    countryCodes.add(CountryCode("sg", "65"))
                    countryCodes.add(CountryCode("sh", "290"))
                    countryCodes.add(CountryCode("si", "386"))
                    countryCodes.add(CountryCode("sk", "421"))
                    countryCodes.add(CountryCode("sl", "232"))
                    countryCodes.add(CountryCode("sm", "378"))
                    countryCodes.add(CountryCode("sn", "221"))
                    countryCodes.add(CountryCode("so", "252"))
                    countryCodes.add(CountryCode("sr", "597"))
                    countryCodes.add(CountryCode("ss", "211"))
                    countryCodes.add(CountryCode("st", "239"))
                    countryCodes.add(CountryCode("sv", "503"))
                    countryCodes.add(CountryCode("sx", "1"))
                    countryCodes.add(CountryCode("sy", "963"))
                    countryCodes.add(CountryCode("sz", "268"))
                    countryCodes.add(CountryCode("tc", "1"))
                    countryCodes.add(CountryCode("td", "235"))
                    countryCodes.add(CountryCode("tg", "228"))
                    countryCodes.add(CountryCode("th", "66"))
                    countryCodes.add(CountryCode("tj", "992"))
                    countryCodes.add(CountryCode("tk", "690"))
                    countryCodes.add(CountryCode("tl", "670"))
                    countryCodes.add(CountryCode("tm", "993"))
                    countryCodes.add(CountryCode("tn", "216"))
                    countryCodes.add(CountryCode("to", "676"))
                    countryCodes.add(CountryCode("tr", "90"))
                    countryCodes.add(CountryCode("tt", "1"))
                    countryCodes.add(CountryCode("tv", "688"))
                    countryCodes.add(CountryCode("tw", "886"))
                    countryCodes.add(CountryCode("tz", "255"))
                    countryCodes.add(CountryCode("ua", "380"))
                    countryCodes.add(CountryCode("ug", "256"))
                    countryCodes.add(CountryCode("us", "1"))
                    countryCodes.add(CountryCode("uy", "598"))
                    countryCodes.add(CountryCode("uz", "998"))
                    countryCodes.add(CountryCode("va", "379"))
                    countryCodes.add(CountryCode("vc", "1"))
                    countryCodes.add(CountryCode("ve", "58"))
                    countryCodes.add(CountryCode("vg", "1"))
                    countryCodes.add(CountryCode("vi", "1"))
                    countryCodes.add(CountryCode("vn", "84"))
                    countryCodes.add(CountryCode("vu", "678"))
                    countryCodes.add(CountryCode("wf", "681"))
                    countryCodes.add(CountryCode("ws", "685"))
                    countryCodes.add(CountryCode("xk", "383"))
                    countryCodes.add(CountryCode("ye", "967"))
                    countryCodes.add(CountryCode("yt", "262"))
                    countryCodes.add(CountryCode("za", "27"))
                    countryCodes.add(CountryCode("zm", "260"))
                    countryCodes.add(CountryCode("zw", "263"))
                    // networkCountryIso is the lowercase two-letter code of the network the phone
                    // is registered on, compared against the first field of each entry. It is
                    // empty with no network, so then nothing matches. Each match calls
                    // invoke(true, ...) with that entry's dial code. Several entries share a
                    // dial code, for example "us" and "ca" both give "1".
                    for (countryCode in countryCodes) {
                        // The TelephonyManager is fetched and networkCountryIso read again for
                        // every entry, once per pass of the loop.
                        if (countryCode.isoCode == (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso) {
                            dialAction.invoke(true, countryCode.dialCode)
                        }
                    }
                    // This runs after the loop whatever the loop did, so a match is always
                    // followed by invoke(false, ""). CallScreenDialAction receives both calls in
                    // that order.
                    dialAction.invoke(false, "")
                } else {
                    // When there is no contact name nothing changes, and the caller card keeps
                    // whatever visibility the layout gives it.
                    val displayName = callInfo?.contact?.name
                    if (displayName != null) {
                        // displayName is already non-null here, so appending "" gives the same
                        // text as a plain String.
                        val finalName = callInfo!!.contact?.name + ""
                        binding.cardViewTureCaller.visibility =
                            View.VISIBLE
                        binding.tvUnknownCallerName.text =
                            finalName
                        // Shows the phoneNumber field. A null number makes the text empty.
                        binding.tvUnknownCallerNumber.text =
                            phoneNumber
                    }
                }
            }

        // The close icon on the caller card gets its own listener, which is given the binding.
        binding.imgTrueCallerCross.setOnClickListener(ScreenClickListener(binding))
        // Each button passes a code from 0 to 7 to CallScreenClickListener (decline and end call
        // share 3). The code is the only argument that differs between them.
        binding.answer.setOnClickListener(
            CallScreenClickListener(
                this,
                2
            )
        )
        binding.hangup.setOnClickListener(
            CallScreenClickListener(
                this,
                3
            )
        )
        binding.callEndButton.setOnClickListener(
            CallScreenClickListener(
                this,
                3
            )
        )
        // Mute goes through DetailClickListener with the binding instead of a code. toggleMute
        // reaches the same listener through performClick.
        binding.muteButton.setOnClickListener(DetailClickListener(this, binding))
        binding.speakerButton.setOnClickListener(
            CallScreenClickListener(
                this,
                5
            )
        )
        binding.BluetoothButton.setOnClickListener(
            CallScreenClickListener(
                this,
                6
            )
        )
        binding.keypadButton.setOnClickListener(
            CallScreenClickListener(
                this,
                7
            )
        )
        binding.callhold.setOnClickListener(
            CallScreenClickListener(
                this,
                0
            )
        )
        binding.addCall.setOnClickListener(
            CallScreenClickListener(
                this,
                1
            )
        )
        // One shared listener instance handles merge. updateUi shows this button when more than
        // one call exists.
        binding.MergeButton.setOnClickListener(MergeClickListener.listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the screen lock taken in onCreate. The receivers are not touched here; only
        // endScreen unregisters them.
        wakeLock.release()
    }

    /**
     * Registered in onCreate for "ActionCall". It expects the intent to carry extras. Only the
     * "actionEndCall" value of "actionname" has an effect, which is to call hangUp; other values
     * are ignored.
     */
    val callActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras!!
            val actionName = extras.getString("actionname")
            if (actionName == "actionEndCall") {
                hangUp()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops sensor events while the screen is not in the foreground.
        sensorManager.unregisterListener(this)
        // A held proximity lock is let go too; after onResume the next near reading takes it again.
        if (proximityLock?.isHeld == true) proximityLock?.release()
    }

    override fun onResume() {
        super.onResume()
        // Registers only when a sensor was found, at normal delay, so events start again after
        // every resume.
        if (proximitySensor != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {

        // values[0] is the distance in centimetres. Every value above 0 counts as far, so a sensor
        // reporting 0 then 5 first acquires the lock and then releases it.
        val distance: Float = event.values[0]

        // Reuse one lock so that a lock acquired earlier can be released later
        if (proximityLock == null) {
            // While a PROXIMITY_SCREEN_OFF_WAKE_LOCK is held, the system turns the display off
            // whenever the sensor reports near.
            proximityLock = (getSystemService(POWER_SERVICE) as PowerManager).newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                "simplewakelock:wakelocktag"
            )
        }

        // The isHeld checks stop the lock being acquired twice or released when it is not held.
        if (distance <= 0) {
            if(!proximityLock!!.isHeld) proximityLock?.acquire()
        }

        if (distance > 0) {
            if(proximityLock!!.isHeld) proximityLock?.release()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onStart() {
        super.onStart()
        // Starts CallService on every start. Its phoneNumber, callerName and incomingCall are read
        // elsewhere in this class.
        startService(Intent(this@CustomCallScreenActivity, CallService::class.java))
        Log.d("ndnfdndnjnfjf", "onStart: ")
            try {
                // The subscription of an earlier start is dropped first, so one follows the call.
                disposables.clear()
                // Every emitted state goes to refreshUi, which itself calls updateUi.
                disposables.add(
                    OngoingCall.state
                        .subscribe(::refreshUi)
                )
                Log.d("ndnfdndnjnfjf", "onStart: ")
            } catch (ex: OnErrorNotImplementedException) {
                ex.printStackTrace()
            }
    }

    /**
     * Clears the shared call first and resets the state handler, then drops the subscription so no
     * later state reaches this screen. Receivers are unregistered before finish.
     */
    private fun endScreen() {
        OngoingCall.clear()
        ApplicationClass.callStateHandler().reset()
        disposables.clear()
        Log.e("TESTTAG", "updateUi: Ending Screen on state Disconnected")
        try {
            // Unregistering a receiver that is no longer registered throws
            // IllegalArgumentException. The catch makes a second endScreen call harmless.
            application.unregisterReceiver(bluetoothStateReceiver)
            unregisterReceiver(callActionReceiver)
        } catch (e: NullPointerException) {
        } catch (e: IllegalArgumentException) {
        }
        finish()
    }

    /**
     * Does the side effects for one state; visibility is left to refreshUi. After hangUp with
     * several calls, the subscription calls this directly instead of through refreshUi.
     */
    fun updateUi(state: Int) {
        if (state == Call.STATE_ACTIVE) {
            // While active, an ActiveCallListener for this screen becomes the state handler's
            // listener, and hold, add-call and Bluetooth are made clickable again with white
            // labels.
            ApplicationClass.callStateHandler().setListener(
                ActiveCallListener(
                    this@CustomCallScreenActivity,
                    state
                )
            )
            // The merge button is shown only with at least two calls, and no branch here hides it
            // again.
            if (OngoingCall.calls!!.size > 1) {
                binding.MergeButton.visibility = View.VISIBLE
            }
            binding.apply {
                callhold.isClickable = true
                addCall.isClickable = true
                BluetoothButton.isClickable = true
                // "#FFFFFFFF" is opaque white. The dialing branch uses "#4DF5F5F5", whose alpha of
                // 0x4D (77 of 255) draws the labels at about 30% opacity.
                tvHoldText.setTextColor(Color.parseColor("#FFFFFFFF"))
                tvBluetoothText.setTextColor(Color.parseColor("#FFFFFFFF"))
                tvAddcallText.setTextColor(Color.parseColor("#FFFFFFFF"))
                addCall.setImageResource(R.drawable.ic_addcall)

            }
        }
        // While holding, a HoldingCallListener takes over, and only the add-call look is restored.
        // Clickability stays as the previous state left it.
        if (state == Call.STATE_HOLDING) {
            ApplicationClass.callStateHandler().setListener(
                HoldingCallListener(
                    this@CustomCallScreenActivity,
                    state
                )
            )
            binding.apply {
                tvAddcallText.setTextColor(Color.parseColor("#FFFFFFFF"))
                addCall.setImageResource(R.drawable.ic_addcall)

            }
        }
        // While dialing, hold, add-call and Bluetooth are made unclickable and get disabled icons
        // and faded labels. The active branch turns them back on.
        if (state == Call.STATE_DIALING) {
            binding.apply {
                callhold.isClickable = false
                addCall.isClickable = false
                BluetoothButton.isClickable = false
                tvAddcallText.setTextColor(Color.parseColor("#4DF5F5F5"))
                tvHoldText.setTextColor(Color.parseColor("#4DF5F5F5"))
                tvBluetoothText.setTextColor(Color.parseColor("#4DF5F5F5"))
                callhold.setImageResource(R.drawable.ic_call_hold_disabled)
                addCall.setImageResource(R.drawable.ic_addcall_disabled)
                BluetoothButton.setImageResource(R.drawable.ic_bluetooth_disabled)
                BluetoothButton.setBackgroundResource(R.drawable.call_screen_buttons_background)
                callhold.setBackgroundResource(R.drawable.call_screen_buttons_background)
                addCall.setBackgroundResource(R.drawable.call_screen_buttons_background)
            }
        }
        // Incoming or outgoing, with ended true or false, a disconnect always reaches endScreen.
        if (state == Call.STATE_DISCONNECTED) {
            if (com.obrator.ct.customCallScreen.CallService.incomingCall == true) {
                endScreen()
            } else {
                if (ended) {
                    endScreen()
                } else {
                    endScreen()
                }
            }
        }
        if (state == Call.STATE_RINGING) {
            // The announcement plays only when "call_announcer" exists and is 1. If the name is
            // "Unknown" it speaks CallService.phoneNumber, otherwise CallService.callerName.
            if (PrefsStore.getPrefs().contains("call_announcer")) {
                PrefsStore.init(ApplicationClass.getContext())
                if (PrefsStore.getInt("call_announcer", 0) == 1) {
                    if (callerName == "Unknown") {
                        // The Ref holder is passed to TtsInitListener before the constructor
                        // returns. Its element is set straight after, so the listener can reach
                        // the engine once initialisation finishes.
                        val textToSpeech = Ref.ObjectRef<TextToSpeech>()
                        textToSpeech.element =
                            TextToSpeech(
                                this,
                                TtsInitListener(
                                    textToSpeech,
                                    audioManager!!,
                                    "Incoming call from " + com.obrator.ct.customCallScreen.CallService.phoneNumber!!
                                )
                            )
                    } else {
                        val textToSpeech = Ref.ObjectRef<TextToSpeech>()
                        textToSpeech.element =
                            TextToSpeech(
                                this,
                                TtsInitListener(
                                    textToSpeech,
                                    audioManager!!,
                                    "Incoming call from " + com.obrator.ct.customCallScreen.CallService.callerName!!
                                )
                            )
                    }
                }
            }
            // Ringing also adds translucent-status to the lock-screen and turn-on flags, so the
            // screen lights up for each ringing update.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                .or(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS))
        }
    }

    fun hangUp() {
        try {
            // The current call is disconnected. With more than one call, OngoingCall is also
            // cleared, so that call's end does not close the screen, and the subscription is
            // rebuilt, this time feeding updateUi rather than refreshUi. A null anywhere is
            // swallowed and leaves the call as it was.
            if (OngoingCall.calls!!.size > 1) {
                OngoingCall.currentCall?.disconnect()
                OngoingCall.clear()
                disposables.clear()
                try {
                    disposables.add(
                        OngoingCall.state
                            .subscribe(::updateUi)
                    )
                } catch (ex: OnErrorNotImplementedException) {
                    ex.printStackTrace()
                }
            } else {
                // With a single call the disconnect is only requested here. The screen closes
                // later, when OngoingCall.state emits DISCONNECTED and updateUi runs endScreen.
                OngoingCall.currentCall?.disconnect()
            }
        } catch (ex: java.lang.NullPointerException) {
        }
    }

    /** Same as a tap on the mute button. */
    fun toggleMute() {
        binding.muteButton.performClick()
    }

    /** Routes the call audio to Bluetooth (on) or back to the earpiece (off). */
    fun setBluetoothRoute(on: Boolean) {
        // Does nothing when OngoingCall.service is null. "Off" always means the earpiece, even if
        // the speaker was on before.
        OngoingCall.service?.setAudioRoute(
            if (on) android.telecom.CallAudioState.ROUTE_BLUETOOTH else android.telecom.CallAudioState.ROUTE_EARPIECE
        )
    }

    /**
     * Returns true when the adapter is already in the requested state. Otherwise it returns what
     * enable or disable returns, which reports whether the change was started, not whether it has
     * finished.
     */
    @SuppressLint("MissingPermission")
    fun setBluetooth(enable: Boolean): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val isEnabled = bluetoothAdapter.isEnabled
        if (enable && !isEnabled) {
            return bluetoothAdapter.enable()
        } else if (!enable && isEnabled) {
            return bluetoothAdapter.disable()
        }
        return true
    }

    /**
     * Called for each emitted state. It looks up the contact name for phoneNumber, runs updateUi,
     * writes the state and caller text, then sets visibility. For example, a state name of
     * "DIALING" is lowercased to "dialing" and shown as "Dialing".
     */
    fun refreshUi(state: Int) {
        // A NullPointerException anywhere in this block is caught and ignored, so the remaining
        // text and visibility updates are skipped for that state.
        try {
            callerName = MethodsUtil.getContactName(
                this,
                MethodsUtil.getContactIdByNumber(contentResolver, phoneNumber.orEmpty())
            )
            updateUi(state)
            // With no contact, a number lookup is started and the text has three lines: state,
            // "Unknown" and the number. A known contact gives two lines, state and name.
            if (callerName == "Unknown") {
                viewModel.lookupNumber(
                    NumberLookup(
                        phoneNumber.toString()
                    )
                )
                val callName =
                    CallStates.getStateName(state)
                        .lowercase()
                val finalCallName = StringBuilder()
                if (callName.isNotEmpty()) {
                    val firstChar = callName[0]
                    if (Character.isLowerCase(firstChar)) {
                        // Only the first character is title-cased, using the default locale; the
                        // rest stays lowercase.
                        finalCallName.append(firstChar.titlecase(Locale.getDefault()))
                    } else {
                        finalCallName.append(firstChar)
                    }
                    finalCallName.append(callName.substring(1))
                }
                binding.callInfo.text = StringBuilder("${finalCallName}\n${callerName}\n${phoneNumber}")
            } else {
                val callName = CallStates.getStateName(state).lowercase()
                val capitalizeName = StringBuilder()
                if (callName.isNotEmpty()) {
                    val callNameChar = callName[0]
                    if (Character.isLowerCase(callNameChar)) {
                        capitalizeName.append(callNameChar.titlecase(Locale.getDefault()))
                    } else {
                        capitalizeName.append(callNameChar)
                    }
                    capitalizeName.append(callName.substring(1))
                }
                binding.callInfo.text = StringBuilder("${capitalizeName}\n${callerName}")
            }
            // The timer shows only while active or holding, and the in-call controls also while
            // dialing. For DIALING the end button and controls show, while the timer and
            // answer/decline are gone. For RINGING only answer and decline show.
            val timerStates = listOf(Call.STATE_ACTIVE, Call.STATE_HOLDING)
            val controlStates = listOf(
                Call.STATE_ACTIVE,
                Call.STATE_HOLDING,
                Call.STATE_DIALING,
            )

            binding.apply {
                // Answer, decline and their labels appear only while ringing. Any other state
                // hides them.
                answer.visibility = if (state == Call.STATE_RINGING) View.VISIBLE else View.GONE
                hangup.visibility = if (state == Call.STATE_RINGING) View.VISIBLE else View.GONE
                tvDeclineText.visibility =
                    if (state == Call.STATE_RINGING) View.VISIBLE else View.GONE
                tvAnswerText.visibility = if (state == Call.STATE_RINGING) View.VISIBLE else View.GONE
                callTimer.visibility = if (timerStates.contains(state)) View.VISIBLE else View.GONE
                callEndButton.visibility =
                    if (controlStates.contains(state)) View.VISIBLE else View.GONE
                tvMuteText.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                tvKeypadText.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                tvSpeakerText.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                tvAddcallText.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                tvHoldText.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                tvBluetoothText.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                callhold.visibility =
                    if (controlStates.contains(state)) View.VISIBLE else View.GONE
                addCall.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                BluetoothButton.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                speakerButton.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                muteButton.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
                keypadButton.visibility = if (controlStates.contains(state)) View.VISIBLE else View.GONE
            }
        } catch (ex: NullPointerException) {
        }
    }

    /**
     * Registered in onCreate for Bluetooth adapter state changes and unregistered in endScreen.
     * Its onReceive takes no action.
     */
    private class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }
}
