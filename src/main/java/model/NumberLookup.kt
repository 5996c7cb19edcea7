package model

/** A number as the call screen shows it, for the caller-ID lookup. */
data class NumberLookup(val number: String)
