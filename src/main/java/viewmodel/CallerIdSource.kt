/*
 * A single-method contract that CallViewModel calls from a background thread, once per number.
 */
package viewmodel

import model.CallInfo

/** Where the caller-ID lookup asks about a number; null when nothing is listed for it. */
interface CallerIdSource {
    fun find(number: String): CallInfo?
}
