/*
 * Maps a telecom call state to a fixed uppercase label. Any value outside the twelve listed
 * constants, including states added in later platform versions, becomes UNKNOWN.
 */
package states

import android.telecom.Call

/** Names of the Call.STATE_* values, as the call screen shows them. */
object CallStates {
    fun getStateName(state: Int): String = when (state) {
        Call.STATE_NEW -> "NEW"
        Call.STATE_DIALING -> "DIALING"
        Call.STATE_RINGING -> "RINGING"
        Call.STATE_HOLDING -> "HOLDING"
        Call.STATE_ACTIVE -> "ACTIVE"
        Call.STATE_DISCONNECTED -> "DISCONNECTED"
        Call.STATE_SELECT_PHONE_ACCOUNT -> "SELECT_PHONE_ACCOUNT"
        Call.STATE_CONNECTING -> "CONNECTING"
        Call.STATE_DISCONNECTING -> "DISCONNECTING"
        Call.STATE_PULLING_CALL -> "PULLING_CALL"
        // The last two constants were added in API level 30; they are compile-time int constants
        // inlined here, so this method still runs on older devices.
        Call.STATE_AUDIO_PROCESSING -> "AUDIO_PROCESSING"
        Call.STATE_SIMULATED_RINGING -> "SIMULATED_RINGING"
        else -> "UNKNOWN"
    }
}
