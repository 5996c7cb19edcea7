/*
 * Both entry points reduce their input to a phone number and share one private lookup. That lookup
 * asks the CallerIdSource on a new thread and publishes any hit through the LiveData the card
 * observes.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import callerid.DirectoryCallerIdSource
import calls.CallEntry
import model.CallInfo
import model.NumberLookup

/**
 * Caller-ID lookup for the call screen's card. [callState] starts with null; each request is
 * looked up off the main thread and a match is posted to [callState].
 */
class CallViewModel(private val source: CallerIdSource = DirectoryCallerIdSource()) : ViewModel() {
    private val result = MutableLiveData<CallInfo?>(null)
    val callState: LiveData<CallInfo?> = result

    fun onEvent(entry: CallEntry) = lookup(entry.number)

    fun lookupNumber(lookup: NumberLookup) = lookup(lookup.number)

    private fun lookup(number: String) {
        Thread {
            // A miss posts nothing, so callState keeps its previous value. postValue is used
            // because this runs off the main thread, and each lookup has its own thread, so the
            // lookup that finishes last is what callState shows.
            source.find(number)?.let { result.postValue(it) }
        }.start()
    }
}
