/*
 * The fields are @JvmField, so Java code reads and writes them directly without getters; each
 * starts at 0 or null until a call-log row is copied in.
 */
package dataclasses

import model.ContactItem

/**
 * One call-log row of the recents tab. name and number are ContactItem's, so a row can be handed
 * to the contact detail screen as it is. callTypeIcon is the drawable of the call type (0 = none),
 * date the call time in milliseconds as text, callId the call log _ID.
 */
class ContactModelRecents : ContactItem() {
    @JvmField
    var callTypeIcon: Int = 0

    @JvmField
    var date: String? = null

    @JvmField
    var callId: String? = null
}
