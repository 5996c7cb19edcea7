/*
 * Checks whether a contact is among the device's starred contacts and shows the result on an
 * ImageView. launchFavouriteCheck runs checkFavourite in a new IO scope, where the contact queries
 * run. The code switches to the main thread only to call isFavorite and change the icon. The scan
 * stops at the first starred contact whose first phone number matches.
 */
package app.obrator.utils

import android.app.Activity
import android.provider.ContactsContract
import android.database.Cursor
import android.widget.ImageView
import android.widget.Toast
import model.ContactItem
import com.obrator.ct.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Walks starred contacts in name order and compares the first phone number of each with
 * contact.number. The icon and isFavorite are updated on the main thread.
 */
suspend fun checkFavourite(activity: Activity, contact: ContactItem, isFavorite: (Boolean) -> Unit, ivFavorite: ImageView) {
    // If the resolver or the query gives null, a toast is shown on the main thread and the check
    // ends with the icon unchanged.
    val cursor = (activity.contentResolver)?.query(
            ContactsContract.Contacts.CONTENT_URI,
            null,
            "starred=?",
            arrayOf("1"),
            "display_name ASC"
    ) ?: run {
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, activity.getString(R.string.went_worng), Toast.LENGTH_SHORT).show()
        }
        return
    }
    // With no starred contacts, the cursor is closed and neither isFavorite nor the icon is
    // touched.
    if (cursor.count <= 0) {
        cursor.close()
        return
    }
    while (cursor.moveToNext()) {
        val contactId: String =
                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
        val phones: Cursor? = (activity.contentResolver)?.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =?",
                arrayOf(contactId),
                null
        )

        // Only the first phone row of each contact is compared; a contact with no phone rows is
        // passed over silently.
        if (phones!!.moveToNext()) {
            val number: String =
                    phones.getString(phones.getColumnIndex("data1"))
            // Numbers are compared with spaces removed
            if (contact.number?.replace(" ", "")?.trim().toString() == number.replace(" ", "").trim()) {
                withContext(Dispatchers.Main) {
                    isFavorite(true)
                    ivFavorite.setImageDrawable(activity.application.resources.getDrawable(R.drawable.ic_favorites))
                }
                phones.close()
                cursor.close()
                return
            } else {
                // False is reported for every starred contact that does not match, so if none
                // match, false is the last state left.
                withContext(Dispatchers.Main) {
                    isFavorite(false)
                    ivFavorite.setImageDrawable(activity.application.resources.getDrawable(R.drawable.ic_outline_star_border_24))
                }
            }
        }
        phones.close()

    }
    cursor.close()


}

/**
 * Starts checkFavourite on the IO dispatcher (for Java callers).
 */
fun launchFavouriteCheck(activity: Activity, contact: ContactItem, isFavorite: (Boolean) -> Unit, ivFavorite: ImageView) {
    // A fresh scope on Dispatchers.IO keeps the content-provider queries off the caller's thread.
    CoroutineScope(Dispatchers.IO).launch {
        checkFavourite(activity, contact, isFavorite, ivFavorite)
    }
}
