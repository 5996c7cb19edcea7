/*
 * One method only: each finished pick or edit reaches the implementer as a single URI.
 */
package cache

import android.net.Uri

/**
 * The screen waiting for an activity result (contact editor, gallery pick). MainActivity hands
 * the returned URI to the one registered in MethodsUtil.contactsCache.
 */
interface ContactsCache {
    fun onContactSelected(uri: Uri)
}
