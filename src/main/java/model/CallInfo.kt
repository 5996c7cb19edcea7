package model

/** What the caller-ID lookup found for a number: the listed contact, or none. */
data class CallInfo(val contact: Contact?) {
    /**
     * Both fields are nullable, so a match may lack a name or a number.
     */
    data class Contact(val name: String?, val number: String?)
}
