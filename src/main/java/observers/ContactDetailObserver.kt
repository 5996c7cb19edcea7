/*
 * Each emitted contact overwrites the fragment's item, so the detail screen holds only the latest
 * value; nothing is redrawn here.
 */
package observers

import androidx.lifecycle.Observer
import com.obrator.ct.fragments.ContactDetail_Fragment
import model.ContactItem

/**
 * Hands the selected contact to the detail screen, which reads it as item.
 */
class ContactDetailObserver(
    private val fragment: ContactDetail_Fragment
) : Observer<ContactItem> {
    override fun onChanged(value: ContactItem) {
        fragment.item = value
    }
}
