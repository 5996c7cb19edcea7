/*
 * Turns each tap on a call-screen control into one action, chosen by the integer code passed in at
 * construction. Codes 0 to 6 cover hold, opening the main screen, answer, reject, mute, speaker
 * and Bluetooth, and any other code opens an in-call dialpad sheet. Call commands go through the
 * static OngoingCall.currentCall and OngoingCall.service, which are skipped when null. Toggle
 * state lives in activity flags (isOnHold, isSpeakerOn, isBluetoothOn), so every listener built
 * for the same activity reads and writes one shared state. The hold, speaker and Bluetooth toggles
 * each read their flag, act, then set the button background and icon to match the new state.
 */
package app.dialer.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.telecom.CallAudioState
import android.telecom.VideoProfile
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import com.obrator.ct.R
import com.obrator.ct.activity.CustomCallScreenActivity
import com.obrator.ct.activity.MainActivity
import com.obrator.ct.classes.ApplicationClass
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nabinbhandari.android.permissions.Permissions
import app.click.DetailClickListener
import calls.OngoingCall
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref

/**
 * One instance is made per button, and the action code picks that button's branch in onClick. For
 * example, action 5 always toggles the speaker, whichever view was tapped.
 */
class CallScreenClickListener(private val activity: CustomCallScreenActivity, private val action: Int): View.OnClickListener {
    /**
     * The tapped view v is never read, so the result depends only on action and on the activity's
     * current flags.
     */
    override fun onClick(v: View?) {
        when(action) {
            // hold / unhold
            0 -> {
                // isOnHold is flipped after each branch, so the next tap takes the other branch.
                // When OngoingCall.currentCall is null, only the icon and the flag change.
                if(!activity.isOnHold) {
                    OngoingCall.currentCall?.hold()
                    activity.binding.callhold.setBackgroundResource(R.drawable.selected_call_screen_button_background)
                    activity.binding.callhold.setImageResource(R.drawable.ic_call_hold_enabled)
                    activity.isOnHold = !activity.isOnHold
                } else {
                    OngoingCall.currentCall?.unhold()
                    activity.binding.callhold.setBackgroundResource(R.drawable.call_screen_buttons_background)
                    activity.binding.callhold.setImageResource(R.drawable.ic_call_hold_svg)
                    activity.isOnHold = !activity.isOnHold
                }
            }

            // open the main screen
            1 -> {
                // Starts MainActivity on top without finishing this activity, so the call screen
                // stays in the back stack.
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }

            // answer the incoming call
            2 -> {
                // Answers as audio only. If there is no current call, this step is skipped and the
                // flash and torch steps below still run.
                OngoingCall.currentCall?.answer(VideoProfile.STATE_AUDIO_ONLY)
                // The static callAnsweredListener is optional, and when it is null no stop request
                // is sent.
                CustomCallScreenActivity.callAnsweredListener?.stopFlashing("true")

                // The dialog only informs the user. Execution carries on to the camera steps
                // whether or not the device reports a flash.
                if (!activity.applicationContext.packageManager.hasSystemFeature("android.hardware.camera.flash")) {
                    val alert = AlertDialog.Builder(activity).create()
                    alert.setTitle("Oops!")
                    alert.setMessage("Flash not available in this device...")
                    // DialogListeners.ok handles the OK button, and the dialog has no other
                    // button.
                    alert.setButton(
                        DialogInterface.BUTTON_POSITIVE, "OK",
                        DialogListeners.ok
                    )
                    alert.show()
                }

                val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                // The manager is stored on the activity so the setTorchMode call below, and any
                // other code that reads activity.cameraManager, uses the same instance.
                activity.cameraManager = cameraManager

                try {
                    // Only the first camera id is used. If the lookup throws
                    // CameraAccessException, or there is no camera, cameraId keeps whatever value
                    // it already had.
                    activity.cameraId = cameraManager.getCameraIdList()[0]
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                }

                try {
                    // The torch is switched off, not on. IllegalArgumentException is caught as
                    // well, because the id may name a camera without a flash unit, and
                    // NullPointerException when no camera id was found.
                    activity.cameraManager!!.setTorchMode(activity.cameraId!!, false)
                }
                catch (e: CameraAccessException) { e.printStackTrace() }
                catch (e: IllegalArgumentException) { e.printStackTrace() }
                catch (e: NullPointerException) { e.printStackTrace() }
            }

            // reject the incoming call
            3 -> {
                try {
                    // Disconnect comes first, so the call ends even if unregistering the receiver
                    // then throws.
                    OngoingCall.currentCall?.disconnect()
                    Log.e("TESTTAG", "User Rejected Incoming call")
                    // Android throws IllegalArgumentException for a receiver that is not
                    // registered. In that case finish() is skipped, the empty catch swallows the
                    // exception, and the screen stays open.
                    activity.unregisterReceiver(activity.callActionReceiver)
                    activity.finish()
                }
                catch (e: IllegalArgumentException) {}
            }

            // mute
            4 -> {
                // All mute state and UI handling sits in the activity's toggleMute, not in this
                // listener.
                activity.toggleMute()
            }

            // speaker
            5 -> {
                val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // The flag is flipped before use, so the next lines act on the new state. For
                // example, false becomes true, which turns speakerphone on and takes the
                // ROUTE_SPEAKER branch.
                activity.isSpeakerOn = !activity.isSpeakerOn
                audioManager.isSpeakerphoneOn = activity.isSpeakerOn
                if(activity.isSpeakerOn) {
                    // When OngoingCall.service is null, only the AudioManager speakerphone setting
                    // changes.
                    OngoingCall.service?.setAudioRoute(CallAudioState.ROUTE_SPEAKER)
                    // The highlighted background and enabled icon mark the speaker as on. The else
                    // branch restores the default pair.
                    activity.binding.speakerButton.setBackgroundResource(R.drawable.selected_call_screen_button_background)
                    activity.binding.speakerButton.setImageResource(R.drawable.ic_speakerenabled)
                }
                else {
                    OngoingCall.service?.setAudioRoute(CallAudioState.ROUTE_EARPIECE)
                    activity.binding.speakerButton.setBackgroundResource(R.drawable.call_screen_buttons_background)
                    activity.binding.speakerButton.setImageResource(R.drawable.ic_speaker_svg)
                }
            }

            // bluetooth
            6 -> {
                // The new flag value comes from the last expression of each branch (true or
                // false). It flips on every tap, even when only a permission request is made and
                // no route changes.
                activity.isBluetoothOn = if(!activity.isBluetoothOn) {
                    // The route and icon change only when BLUETOOTH_CONNECT is already granted at
                    // tap time.
                    if(ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        activity.setBluetoothRoute(true)
                        activity.binding.BluetoothButton.setBackgroundResource(R.drawable.selected_call_screen_button_background)
                        activity.binding.BluetoothButton.setImageResource(R.drawable.ic_bluetooth_enabled)
                    }
                    else {
                        // No rationale text is passed, and the permission result goes to
                        // CallScreenPermissionHandler built for this activity.
                        Permissions.check(activity, Manifest.permission.BLUETOOTH_CONNECT, null, CallScreenPermissionHandler(activity))
                    }
                    true
                }
                else {
                    if(ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        activity.setBluetoothRoute(false)
                        activity.binding.BluetoothButton.setBackgroundResource(R.drawable.call_screen_buttons_background)
                        activity.binding.BluetoothButton.setImageResource(R.drawable.ic_bluetooth_svg)
                    }
                    else {
                        Permissions.check(activity, Manifest.permission.BLUETOOTH_CONNECT, null, CallScreenPermissionHandler(activity))
                    }
                    false
                }
            }

            // dialpad
            else -> {
                // A single ObjectRef and a single BooleanRef are shared by every key, backspace
                // and call listener, so they all edit the same number text.
                val formattedNumber = Ref.ObjectRef<String>()
                // Starts empty each time the dialpad opens, so digits from an earlier sheet are
                // not carried over.
                formattedNumber.element = ""
                val bottomSheetDialog = BottomSheetDialog(activity)

                // The keypad button is highlighted while the sheet is shown, and nothing in this
                // branch resets it.
                activity.binding.keypadButton.setBackgroundResource(R.drawable.selected_call_screen_button_background)
                activity.binding.keypadButton.setImageResource(R.drawable.ic_keypad_enabled)

                bottomSheetDialog.setContentView(R.layout.call_screen_dialpad)
                // Back presses and taps outside the sheet do not dismiss it.
                bottomSheetDialog.setCancelable(false)

                // Starts false and is shared by every key listener below.
                val dialpadFlag = Ref.BooleanRef()

                val view1 = bottomSheetDialog.findViewById<CardView>(R.id.view1)
                val tvNumber = bottomSheetDialog.findViewById<TextView>(R.id.tv_number)

                // Each key gets its own index, and the mapping is not in view order. For example,
                // view1 gets 0, view2 gets 3, view9 gets 10, view0 gets 11, view11 gets 1 and
                // view10 gets 2.
                view1?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 0))

                val view2 = bottomSheetDialog.findViewById<CardView>(R.id.view2)
                view2?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 3))

                val view3 = bottomSheetDialog.findViewById<CardView>(R.id.view3)
                view3?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 4))

                val view4 = bottomSheetDialog.findViewById<CardView>(R.id.view4)
                view4?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 5))

                val view5 = bottomSheetDialog.findViewById<CardView>(R.id.view5)
                view5?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 6))

                val view6 = bottomSheetDialog.findViewById<CardView>(R.id.view6)
                view6?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 7))

                val view7 = bottomSheetDialog.findViewById<CardView>(R.id.view7)
                view7?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 8))

                val view8 = bottomSheetDialog.findViewById<CardView>(R.id.view8)
                view8?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 9))

                val view9 = bottomSheetDialog.findViewById<CardView>(R.id.view9)
                view9?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 10))

                val view0 = bottomSheetDialog.findViewById<CardView>(R.id.view0)
                view0?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 11))

                val view11 = bottomSheetDialog.findViewById<CardView>(R.id.view11)
                view11?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 1))

                val view10 = bottomSheetDialog.findViewById<CardView>(R.id.view10)
                view10?.setOnClickListener(DialpadKeyListener(dialpadFlag, formattedNumber, tvNumber, 2))


                // Each findViewById result is nullable, and a view missing from the layout simply
                // gets no listener.
                val ibDownDialpad = bottomSheetDialog.findViewById<ImageView>(R.id.ib_down_dialpad)

                // DetailClickListener is built with three different argument lists here, and the
                // argument types select which constructor runs for each button.
                ibDownDialpad?.setOnClickListener(DetailClickListener(bottomSheetDialog, activity))


                val ibBackspace = bottomSheetDialog.findViewById<ImageView>(R.id.ibtnBackspace)

                // The backspace listener gets the same formattedNumber reference as the keys, so
                // it works on the text they build.
                ibBackspace?.setOnClickListener(DetailClickListener(formattedNumber, tvNumber))

                val ibCall = bottomSheetDialog.findViewById<ImageButton>(R.id.ibtncall)

                ibCall?.setOnClickListener(DetailClickListener(tvNumber, activity))

                // The sheet is shown only after all listeners are attached, so no tap can reach an
                // unwired key.
                bottomSheetDialog.show()
            }
        }
    }
}
