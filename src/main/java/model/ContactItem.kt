package model

/**
 * One contact as the contact list, favourites, recents and the detail screen pass it on. contactId
 * is the Contacts _ID as text; null when it is not known (the detail screen looks it up by number).
 * number is the phone number as stored; photoUri is the contact's photo URI or null.
 */
open class ContactItem @JvmOverloads constructor(
    @JvmField var contactId: String? = null,
    @JvmField var name: String? = null,
    @JvmField var number: String? = null,
    @JvmField var isFavorite: Boolean = false,
    @JvmField var photoUri: String? = null,
)
