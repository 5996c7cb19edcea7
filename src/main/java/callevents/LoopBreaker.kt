package callevents

/** Told when the torch blinking for a ringing call must stop (CallService implements it). */
interface LoopBreaker {
    fun stopFlashing(reason: String?)
}
