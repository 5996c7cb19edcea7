/*
 * Suspends the caller, then resumes it with the given exception from a Dispatchers.Default task,
 * so the throw happens only after a real suspension.
 */
package app.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

suspend fun suspendAndThrow(exception: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        // Rethrow from a dispatched task, after this coroutine has suspended
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(exception)
        })
        // Tells the runtime the call has suspended; the dispatched task does the resuming.
        COROUTINE_SUSPENDED
    }
}
