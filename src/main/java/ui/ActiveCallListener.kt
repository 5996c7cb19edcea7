/*
 * Each tick rewrites the call screen's timer text with the elapsed seconds as formatted by
 * MethodsUtil.formatTime, replacing any hold label.
 */
package ui

import app.obrator.utils.MethodsUtil
import com.obrator.ct.activity.CustomCallScreenActivity

/** Shows the running call time on the call screen while the call is active. */
class ActiveCallListener(val activity: CustomCallScreenActivity, val state: Int) : CallTimer.Listener {
    override fun onTick(seconds: Int) {
        activity.binding.callTimer.text = MethodsUtil.formatTime(seconds)
    }
}
