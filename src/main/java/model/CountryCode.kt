package model

/** A country (lowercase ISO code, as TelephonyManager.networkCountryIso gives it) and its dial code. */
data class CountryCode(val isoCode: String, val dialCode: String)
