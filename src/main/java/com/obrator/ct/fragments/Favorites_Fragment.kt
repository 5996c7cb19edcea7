/*
 * Shows the device's starred contacts as a list, but only while this app is the default dialer and
 * contacts access is granted. Each onResume checks the default dialer package, then the
 * READ_CONTACTS permission, and either loads at once or asks through Permissions.check and loads
 * once it is granted. loadFavorites queries starred contacts sorted by name, runs one more query
 * per contact for a phone number, and fills the shared contacts list. It then shows either the
 * nothing-found image or a RecyclerView. Tapping a row stores the ContactItem in the
 * activity-scoped ContactViewModel before navigating to the detail screen.
 */
package com.obrator.ct.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.Contacts
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.FavoriteContactsAdapter
import app.obrator.utils.MethodsUtil
import model.ContactItem
import app.viewbinding.FragmentFavoritesBinding
import viewmodels.ContactViewModel
import com.bumptech.glide.Glide
import com.obrator.ct.R
import com.obrator.ct.activity.MainActivity
import com.nabinbhandari.android.permissions.Permissions

@Suppress("DEPRECATION")
class Favorites_Fragment :Fragment(){

    /**
     * Set in onCreateView; because it is lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFavoritesBinding

    /**
     * Lazy, so the NavController hosted in the activity's flFragment view is looked up on first
     * use, when the fragment is attached, not at construction.
     */
    private val navController by lazy { requireActivity().findNavController(R.id.flFragment) }


    private lateinit var viewmodel: ContactViewModel

    /**
     * One list is reused across loads and handed to the adapter; it holds Any, so click handlers
     * must cast back to ContactItem.
     */
    private var contacts: ArrayList<Any> = ArrayList()

    companion object {
        const val PERMISSION_REQUEST: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavoritesBinding.inflate(layoutInflater)
        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and can read selectedContact.
        viewmodel = ViewModelProvider(requireActivity())[ContactViewModel::class.java]
        return binding.root
    }


    /**
     * Range lint is suppressed because getColumnIndex results go straight into getString calls.
     */
    @SuppressLint("Range")
    private fun loadFavorites() {

        val cur: Cursor?

        val contactsUri = Contacts.CONTENT_URI
        // The null projection returns all columns, and only rows whose STARRED value equals "1"
        // match. If the fragment has no activity, cur is null and the toast branch runs.
        cur = activity?.contentResolver?.query(
            contactsUri,
            null,
            "${Contacts.STARRED}=?",
            arrayOf("1"),
            Contacts.DISPLAY_NAME + " ASC"
        )

        // Clearing is needed because onResume reloads each time; without it, returning to the
        // screen would append duplicates.
        contacts.clear()
        if (cur != null) {
            if (cur.count > 0) {
                while (cur.moveToNext()) {
                    // A contact with no phone rows keeps the literal text "null" as its number.
                    var phNumber = "null"
                    val id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                    val name =
                        cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))

                    val photoUri =
                        cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI))

                    // This is a second query for every starred contact. The !! throws if the
                    // activity is gone by the time it runs.
                    val phoneCursor = activity?.baseContext?.contentResolver?.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =?",
                        arrayOf(id),
                        null
                    )!!
                    // Only the first row the provider returns is used; no sort order is given, so
                    // a contact with two numbers gets whichever one comes first.
                    phNumber = if (phoneCursor.moveToNext()) {
                        phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    } else {
                        "null"
                    }
                    // Closed on every iteration so each contact's cursor is released before the
                    // next query.
                    phoneCursor.close()


                    contacts.add(ContactItem(id, name, phNumber, true, photoUri))

                }
            }
            cur.close()
        } else {
            Toast.makeText(activity, "Something went wrong.Please try again", Toast.LENGTH_SHORT)
                .show()
        }

        // Reached both when no contacts are starred and when the query failed, since the list was
        // cleared first.
        if (contacts.size == 0) {
            binding.imgNothingFound.visibility = View.VISIBLE
            binding.recyclerviewContactList.visibility = View.GONE
            requireActivity().let {

                Glide.with(it).load(R.drawable.ic_nothing_found)
                    .into(binding.imgNothingFound)
            }
        } else {
            binding.imgNothingFound.visibility = View.GONE
            binding.recyclerviewContactList.visibility = View.VISIBLE
            // The layout manager and adapter are rebuilt on every load, so every onResume creates
            // a new adapter over the same list.
            binding.recyclerviewContactList.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerviewContactList.adapter =
                FavoriteContactsAdapter(contacts, requireContext()) {

                    viewmodel.selectedContact.value = it as ContactItem
                    navController.navigate(R.id.action_favorites_Fragment_to_contactDetail_Fragment)
                }

        }

    }

    /**
     * Loading happens in onResume rather than onCreateView, so stars changed elsewhere show up
     * when the user returns.
     */
    override fun onResume() {
        super.onResume()
        val defaultDialerPackageName =

            (requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager).defaultDialerPackage
        val isAlreadyDefaultDialer =
            requireActivity().packageName == defaultDialerPackageName


        // If another app is the default dialer, nothing is loaded and the views keep their
        // inflated state.
        if (isAlreadyDefaultDialer) {
            if (ContextCompat.checkSelfPermission(
                    activity as MainActivity,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                loadFavorites()

            } else {
                // The null argument means no rationale text is passed; on denial only a toast is
                // shown and the list is not loaded.
                Permissions.check(
                    requireActivity(),
                    Manifest.permission.READ_CONTACTS,
                    null,
                    MethodsUtil.Companion.ContactsPermissionCallback { isGranted ->
                        if (isGranted) {
                            loadFavorites()
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "Permission Denied",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    })
            }
        }
    }

}
