/*
 * Keeps one callback registered on at most one Call at a time and republishes that call's state
 * changes; calls, selectedIndex and service are plain shared fields that other code sets and
 * reads.
 */
package calls

import android.telecom.Call
import android.telecom.InCallService
import io.reactivex.subjects.BehaviorSubject

/**
 * The one call-state object shared by CallService (which fills it from onCallAdded/onCallRemoved)
 * and the call screen (which follows [state]). [state] carries the Call.STATE_* value of the
 * current call and replays the latest one to each new subscriber.
 */
object OngoingCall {
    val state: BehaviorSubject<Int> = BehaviorSubject.create()
    var calls: MutableList<Call>? = null
    var selectedIndex: Int = 0
    var currentCall: Call? = null
        private set
    var service: InCallService? = null

    private val callback = object : Call.Callback() {
        override fun onStateChanged(call: Call, newState: Int) {
            state.onNext(newState)
        }
    }

    /** Makes [call] the current call: its state changes now feed [state]; null leaves no current call. */
    fun updateCall(call: Call?) {
        // Unregistering first stops the old call from still pushing states; the new call's present
        // state is emitted at once, since the callback reports only later changes.
        currentCall?.unregisterCallback(callback)
        currentCall = call
        if (call != null) {
            call.registerCallback(callback)
            state.onNext(call.state)
        }
    }

    /** Drops the current call: its state changes no longer reach [state]. (CallService keeps [calls].) */
    fun clear() {
        updateCall(null)
    }
}
