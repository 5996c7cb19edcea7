/*
 * Acts as the phone's in-call service: Android telecom reports each call through onCallAdded and
 * onCallRemoved, and the service keeps the calls in a list and publishes the newest to
 * OngoingCall. For each new call it looks up the caller in the contacts, posts an ongoing
 * high-priority notification and opens CustomCallScreenActivity. While a call rings, and the
 * flash_light preference is 1, a TorchBlinker thread toggles the camera torch. The companion flag
 * callEnded is the shared stop signal for that thread: onCallAdded sets it to false, and
 * stopFlashing, onCallRemoved and onDestroy set it to true. setTorch only works after onCallAdded
 * has set cameraManager and cameraId.
 */
package com.obrator.ct.customCallScreen

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import app.dialer.PrefsStore
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.telecom.Call
import android.telecom.InCallService
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.obrator.ct.R
import com.obrator.ct.activity.CustomCallScreenActivity
import com.obrator.ct.services.NotificationReciever

import calls.OngoingCall

import callevents.CallAnsweredListener

import kotlin.jvm.internal.Ref

/**
 * The system creates and calls this service because it extends InCallService, and the call screen
 * calls back into it through CallAnsweredListener.stopFlashing.
 */
@RequiresApi(Build.VERSION_CODES.M)
class CallService : InCallService(), CallAnsweredListener {
    /**
     * Set only in showIncomingCall, so onCallRemoved has to catch
     * UninitializedPropertyAccessException when no notification was ever posted.
     */
    private lateinit var notificationHelper: NotificationManagerCompat
    /**
     * Rebuilt by each showIncomingCall and always posted under id 0, so a later call's
     * notification replaces an earlier one.
     */
    private lateinit var notification: Notification
    private var cameraManager: CameraManager? = null
    /**
     * Both stay null until onCallAdded runs; cameraId also stays null, or keeps a previous call's
     * value, when the camera list is empty or cannot be read.
     */
    private var cameraId: String? = null
    /**
     * Holds the screen wake lock taken for a ringing call while the screen was off, and
     * onCallRemoved releases it.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * CallAnsweredListener hook: setting callEnded ends TorchBlinker, and the torch is then forced off.
     */
    override fun stopFlashing(reason: String?) {
        callEnded = true
        setTorch(false)
        Log.e("TESTTAG", "loopBreak: $callEnded")

    }

    /**
     * Static, process-wide state. Because callEnded is a Boolean?, TorchBlinker tests it with !=
     * false, so null also counts as ended; incomingCall is set to true for ringing calls and is
     * never reset here.
     */
    companion object {
        var phoneNumber: String? = null
        var callerName: String? = null
        var incomingCall: Boolean? = false
        var callEnded: Boolean? = false
    }

    // Returns the contact id matching the given number, or -1 if there is none.
    private fun findContactId(contentResolver: ContentResolver, phoneNumber: String): Long {
        // Uri.encode keeps characters such as '+' or '#' inside a single path segment of the
        // lookup URI.
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        val projection = arrayOf(BaseColumns._ID)
        var cursor: Cursor? = null
        return try {
            // If query returns null, the !! throws, and the catch below turns that into -1.
            cursor = contentResolver.query(uri, projection, null, null, null)
            if (cursor!!.moveToFirst()) {
                val contactIdIndex = cursor.getColumnIndex(BaseColumns._ID)
                cursor.getLong(contactIdIndex)
            } else -1L
        } catch (e: Exception) {
            // Any failure, for example a SecurityException when contacts permission is missing,
            // gives -1, exactly as if no contact matched.
            e.printStackTrace()
            -1L
        } finally {
            // Runs on every path, failures included, so the cursor is never left open.
            if (cursor != null) {
                cursor.close()
            }
        }
    }

    /**
     * Resolves a display name for the number and posts notification 0 with a tap intent and an End
     * Call action; callers wrap it in a NullPointerException catch because the contact query below
     * uses !!.
     */
    fun showIncomingCall(handle: Uri?) {
        var name: String? = null
        // Drops the scheme: "tel:5550100" becomes "5550100".
        // A hidden number (no handle) is empty.
        phoneNumber = handle?.schemeSpecificPart?.trim().orEmpty()
        // phoneNumber cannot be null at this point because orEmpty turned a missing handle into an
        // empty string.
        val contactId: Long = findContactId(contentResolver, phoneNumber!!)
        if (contactId == -1L) {
            name = "Unknown"
        } else {


            // A second query reads the display name from the Contacts table by the id found above;
            // if the query returns null, the !! throws a NullPointerException to the caller.
            val cursor: Cursor = contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                arrayOf(Phone.DISPLAY_NAME),
                "${ContactsContract.Contacts._ID} = ?",
                arrayOf(contactId.toString()),
                null
            )!!




            // With no matching row, name stays null and becomes "Unknown" below.
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME)
                name = cursor.getString(nameIndex)
            }
            cursor.close()
            Log.e("TAG", "contactName: $name")
        }
        // A contact row without a display name counts as unknown, like no contact.
        callerName = name ?: "Unknown"
        Log.e("TAG", "Incoming Call Name: $callerName")
        Log.e("TAG", "Incoming Call num: $phoneNumber")


        val callScreenIntent = Intent(this, CustomCallScreenActivity::class.java)
        callScreenIntent.putExtra("NumberFromNotification", callerName)
        callScreenIntent.putExtra("NameFromNotification", phoneNumber)
        callScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // FLAG_IMMUTABLE sets the mutability that PendingIntent requires from API 31 on.
        val contentIntent =
            PendingIntent.getActivity(this, 0, callScreenIntent, PendingIntent.FLAG_IMMUTABLE)


        // The broadcast carries only the action "actionEndCall" for NotificationReciever to act
        // on.
        val endCallIntent = Intent(this, NotificationReciever::class.java).setAction("actionEndCall")
        // toInt keeps the low 32 bits of the current time in milliseconds, possibly a negative
        // value, and uses them as the request code, so each call normally gets its own
        // PendingIntent rather than matching an earlier one.
        val endCallPIntent = PendingIntent.getBroadcast(
            this, System.currentTimeMillis().toInt(), endCallIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // Channels exist only from API 26 (O); creating channel01 again on every call is harmless,
        // because an existing channel keeps the importance it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = "channel01"
            val channelName = "name"
            val description = "description"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(id, channelName, importance)
            channel.description = description
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)

            // In all four builder blocks only the content text differs: unknown callers show the
            // number, known callers show the contact name.
            if (callerName == "Unknown") {
                val builder: NotificationCompat.Builder =
                    NotificationCompat.Builder(this, "channel01")


                builder.setSmallIcon(R.drawable.icon)
                builder.setContentTitle("IObrator")
                builder.setContentText(phoneNumber)
                builder.setContentIntent(contentIntent)
                builder.setDefaults(Notification.DEFAULT_ALL)
                builder.addAction(R.drawable.ic_call_end_svg, "End Call", endCallPIntent)
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // Ongoing notifications cannot be swiped away, so this one stays until cancel(0)
                // in onCallRemoved.
                builder.setOngoing(true)
                notification = builder.build()
            } else {
                val builder: NotificationCompat.Builder =
                    NotificationCompat.Builder(this, "channel01")
                builder.setSmallIcon(R.drawable.icon)
                builder.setContentTitle("IObrator")
                builder.setContentText(callerName)
                builder.setContentIntent(contentIntent)
                builder.setDefaults(Notification.DEFAULT_ALL)
                builder.addAction(R.drawable.ic_call_end_svg, "End Call", endCallPIntent)
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                builder.setOngoing(true)
                notification = builder.build()

            }
            notificationHelper = NotificationManagerCompat.from(this)
            notificationHelper.notify(0, notification)
        } else {

            // Below API 26 the channel id is ignored, and PRIORITY_HIGH alone decides how
            // prominently the notification appears.
            if (callerName == "Unknown") {
                val builder: NotificationCompat.Builder =
                    NotificationCompat.Builder(this, "channel01")
                builder.setSmallIcon(R.drawable.icon)
                builder.setContentTitle("IObrator")
                builder.setContentText(phoneNumber)
                builder.setContentIntent(contentIntent)
                builder.setDefaults(Notification.DEFAULT_ALL)
                builder.addAction(R.drawable.ic_call_end_svg, "End Call", endCallPIntent)
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                builder.setOngoing(true)
                notification = builder.build()
            } else {
                val builder: NotificationCompat.Builder =
                    NotificationCompat.Builder(this, "channel01")

                builder.setSmallIcon(R.drawable.icon)
                builder.setContentTitle("IObrator")
                builder.setContentText(callerName)
                builder.setContentIntent(contentIntent)
                builder.setDefaults(Notification.DEFAULT_ALL)
                builder.addAction(R.drawable.ic_call_end_svg, "End Call", endCallPIntent)
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                builder.setOngoing(true)
                notification = builder.build()

            }
            notificationHelper = NotificationManagerCompat.from(this)
            notificationHelper.notify(0, notification)
        }
    }

    /**
     * Calls in order of arrival; the last entry is the newest and is the one selected in
     * OngoingCall.
     */
    val calls = ArrayList<Call>()

    /**
     * Called from the main thread and from TorchBlinker threads; before onCallAdded, or with no
     * camera id, the !! throws a NullPointerException, which is caught and only printed, as is the
     * IllegalArgumentException for an id without a flash unit.
     */
    fun setTorch(on: Boolean) {
        try {
            cameraManager!!.setTorchMode(cameraId!!, on)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    override fun onCallAdded(call: Call?) {
        // Lets the call screen stop the torch blinking when the call is answered.
        CustomCallScreenActivity.callAnsweredListener = this
        // Reset before a blinker is started below; a true value left over from the previous call
        // would make that blinker exit at once.
        callEnded = false
        super.onCallAdded(call)
        Log.e("TESTTAG", "CALLSERVICE CLASS: Call value $call")
        calls.add(call!!)
        // The newest call becomes selected: with one call already present, adding a second gives
        // size 2 and index 1.
        OngoingCall.selectedIndex = calls.size - 1
        OngoingCall.calls = calls
        OngoingCall.updateCall(calls[OngoingCall.selectedIndex])
        OngoingCall.service = this
        Log.e("TESTTAG", "CALLSERVICE CLASS: call details ${call.details.handle}")


        // Shared with the blinker and starting false, so the first toggle turns the torch on.
        val torchState = Ref.BooleanRef()
        // Only logged (a service cannot show a dialog); torch setup continues either way and torch
        // calls fail quietly.
        if (!applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Log.e("TESTTAG", "Flash not available in this device...")
        }

        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            // Only the first camera id is used; an empty list throws
            // ArrayIndexOutOfBoundsException, which is caught.
            cameraId = cameraManager!!.cameraIdList[0]
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }


        // A ringing call gets the torch blinking and, if needed, a screen wake-up; connecting or
        // active calls force the torch off; every other state only shows the notification and the
        // screen.
        if (call.state == Call.STATE_RINGING) {
            val preferences = PrefsStore.getPrefs()
            // Blinking needs the key to be present with the value 1; a missing key or any other
            // value leaves the torch alone.
            if (preferences.contains("flash_light")) {

                if (preferences.getInt("flash_light", 0) == 1
                ) {
                    Log.e(
                        "TESTTAG", "flash_light: ${
                            preferences.getInt(
                                "flash_light", 0)
                        }"
                    )
                    // One thread per ringing call; it runs until callEnded becomes non-false.
                    TorchBlinker(torchState, this, 500).start()
                }
            }
            incomingCall = true
            val pm = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
            val isScreenOn = pm.isInteractive
            Log.e("TESTTAG", "Screen$isScreenOn")
            if (!isScreenOn) {
                try {
                    // A swallowed NullPointerException only skips the notification; the wake-up
                    // and the activity launch still happen.
                    showIncomingCall(call.details.handle)
                } catch (e: NullPointerException) {
                }
                // Turn the screen on for the incoming call.
                val screenWakeLock = pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyApp:MyTag"
                )
                screenWakeLock.acquire()
                wakeLock = screenWakeLock
                Log.e("TESTTAG", "Screen state: $isScreenOn")
            } else {
                try {
                    showIncomingCall(call.details.handle)
                } catch (e: NullPointerException) {
                }
            }
            Log.e("TESTTAG", "this is incoming call ")
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context; the
            // handle URI is passed as the intent data.
            startActivity(Intent(this, CustomCallScreenActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(call.details.handle))

        } else if (call.state == Call.STATE_CONNECTING || call.state == Call.STATE_ACTIVE) {
            Log.e("TESTTAG", "STATE_CONNECTING: ")
            // Stops any torch left on while the call was ringing.
            setTorch(false)
            try {
                showIncomingCall(call.details.handle)
            } catch (e: NullPointerException) {
            }
            try {
                // If reading call.details for the data throws a NullPointerException, the screen
                // is opened without data.
                startActivity(Intent(this, CustomCallScreenActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(call.details.handle))

            } catch (e: NullPointerException) {
                startActivity(Intent(this, CustomCallScreenActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } else {
            // Same as the branch above, but the torch is left as it is.
            try {
                showIncomingCall(call.details.handle)
            } catch (e: NullPointerException) {
            }
            try {
                startActivity(Intent(this, CustomCallScreenActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(call.details.handle))

            } catch (e: NullPointerException) {
                startActivity(Intent(this, CustomCallScreenActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

            }
        }
    }

    override fun onCallRemoved(call: Call?) {
        super.onCallRemoved(call)
        // Setting the flag first makes every running blinker exit on its next check, and the torch
        // is then forced off.
        callEnded = true
        setTorch(false)
        // The screen woken for a ringing call may turn off again once the call has ended.
        if (wakeLock?.isHeld == true) wakeLock?.release()

        // The removed call is taken out of calls first, so removing the last call clears
        // OngoingCall.
        call?.let { calls.remove(it) }
        // Example: with calls [A, B], removing B leaves [A], so selectedIndex becomes 0 and A is
        // published again.
        if (calls.size == 0) {
            OngoingCall.calls = null
            OngoingCall.service = null
            OngoingCall.updateCall(null)
        } else {
            OngoingCall.selectedIndex = calls.size - 1
            OngoingCall.calls = calls
            OngoingCall.service = this
            OngoingCall.updateCall(calls[OngoingCall.selectedIndex])
        }
        try {
            // Notification 0 is removed even when other calls are still in the list.
            notificationHelper.cancel(0)
        } catch (e: UninitializedPropertyAccessException) {
        }

        Log.e("TESTTAG", "CALLSERVICE CLASS: Call removed")
    }

    // Toggles the torch every half second until the call ends.
    internal class TorchBlinker(
        val state: Ref.BooleanRef,
        val service: CallService,
        delayMillis: Long
    ) : Thread() {
        /**
         * The flag is checked once before each toggle, so the loop ends within about one sleep
         * after callEnded turns true.
         */
        override fun run() {
            while (true) {
                if (callEnded != false) {
                    break
                }

                // The value alternates on, off, on…, and each change is sent straight to the
                // torch.
                state.element = !state.element
                service.setTorch(state.element)
                try {
                    sleep(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * If the system destroys the service, this stops any blinker and switches the torch off.
     */
    override fun onDestroy() {
        super.onDestroy()
        callEnded = true
        setTorch(false)
        Log.e("TAG", "onDestroy: ")
    }
}
