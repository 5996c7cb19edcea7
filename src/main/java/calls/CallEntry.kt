package calls

/** A number in international form ("+<dial code><number>") for the caller-ID lookup. */
data class CallEntry(val number: String)
