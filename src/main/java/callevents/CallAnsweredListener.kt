/*
 * reason is nullable, so implementers must accept a stop with no reason.
 */
package callevents

/** Told when the torch blinking for a ringing call must stop (CallService implements it). */
interface CallAnsweredListener {
    fun stopFlashing(reason: String?)
}
