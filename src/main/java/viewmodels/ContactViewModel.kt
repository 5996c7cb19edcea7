/*
 * Holds two independent MutableLiveData fields and no logic; writers and observers talk only
 * through them.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import model.ContactItem

/**
 * Shared by the fragments of MainActivity (scoped to the activity). The list, favourites and
 * recents set selectedContact before navigating; the detail screen observes the same LiveData.
 * The wallpaper screens share selectedImage the same way.
 */
class ContactViewModel : ViewModel() {
    @JvmField
    val selectedContact = MutableLiveData<ContactItem>()

    /** The selected wallpaper image (set by the wallpaper screens, observed by the preview). */
    @JvmField
    val selectedImage = MutableLiveData<String>()
}
