/*
 * Fewer than two tracked calls, or none at all, makes a tap do nothing; otherwise only calls[0]
 * and calls[1] join.
 */
package click

import android.view.View
import calls.OngoingCall

/** The call screen's merge button: joins the first two calls into a conference. */
object MergeClickListener {
    val listener = View.OnClickListener {
        val calls = OngoingCall.calls
        if (calls != null && calls.size > 1) {
            calls[0].conference(calls[1])
        }
    }
}
