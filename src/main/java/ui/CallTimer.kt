package ui

import android.os.Handler
import android.os.Looper

/**
 * The call-duration ticker behind ApplicationClass.callStateHandler(). The first setListener
 * starts counting seconds on the main thread; each count goes to the listener set last (a new
 * listener gets the current count at once). reset() stops and zeroes it.
 */
class CallTimer : Runnable {
    interface Listener {
        fun onTick(seconds: Int)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    /**
     * Counted from the first setListener and kept when the listener changes, so a new listener
     * continues the running total.
     */
    private var seconds = 0
    private var running = false

    fun setListener(listener: Listener) {
        this.listener = listener
        // A new listener shows the current count at once instead of waiting up to a second.
        listener.onTick(seconds)
        if (!running) {
            running = true
            // The running flag stops repeated calls from posting a second chain, which would count
            // twice as fast.
            handler.postDelayed(this, 1000)
        }
    }

    fun reset() {
        // Removing the pending post ends the self-reposting chain in run().
        handler.removeCallbacks(this)
        running = false
        seconds = 0
        listener = null
    }

    override fun run() {
        seconds++
        listener?.onTick(seconds)
        handler.postDelayed(this, 1000)
    }
}
