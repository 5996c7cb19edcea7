/*
 * Puts the hold label and two spaces before the formatted elapsed seconds, so the same ticker
 * drives the timer text during a hold.
 */
package ui

import app.obrator.utils.MethodsUtil
import com.obrator.ct.activity.CustomCallScreenActivity

/** Shows that the call is on hold, with its time, on the call screen. */
class HoldingCallListener(val activity: CustomCallScreenActivity, val state: Int) : CallTimer.Listener {
    override fun onTick(seconds: Int) {
        activity.binding.callTimer.text = "On hold  " + MethodsUtil.formatTime(seconds)
    }
}
