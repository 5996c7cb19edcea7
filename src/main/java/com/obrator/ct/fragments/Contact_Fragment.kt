package com.obrator.ct.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ContactListAdapter
import app.binding.FragmentContactBinding
import app.click.ScreenClickListener
import app.dialer.PrefsStore
import app.dialer.listeners.AmplifyErrorLogger
import app.dialer.listeners.ContactSelectHandler
import app.dialer.listeners.ContactsPermissionRequester
import app.obrator.utils.BooleanPermissionListener
import com.amplifyframework.api.ApiException
import com.amplifyframework.api.graphql.model.ModelQuery
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import com.amplifyframework.datastore.generated.model.Todo
import com.nabinbhandari.android.permissions.Permissions
import com.obrator.ct.R
import model.ContactItem
import stickyheaders.StickyHeaderDecoration
import storage.callbacks.StorageResultConsumer
import viewmodels.ContactViewModel

/**
 * The contacts tab: every contact with a phone number (first number each), sorted by name under
 * letter headers, with a letter index at the side. A row opens ContactDetail_Fragment with that
 * contact (ContactSelectHandler); the add button opens the system contact editor
 * (ScreenClickListener). The header shows the signed-in user's record.
 */
class Contact_Fragment : Fragment() {

    lateinit var binding: FragmentContactBinding

    /** The rows shown, all ContactItem; the permission handlers clear it before loadContacts. */
    @JvmField
    var contacts: ArrayList<Any> = ArrayList()

    /** Activity-scoped, so the detail screen reads the same selectedContact. */
    lateinit var viewmodel: ContactViewModel

    @JvmField
    val navControllerLazy: Lazy<NavController> = lazy { requireActivity().findNavController(R.id.flFragment) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no container, so inflation does not attach the root; the fragment manager
        // adds the returned view itself.
        binding = FragmentContactBinding.inflate(layoutInflater)
        viewmodel = ViewModelProvider(requireActivity())[ContactViewModel::class.java]
        binding.imgAddContact.setOnClickListener(ScreenClickListener(this))
        // With a signed-in user (sign-up stored "token"), that user's record (by the e-mail sign-up
        // stored as "user") is read back and fills the header through StorageResultConsumer and
        // DispatchRunnable.
        if (PrefsStore.getString("token", "") != "") {
            @Suppress("UNCHECKED_CAST")
            Amplify.API.query(
                ModelQuery.list(Todo::class.java, Todo.EMAIL.eq(PrefsStore.getString("user", ""))),
                StorageResultConsumer(this),
                AmplifyErrorLogger.queryFailure as Consumer<ApiException>
            )
        }
        return binding.root
    }

    /**
     * READ_CONTACTS, then WRITE_CONTACTS; once both are granted the list is reloaded, so contacts
     * added in the system editor show on return.
     */
    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // When READ_CONTACTS is already held, only WRITE_CONTACTS is asked for and
        // ContactPermissionHandler takes the answer; otherwise READ_CONTACTS is asked for first
        // and ContactsPermissionRequester takes it.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Permissions.check(activity, Manifest.permission.WRITE_CONTACTS, null,
                BooleanPermissionListener({ ContactPermissionHandler(this).invoke(it) }, activity))
        } else {
            Permissions.check(activity, Manifest.permission.READ_CONTACTS, null,
                BooleanPermissionListener({ ContactsPermissionRequester(this).invoke(it) }, activity))
        }
    }

    /**
     * Reads the phone rows, keeps the first number of each contact, sorts by name and shows them
     * in ContactListAdapter with letter headers and the index; no contact shows ic_nothing_found.
     */
    @SuppressLint("Range")
    fun loadContacts() {
        // seen holds the contact ids already taken. The phone table has one row per number, so
        // this reduces it to one row per contact, using the first number the cursor returns.
        val seen = HashSet<String>()
        val rows = ArrayList<ContactItem>()
        // A null cursor skips the loop and leaves rows empty; use closes the cursor even if a read
        // throws.
        requireActivity().contentResolver.query(
            Phone.CONTENT_URI,
            arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI),
            null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getString(cursor.getColumnIndex(Phone.CONTACT_ID))
                // HashSet.add returns false for an id already seen: ids 7, 7, 9 give two rows, 7
                // with its first number, then 9.
                if (seen.add(id)) {
                    rows.add(ContactItem(id, cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)),
                        cursor.getString(cursor.getColumnIndex(Phone.NUMBER)), false,
                        cursor.getString(cursor.getColumnIndex(Phone.PHOTO_URI))))
                }
            }
        }
        // Sorting on the uppercased name ignores case, and a null name sorts as an empty string,
        // ahead of every letter.
        rows.sortBy { it.name?.uppercase() ?: "" }
        // This appends rather than replaces, so the list only stays free of doubles because the
        // permission handlers clear contacts before each load.
        contacts.addAll(rows)

        val list = binding.recyclerviewContactList
        // The index bar is emptied before every load so repeated loads don't stack a second set of
        // letters.
        binding.indexBar.removeAllViews()
        if (contacts.isEmpty()) {
            binding.imgNothingFound.visibility = View.VISIBLE
            binding.imgNothingFound.setImageResource(R.drawable.ic_nothing_found)
            list.visibility = View.GONE
            return
        }
        binding.imgNothingFound.visibility = View.GONE
        list.visibility = View.VISIBLE
        // A row tap passes the tapped item to ContactSelectHandler.
        val adapter = ContactListAdapter(contacts, requireActivity()) { ContactSelectHandler(this).invoke(it) }
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Old decorations are removed first so exactly one StickyHeaderDecoration stays after
        // repeated loads; otherwise headers would be drawn once for every earlier load.
        while (list.itemDecorationCount > 0) {
            list.removeItemDecorationAt(0)
        }
        list.addItemDecoration(StickyHeaderDecoration(adapter))
        // A letter of the index scrolls to the first contact filed under it (SectionIndexer).
        adapter.sections.forEachIndexed { index, letter ->
            binding.indexBar.addView(TextView(requireContext()).apply {
                text = letter.toString()
                textSize = 10f
                setOnClickListener {
                    (list.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(adapter.getPositionForSection(index), 0)
                }
            })
        }
    }
}
