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
import base.BaseCallActivity
import app.billing.BillingManager
import app.binding.CallScreenBinding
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
import callevents.LoopBreaker
import listeners.PurchaseListener
import model.CallInfo
import model.CountryCode as ImageRequestBuilder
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
 * Call screen shown over the lock screen. It follows OngoingCall state, holds a screen wake lock
 * for its lifetime, drives a proximity lock while resumed and receives purchase callbacks.
 */
class CustomCallScreenActivity : BaseCallActivity(), SensorEventListener, PurchaseListener {
    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance of this activity.
         */
        var callAnsweredListener: LoopBreaker? = null
    }
    private var audioManager: AudioManager? = null
    private lateinit var sensorManager: SensorManager
    private var proximitySensor: Sensor? = null
    private var proximityLock : PowerManager.WakeLock? = null
    private lateinit var wakeLock: PowerManager.WakeLock
    var cameraManager: CameraManager? = null
    var cameraId: String? = null
    private var savedKey : String ?= null
    private var stateCode = 0
    private var ended = false
    var isMuted = false
    var isSpeakerOn = false
    @JvmField var phoneNumber: String? = null
    private var callerName: String? = null
    private val disposables = CompositeDisposable()
    val viewModel by lazy { CallViewModel() }
    private val bluetoothStateReceiver = BluetoothStateReceiver()

    /**
     * Inflated once. Every setContentView call in this class reuses these same views along with
     * the listeners set on them.
     */
    val binding: CallScreenBinding by lazy {
        CallScreenBinding.inflate(layoutInflater, null, false)
    }
    var isOnHold: Boolean = false
    var isBluetoothOn: Boolean = false
    private var isFirstLoad = true

    /**
     * Stores the purchase flag. Only when it turns on is the follow-up intent posted to the main
     * thread, and only while this window is on screen.
     */
    override fun onPurchaseSuccess() {
        PrefsStore.init(ApplicationClass.getContext())
        if (!BillingManager.setPremium()) return
        if (window.decorView.rootView.isShown) {
            val openCustomDialogFrag = Intent(
                this,
                SplashActivity::class.java
            )
            Log.d("BillingMannager", "showingUserDialog: ")
            Handler(Looper.getMainLooper()).post(DispatchRunnable(this, openCustomDialogFrag))
        }
    }

    /**
     * Clears the same flag that onPurchaseSuccess sets.
     */
    override fun onPurchaseCleared() {
        PrefsStore.init(ApplicationClass.getContext())
        PrefsStore.putBoolean2("idialler_Key", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 123 matches the request started by the delayed check in onCreate. Flags and content are
        // applied only if overlay permission was actually granted on return.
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
                setContentView(binding.root)
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                .or(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        )
        // From Android 8.1 these activity methods replace the deprecated FLAG_SHOW_WHEN_LOCKED and
        // FLAG_TURN_SCREEN_ON window flags. Older releases still need the flags.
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

    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val powerManager = (getSystemService(Context.POWER_SERVICE) as PowerManager)
        // This lock is acquired without a timeout and released only in onDestroy, so the screen
        // stays bright for the activity's whole life. ACQUIRE_CAUSES_WAKEUP turns the screen on at
        // the moment of acquiring.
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
        setContentView(binding.root)
        // From here on, this activity receives BillingManager's purchaseListener callbacks through
        // onPurchaseSuccess and onPurchaseCleared.
        BillingManager.purchaseListener = this
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        phoneNumber = CallService.phoneNumber
        // callerName falls back to the literal "Unknown". The ringing announcer and refreshUi
        // compare against that exact string.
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
        // A stored URI that fails to load falls back to the default wallpaper. A key holding an
        // empty string sets nothing and leaves the layout's own background.
        if (PrefsStore.getPrefs().contains("selectedImage")) {
            if (PrefsStore.getString2("selectedImage", "") != "") {
                try {
                binding.apply {
                    parentLayoutBackground.setImageURI(
                        Uri.parse(
                            PrefsStore.getString2(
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

        // From Android 13 a receiver registered at runtime must state whether it is exported.
        // RECEIVER_NOT_EXPORTED limits "ActionCall" to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callActionReceiver, IntentFilter("ActionCall"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(callActionReceiver, IntentFilter("ActionCall"))
        }
        val intentFilter = IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
        // Registered on the application context, so the receiver outlives this activity until
        // endScreen unregisters it.
        application.registerReceiver(bluetoothStateReceiver, intentFilter)
        try {
            // A dial intent such as "tel:12345" yields "12345" and replaces the number taken from
            // CallService. With no data the null is caught and the CallService number stays.
            phoneNumber = intent?.data!!.schemeSpecificPart
        } catch (ex: NullPointerException) {
            Log.e("TESTTAG", "NullPointerException : Number is null in Caller Activity")
        }
        // After 5000 ms, Android 10 and later without overlay permission are sent to the system
        // settings page for this package. The result comes back to onActivityResult under request
        // code 123. Otherwise the show-when-locked flags are added and the same binding root is
        // set again.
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
        viewModel.callState
            .observe(this) { callInfo: CallInfo? ->
                if (callInfo == null && isFirstLoad) {
                    isFirstLoad = false
                    val callScreenUITask = CallScreenDialAction(
                        this@CustomCallScreenActivity
                    )
                    val countryCodes = ArrayList<ImageRequestBuilder>()
                    countryCodes.add(ImageRequestBuilder("ad", "376"))
                    countryCodes.add(ImageRequestBuilder("ae", "971"))
                    countryCodes.add(ImageRequestBuilder("af", "93"))
                    countryCodes.add(ImageRequestBuilder("ag", "1"))
                    countryCodes.add(ImageRequestBuilder("ai", "1"))
                    countryCodes.add(ImageRequestBuilder("al", "355"))
                    countryCodes.add(ImageRequestBuilder("am", "374"))
                    countryCodes.add(ImageRequestBuilder("ao", "244"))
                    countryCodes.add(ImageRequestBuilder("aq", "672"))
                    countryCodes.add(ImageRequestBuilder("ar", "54"))
                    countryCodes.add(ImageRequestBuilder("as", "1"))
                    countryCodes.add(ImageRequestBuilder("at", "43"))
                    countryCodes.add(ImageRequestBuilder("au", "61"))
                    countryCodes.add(ImageRequestBuilder("aw", "297"))
                    countryCodes.add(ImageRequestBuilder("ax", "358"))
                    countryCodes.add(ImageRequestBuilder("az", "994"))
                    countryCodes.add(ImageRequestBuilder("ba", "387"))
                    countryCodes.add(ImageRequestBuilder("bb", "1"))
                    countryCodes.add(ImageRequestBuilder("bd", "880"))
                    countryCodes.add(ImageRequestBuilder("be", "32"))
                    countryCodes.add(ImageRequestBuilder("bf", "226"))
                    countryCodes.add(ImageRequestBuilder("bg", "359"))
                    countryCodes.add(ImageRequestBuilder("bh", "973"))
                    countryCodes.add(ImageRequestBuilder("bi", "257"))
                    countryCodes.add(ImageRequestBuilder("bj", "229"))
                    countryCodes.add(ImageRequestBuilder("bl", "590"))
                    countryCodes.add(ImageRequestBuilder("bm", "1"))
                    countryCodes.add(ImageRequestBuilder("bn", "673"))
                    countryCodes.add(ImageRequestBuilder("bo", "591"))
                    countryCodes.add(ImageRequestBuilder("br", "55"))
                    countryCodes.add(ImageRequestBuilder("bs", "1"))
                    countryCodes.add(ImageRequestBuilder("bt", "975"))
                    countryCodes.add(ImageRequestBuilder("bw", "267"))
                    countryCodes.add(ImageRequestBuilder("by", "375"))
                    countryCodes.add(ImageRequestBuilder("bz", "501"))
                    countryCodes.add(ImageRequestBuilder("ca", "1"))
                    countryCodes.add(ImageRequestBuilder("cc", "61"))
                    countryCodes.add(ImageRequestBuilder("cd", "243"))
                    countryCodes.add(ImageRequestBuilder("cf", "236"))
                    countryCodes.add(ImageRequestBuilder("cg", "242"))
                    countryCodes.add(ImageRequestBuilder("ch", "41"))
                    countryCodes.add(ImageRequestBuilder("ci", "225"))
                    countryCodes.add(ImageRequestBuilder("ck", "682"))
                    countryCodes.add(ImageRequestBuilder("cl", "56"))
                    countryCodes.add(ImageRequestBuilder("cm", "237"))
                    countryCodes.add(ImageRequestBuilder("cn", "86"))
                    countryCodes.add(ImageRequestBuilder("co", "57"))
                    countryCodes.add(ImageRequestBuilder("cr", "506"))
                    countryCodes.add(ImageRequestBuilder("cu", "53"))
                    countryCodes.add(ImageRequestBuilder("cv", "238"))
                    countryCodes.add(ImageRequestBuilder("cw", "599"))
                    countryCodes.add(ImageRequestBuilder("cx", "61"))
                    countryCodes.add(ImageRequestBuilder("cy", "357"))
                    countryCodes.add(ImageRequestBuilder("cz", "420"))
                    countryCodes.add(ImageRequestBuilder("de", "49"))
                    countryCodes.add(ImageRequestBuilder("dj", "253"))
                    countryCodes.add(ImageRequestBuilder("dk", "45"))
                    countryCodes.add(ImageRequestBuilder("dm", "1"))
                    countryCodes.add(ImageRequestBuilder("do", "1"))
                    countryCodes.add(ImageRequestBuilder("dz", "213"))
                    countryCodes.add(ImageRequestBuilder("ec", "593"))
                    countryCodes.add(ImageRequestBuilder("ee", "372"))
                    countryCodes.add(ImageRequestBuilder("eg", "20"))
                    countryCodes.add(ImageRequestBuilder("er", "291"))
                    countryCodes.add(ImageRequestBuilder("es", "34"))
                    countryCodes.add(ImageRequestBuilder("et", "251"))
                    countryCodes.add(ImageRequestBuilder("fi", "358"))
                    countryCodes.add(ImageRequestBuilder("fj", "679"))
                    countryCodes.add(ImageRequestBuilder("fk", "500"))
                    countryCodes.add(ImageRequestBuilder("fm", "691"))
                    countryCodes.add(ImageRequestBuilder("fo", "298"))
                    countryCodes.add(ImageRequestBuilder("fr", "33"))
                    countryCodes.add(ImageRequestBuilder("ga", "241"))
                    countryCodes.add(ImageRequestBuilder("gb", "44"))
                    countryCodes.add(ImageRequestBuilder("gd", "1"))
                    countryCodes.add(ImageRequestBuilder("ge", "995"))
                    countryCodes.add(ImageRequestBuilder("gf", "594"))
                    countryCodes.add(ImageRequestBuilder("gh", "233"))
                    countryCodes.add(ImageRequestBuilder("gi", "350"))
                    countryCodes.add(ImageRequestBuilder("gl", "299"))
                    countryCodes.add(ImageRequestBuilder("gm", "220"))
                    countryCodes.add(ImageRequestBuilder("gn", "224"))
                    countryCodes.add(ImageRequestBuilder("gp", "590"))
                    countryCodes.add(ImageRequestBuilder("gq", "240"))
                    countryCodes.add(ImageRequestBuilder("gr", "30"))
                    countryCodes.add(ImageRequestBuilder("gt", "502"))
                    countryCodes.add(ImageRequestBuilder("gu", "1"))
                    countryCodes.add(ImageRequestBuilder("gw", "245"))
                    countryCodes.add(ImageRequestBuilder("gy", "592"))
                    countryCodes.add(ImageRequestBuilder("hk", "852"))
                    countryCodes.add(ImageRequestBuilder("hn", "504"))
                    countryCodes.add(ImageRequestBuilder("hr", "385"))
                    countryCodes.add(ImageRequestBuilder("ht", "509"))
                    countryCodes.add(ImageRequestBuilder("hu", "36"))
                    countryCodes.add(ImageRequestBuilder("id", "62"))
                    countryCodes.add(ImageRequestBuilder("ie", "353"))
                    countryCodes.add(ImageRequestBuilder("il", "972"))
                    countryCodes.add(ImageRequestBuilder("im", "44"))
                    countryCodes.add(ImageRequestBuilder("is", "354"))
                    countryCodes.add(ImageRequestBuilder("in", "91"))
                    countryCodes.add(ImageRequestBuilder("io", "246"))
                    countryCodes.add(ImageRequestBuilder("iq", "964"))
                    countryCodes.add(ImageRequestBuilder("ir", "98"))
                    countryCodes.add(ImageRequestBuilder("it", "39"))
                    countryCodes.add(ImageRequestBuilder("je", "44"))
                    countryCodes.add(ImageRequestBuilder("jm", "1"))
                    countryCodes.add(ImageRequestBuilder("jo", "962"))
                    countryCodes.add(ImageRequestBuilder("jp", "81"))
                    countryCodes.add(ImageRequestBuilder("ke", "254"))
                    countryCodes.add(ImageRequestBuilder("kg", "996"))
                    countryCodes.add(ImageRequestBuilder("kh", "855"))
                    countryCodes.add(ImageRequestBuilder("ki", "686"))
                    countryCodes.add(ImageRequestBuilder("km", "269"))
                    countryCodes.add(ImageRequestBuilder("kn", "1"))
                    countryCodes.add(ImageRequestBuilder("kp", "850"))
                    countryCodes.add(ImageRequestBuilder("kr", "82"))
                    countryCodes.add(ImageRequestBuilder("kw", "965"))
                    countryCodes.add(ImageRequestBuilder("ky", "1"))
                    countryCodes.add(ImageRequestBuilder("kz", "7"))
                    countryCodes.add(ImageRequestBuilder("la", "856"))
                    countryCodes.add(ImageRequestBuilder("lb", "961"))
                    countryCodes.add(ImageRequestBuilder("lc", "1"))
                    countryCodes.add(ImageRequestBuilder("li", "423"))
                    countryCodes.add(ImageRequestBuilder("lk", "94"))
                    countryCodes.add(ImageRequestBuilder("lr", "231"))
                    countryCodes.add(ImageRequestBuilder("ls", "266"))
                    countryCodes.add(ImageRequestBuilder("lt", "370"))
                    countryCodes.add(ImageRequestBuilder("lu", "352"))
                    countryCodes.add(ImageRequestBuilder("lv", "371"))
                    countryCodes.add(ImageRequestBuilder("ly", "218"))
                    countryCodes.add(ImageRequestBuilder("ma", "212"))
                    countryCodes.add(ImageRequestBuilder("mc", "377"))
                    countryCodes.add(ImageRequestBuilder("md", "373"))
                    countryCodes.add(ImageRequestBuilder("me", "382"))
                    countryCodes.add(ImageRequestBuilder("mf", "590"))
                    countryCodes.add(ImageRequestBuilder("mg", "261"))
                    countryCodes.add(ImageRequestBuilder("mh", "692"))
                    countryCodes.add(ImageRequestBuilder("mk", "389"))
                    countryCodes.add(ImageRequestBuilder("ml", "223"))
                    countryCodes.add(ImageRequestBuilder("mm", "95"))
                    countryCodes.add(ImageRequestBuilder("mn", "976"))
                    countryCodes.add(ImageRequestBuilder("mo", "853"))
                    countryCodes.add(ImageRequestBuilder("mp", "1"))
                    countryCodes.add(ImageRequestBuilder("mq", "596"))
                    countryCodes.add(ImageRequestBuilder("mr", "222"))
                    countryCodes.add(ImageRequestBuilder("ms", "1"))
                    countryCodes.add(ImageRequestBuilder("mt", "356"))
                    countryCodes.add(ImageRequestBuilder("mu", "230"))
                    countryCodes.add(ImageRequestBuilder("mv", "960"))
                    countryCodes.add(ImageRequestBuilder("mw", "265"))
                    countryCodes.add(ImageRequestBuilder("mx", "52"))
                    countryCodes.add(ImageRequestBuilder("my", "60"))
                    countryCodes.add(ImageRequestBuilder("mz", "258"))
                    countryCodes.add(ImageRequestBuilder("na", "264"))
                    countryCodes.add(ImageRequestBuilder("nc", "687"))
                    countryCodes.add(ImageRequestBuilder("ne", "227"))
                    countryCodes.add(ImageRequestBuilder("nf", "672"))
                    countryCodes.add(ImageRequestBuilder("ng", "234"))
                    countryCodes.add(ImageRequestBuilder("ni", "505"))
                    countryCodes.add(ImageRequestBuilder("nl", "31"))
                    countryCodes.add(ImageRequestBuilder("no", "47"))
                    countryCodes.add(ImageRequestBuilder("np", "977"))
                    countryCodes.add(ImageRequestBuilder("nr", "674"))
                    countryCodes.add(ImageRequestBuilder("nu", "683"))
                    countryCodes.add(ImageRequestBuilder("nz", "64"))
                    countryCodes.add(ImageRequestBuilder("om", "968"))
                    countryCodes.add(ImageRequestBuilder("pa", "507"))
                    countryCodes.add(ImageRequestBuilder("pe", "51"))
                    countryCodes.add(ImageRequestBuilder("pf", "689"))
                    countryCodes.add(ImageRequestBuilder("pg", "675"))
                    countryCodes.add(ImageRequestBuilder("ph", "63"))
                    countryCodes.add(ImageRequestBuilder("pk", "92"))
                    countryCodes.add(ImageRequestBuilder("pl", "48"))
                    countryCodes.add(ImageRequestBuilder("pm", "508"))
                    countryCodes.add(ImageRequestBuilder("pn", "870"))
                    countryCodes.add(ImageRequestBuilder("pr", "1"))
                    countryCodes.add(ImageRequestBuilder("ps", "970"))
                    countryCodes.add(ImageRequestBuilder("pt", "351"))
                    countryCodes.add(ImageRequestBuilder("pw", "680"))
                    countryCodes.add(ImageRequestBuilder("py", "595"))
                    countryCodes.add(ImageRequestBuilder("qa", "974"))
                    countryCodes.add(ImageRequestBuilder("re", "262"))
                    countryCodes.add(ImageRequestBuilder("ro", "40"))
                    countryCodes.add(ImageRequestBuilder("rs", "381"))
                    countryCodes.add(ImageRequestBuilder("ru", "7"))
                    countryCodes.add(ImageRequestBuilder("rw", "250"))
                    countryCodes.add(ImageRequestBuilder("sa", "966"))
                    countryCodes.add(ImageRequestBuilder("sb", "677"))
                    countryCodes.add(ImageRequestBuilder("sc", "248"))
                    countryCodes.add(ImageRequestBuilder("sd", "249"))
                    countryCodes.add(ImageRequestBuilder("se", "46"))
                    countryCodes.add(ImageRequestBuilder("sg", "65"))
                    countryCodes.add(ImageRequestBuilder("sh", "290"))
                    countryCodes.add(ImageRequestBuilder("si", "386"))
                    countryCodes.add(ImageRequestBuilder("sk", "421"))
                    countryCodes.add(ImageRequestBuilder("sl", "232"))
                    countryCodes.add(ImageRequestBuilder("sm", "378"))
                    countryCodes.add(ImageRequestBuilder("sn", "221"))
                    countryCodes.add(ImageRequestBuilder("so", "252"))
                    countryCodes.add(ImageRequestBuilder("sr", "597"))
                    countryCodes.add(ImageRequestBuilder("ss", "211"))
                    countryCodes.add(ImageRequestBuilder("st", "239"))
                    countryCodes.add(ImageRequestBuilder("sv", "503"))
                    countryCodes.add(ImageRequestBuilder("sx", "1"))
                    countryCodes.add(ImageRequestBuilder("sy", "963"))
                    countryCodes.add(ImageRequestBuilder("sz", "268"))
                    countryCodes.add(ImageRequestBuilder("tc", "1"))
                    countryCodes.add(ImageRequestBuilder("td", "235"))
                    countryCodes.add(ImageRequestBuilder("tg", "228"))
                    countryCodes.add(ImageRequestBuilder("th", "66"))
                    countryCodes.add(ImageRequestBuilder("tj", "992"))
                    countryCodes.add(ImageRequestBuilder("tk", "690"))
                    countryCodes.add(ImageRequestBuilder("tl", "670"))
                    countryCodes.add(ImageRequestBuilder("tm", "993"))
                    countryCodes.add(ImageRequestBuilder("tn", "216"))
                    countryCodes.add(ImageRequestBuilder("to", "676"))
                    countryCodes.add(ImageRequestBuilder("tr", "90"))
                    countryCodes.add(ImageRequestBuilder("tt", "1"))
                    countryCodes.add(ImageRequestBuilder("tv", "688"))
                    countryCodes.add(ImageRequestBuilder("tw", "886"))
                    countryCodes.add(ImageRequestBuilder("tz", "255"))
                    countryCodes.add(ImageRequestBuilder("ua", "380"))
                    countryCodes.add(ImageRequestBuilder("ug", "256"))
                    countryCodes.add(ImageRequestBuilder("us", "1"))
                    countryCodes.add(ImageRequestBuilder("uy", "598"))
                    countryCodes.add(ImageRequestBuilder("uz", "998"))
                    countryCodes.add(ImageRequestBuilder("va", "379"))
                    countryCodes.add(ImageRequestBuilder("vc", "1"))
                    countryCodes.add(ImageRequestBuilder("ve", "58"))
                    countryCodes.add(ImageRequestBuilder("vg", "1"))
                    countryCodes.add(ImageRequestBuilder("vi", "1"))
                    countryCodes.add(ImageRequestBuilder("vn", "84"))
                    countryCodes.add(ImageRequestBuilder("vu", "678"))
                    countryCodes.add(ImageRequestBuilder("wf", "681"))
                    countryCodes.add(ImageRequestBuilder("ws", "685"))
                    countryCodes.add(ImageRequestBuilder("xk", "383"))
                    countryCodes.add(ImageRequestBuilder("ye", "967"))
                    countryCodes.add(ImageRequestBuilder("yt", "262"))
                    countryCodes.add(ImageRequestBuilder("za", "27"))
                    countryCodes.add(ImageRequestBuilder("zm", "260"))
                    countryCodes.add(ImageRequestBuilder("zw", "263"))
                    // networkCountryIso is the lowercase two-letter code of the network the phone
                    // is registered on, compared against the first field of each entry. It is
                    // empty with no network, so then nothing matches. Each match calls
                    // invoke(true, ...) with that entry's dial code. Several entries share a
                    // dial code, for example "us" and "ca" both give "1".
                    for (countryCode in countryCodes) {
                        if (countryCode.isoCode == (getSystemService(TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso) {
                            callScreenUITask.invoke(true, countryCode.dialCode)
                        }
                    }
                    // This runs after the loop whatever the loop did, so a match is always
                    // followed by invoke(false, ""). CallScreenDialAction receives both calls in
                    // that order.
                    callScreenUITask.invoke(false, "")
                } else {
                    val displayName = callInfo?.contact?.name
                    if (displayName != null) {
                        val finalName = callInfo!!.contact?.name + ""
                        binding.cardViewTureCaller.visibility =
                            View.VISIBLE
                        binding.tvUnknownCallerName.text =
                            finalName
                        binding.tvUnknownCallerNumber.text =
                            phoneNumber
                    }
                }
            }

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
        // Mute uses its own listener, which is given the binding rather than a code.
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
        binding.MergeButton.setOnClickListener(MergeClickListener.listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the single acquire in onCreate, so acquires and releases stay one each.
        wakeLock.release()
    }

    val callActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Senders of "ActionCall" must attach extras, because an intent without any throws
            // here. Only the value "actionEndCall" under "actionname" has an effect.
            val extras = intent.extras!!
            val actionName = extras.getString("actionname")
            if (actionName == "actionEndCall") {
                hangUp()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The listener lives only between onResume and onPause, so sensor events stop while the
        // screen is not in front.
        sensorManager.unregisterListener(this)
        // A held proximity lock is let go too; after onResume the next near reading takes it again.
        if (proximityLock?.isHeld == true) proximityLock?.release()
    }

    override fun onResume() {
        super.onResume()
        if (proximitySensor != null) {
            // Devices without a proximity sensor never register, so the proximity lock is never
            // created on them.
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {

        val distance: Float = event.values[0]

        // Reuse one lock so that a lock acquired earlier can be released later
        if (proximityLock == null) {
            proximityLock = (getSystemService(POWER_SERVICE) as PowerManager).newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                "simplewakelock:wakelocktag"
            )
        }

        // A reading of 0 or less counts as near and any positive distance counts as far. The two
        // checks are exclusive, so one event either holds or frees the lock, never both.
        if (distance <= 0) {
            // Wake locks count their acquires by default, so each extra acquire would need its own
            // release. Checking isHeld keeps this lock held at most once, so the single release on
            // a far reading is enough to turn the screen back on.
            if(!proximityLock!!.isHeld) proximityLock?.acquire()
        }

        if (distance > 0) {
            if(proximityLock!!.isHeld) proximityLock?.release()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onStart() {
        super.onStart()
        // The service is started on every onStart. The subscription is kept in disposables so that
        // endScreen and hangUp can drop it.
        startService(Intent(this@CustomCallScreenActivity, CallService::class.java))
        Log.d("ndnfdndnjnfjf", "onStart: ")
            try {
                // The subscription of an earlier start is dropped first, so one follows the call.
                disposables.clear()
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
     * Call state is cleared and subscriptions are disposed before finish, so no later state event
     * reaches refreshUi on a finishing activity. The receiver may already be unregistered, so the
     * IllegalArgumentException from unregistering twice is ignored.
     */
    private fun endScreen() {
        OngoingCall.clear()
        ApplicationClass.callStateHandler().reset()
        disposables.clear()
        Log.e("TESTTAG", "updateUi: Ending Screen on state Disconnected")
        try {
            application.unregisterReceiver(bluetoothStateReceiver)
            unregisterReceiver(callActionReceiver)
        } catch (exp: NullPointerException) {
        } catch (exp: IllegalArgumentException) {
        }
        finish()
    }

    fun updateUi(state: Int) {
        // An active call installs ActiveCallListener on the shared handler and re-enables the
        // controls that dialing disabled. The merge button appears once more than one call exists,
        // and nothing in this method hides it again.
        if (state == Call.STATE_ACTIVE) {
            ApplicationClass.callStateHandler().setListener(
                ActiveCallListener(
                    this@CustomCallScreenActivity,
                    state
                )
            )
            // calls must be non-null here. A null throws before any control below is enabled.
            if (OngoingCall.calls!!.size > 1) {
                binding.MergeButton.visibility = View.VISIBLE
            }
            binding.apply {
                callhold.isClickable = true
                addCall.isClickable = true
                BluetoothButton.isClickable = true
                tvHoldText.setTextColor(Color.parseColor("#FFFFFFFF"))
                tvBluetoothText.setTextColor(Color.parseColor("#FFFFFFFF"))
                tvAddcallText.setTextColor(Color.parseColor("#FFFFFFFF"))
                addCall.setImageResource(R.drawable.ic_addcall)

            }
        }
        // Holding swaps in HoldingCallListener and restores only the add-call label and icon. Hold
        // and Bluetooth keep whatever the last state left them.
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
        // While dialing, hold, add call and Bluetooth are made unclickable and greyed out.
        // #4DF5F5F5 is about 30% opaque, since 0x4D is 77 of 255.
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
        // A disconnect closes the screen on every path, incoming or outgoing.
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
            // The announcer speaks only when the "call_announcer" key exists and holds 1. A
            // missing key or any other value stays silent.
            if (PrefsStore.getPrefs().contains("call_announcer")) {
                PrefsStore.init(ApplicationClass.getContext())
                if (PrefsStore.getInt2("call_announcer", 0) == 1) {
                    // "Unknown" is the same literal as the fallback set in onCreate. An unmatched
                    // caller is announced by number and others by name. A null
                    // CallService.phoneNumber or callerName throws here.
                    if (callerName == "Unknown") {
                        val textToSpeech = Ref.ObjectRef<TextToSpeech>()
                        // The listener is built before the engine it belongs to exists.
                        // Ref.ObjectRef gives TtsInitListener a holder that is filled as soon as
                        // the TextToSpeech constructor returns, so its callback can reach the
                        // engine.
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
            // Reapplied on each ringing update so the call shows over the lock screen and turns
            // the display on.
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
        OngoingCall.service?.setAudioRoute(
            if (on) android.telecom.CallAudioState.ROUTE_BLUETOOTH else android.telecom.CallAudioState.ROUTE_EARPIECE
        )
    }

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

    fun refreshUi(codee: Int) {
        try {
            callerName = MethodsUtil.getContactName(
                this,
                MethodsUtil.getContactIdByNumber(contentResolver, phoneNumber.orEmpty())
            )
            updateUi(codee)
            if (callerName == "Unknown") {
                viewModel.lookupNumber(
                    NumberLookup(
                        phoneNumber.toString()
                    )
                )
                // The state name is lowercased and its first letter title-cased, so a name such as
                // "DIALING" becomes "Dialing". An empty name leaves the first line empty.
                val callName =
                    CallStates.getStateName(codee)
                        .lowercase()
                val finalCallName = StringBuilder()
                if (callName.isNotEmpty()) {
                    val firstChar = callName[0]
                    if (Character.isLowerCase(firstChar)) {
                        finalCallName.append(firstChar.titlecase(Locale.getDefault()))
                    } else {
                        finalCallName.append(firstChar)
                    }
                    finalCallName.append(callName.substring(1))
                }
                // Unknown callers get three lines (state, "Unknown" and the raw number) and also
                // trigger a number lookup through the view model.
                binding.callInfo.text = StringBuilder("${finalCallName}\n${callerName}\n${phoneNumber}")
            } else {
                val callName = CallStates.getStateName(codee).lowercase()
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
                // Known contacts get two lines, state and name, without the number.
                binding.callInfo.text = StringBuilder("${capitalizeName}\n${callerName}")
            }
            // The timer shows only while active or holding. The in-call controls also show while
            // dialing. Answer and decline show only while ringing.
            val incomingStates = listOf(Call.STATE_ACTIVE, Call.STATE_HOLDING)
            val outGoingStates = listOf(
                Call.STATE_ACTIVE,
                Call.STATE_HOLDING,
                Call.STATE_DIALING,
            )

            binding.apply {
                // Every state sets every control, so a view hidden in one state comes back in the
                // next without a separate reset.
                answer.visibility = if (codee == Call.STATE_RINGING) View.VISIBLE else View.GONE
                hangup.visibility = if (codee == Call.STATE_RINGING) View.VISIBLE else View.GONE
                tvDeclineText.visibility =
                    if (codee == Call.STATE_RINGING) View.VISIBLE else View.GONE
                tvAnswerText.visibility = if (codee == Call.STATE_RINGING) View.VISIBLE else View.GONE
                callTimer.visibility = if (incomingStates.contains(codee)) View.VISIBLE else View.GONE
                callEndButton.visibility =
                    if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                tvMuteText.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                tvKeypadText.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                tvSpeakerText.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                tvAddcallText.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                tvHoldText.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                tvBluetoothText.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                callhold.visibility =
                    if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                addCall.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                BluetoothButton.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                speakerButton.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                muteButton.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
                keypadButton.visibility = if (outGoingStates.contains(codee)) View.VISIBLE else View.GONE
            }
        } catch (ex: NullPointerException) {
        }
    }

    private class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }
}
