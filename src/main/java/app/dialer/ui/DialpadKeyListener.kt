/*
 * Each instance handles one key. Every key on the same sheet shares the typed and number Ref
 * holders, so their presses build one string together.
 */
package app.dialer.ui

import android.view.View
import android.widget.TextView
import calls.OngoingCall
import kotlin.jvm.internal.Ref

/**
 * A key of the in-call keypad: appends its character to the typed number, shows it and sends it
 * as a DTMF tone on the current call. Codes: 0 '1', 1 '#', 2 '*', 3..10 '2'..'9', 11 '0'.
 * [typed] is set once any key has been pressed on the sheet.
 */
class DialpadKeyListener(
    private val typed: Ref.BooleanRef,
    private val number: Ref.ObjectRef<String>,
    private val tvNumber: TextView?,
    private val code: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A code outside 0..11 throws StringIndexOutOfBoundsException; for example, code 1 turns
        // "12" into "12#".
        val key = KEYS[code]
        number.element = number.element + key
        tvNumber?.text = number.element
        typed.element = true
        OngoingCall.currentCall?.let {
            it.playDtmfTone(key)
            // Stops right after starting, so each press sends one short tone. With no current
            // call, only the text and flag change.
            it.stopDtmfTone()
        }
    }

    private companion object {
        const val KEYS = "1#*234567890"
    }
}
