/*
 * Runs the contact detail screen: it builds its view binding by hand, shows the chosen contact
 * with avatar, block state and favourite star, and flips the star in the Contacts provider.
 * onCreateView creates the binding, takes the activity-scoped ContactViewModel and the
 * ContentResolver, and registers the fragment as MethodsUtil.contactsCache. onViewCreated observes
 * selectedContact and hands each tap to a listener object given this fragment and an action
 * number. Each onResume checks whether the app is the default dialer: if not, a non-cancelable
 * bottom sheet leads to requestDefaultDialer, which asks for the dialer role; if it is,
 * requestDefaultDialer fills the views and checks the favourite state. The public fields are what
 * helper classes beside it read, such as binding in BlockDialog and contactId in
 * DeleteContactClick.
 */
package com.obrator.ct.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.role.RoleManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import cache.ContactsCache
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obrator.ct.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nabinbhandari.android.permissions.Permissions
import app.binding.FragmentContactDetailBinding
import app.dialer.SimDialer
import app.billing.ConfirmClickListener
import app.billing.DialogDismissListener
import app.click.DetailClickListener
import helpers.DialogViewLoader
import helpers.WindowStyler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialer.listeners.CallPermissionCallback
import app.dialer.listeners.ContactDetailClickListener
import app.dialer.listeners.ContactDetailPermissionCallback
import model.ContactItem
import observers.ContactDetailObserver
import app.obrator.utils.BooleanPermissionListener
import app.obrator.utils.checkFavourite
import app.obrator.utils.MethodsUtil
import viewmodels.ContactViewModel

/**
 * Shows one contact's details and actions. As MethodsUtil.contactsCache it gets the contact
 * editor's result (through MainActivity) and goes back to the contact list.
 */
class ContactDetail_Fragment : Fragment(), ContactsCache {
    /**
     * The contact on screen, assigned from outside this class. populateViews, queryPhoneLookup and
     * the favourite check read it, and as a lateinit it throws if read before assignment.
     */
    lateinit var item: ContactItem
    /**
     * Contact row id as text. It stays empty until populateViews sets it from
     * getContactIdByNumber. The value -1 gets no photo and shows Unknown when toggleFavorite
     * reloads the name.
     */
    @JvmField
    var contactId = ""
    /**
     * Built by hand in onCreateView and read by BlockDialog and BlockToggle through this fragment;
     * as a lateinit, any read before onCreateView throws.
     */
    lateinit var binding : FragmentContactDetailBinding
    private lateinit var viewmodel : ContactViewModel
    /**
     * Mirrors the contact's STARRED flag. It is written by the checkFavourite callback on the IO
     * dispatcher and by toggleFavorite, which first refreshes it from the provider when the row
     * exists.
     */
    @JvmField
    var isFavorite = false
    /**
     * Lazy because requireActivity only works once the fragment is attached; the first navigation
     * resolves the flFragment nav host.
     */
    private val navController by lazy { requireActivity().findNavController(R.id.flFragment) }
    /**
     * Replaced with a new SimDialer on each dialShownNumber call.
     */
    private lateinit var simDialer: SimDialer
    /**
     * The activity's ContentResolver, set in onCreateView and used by populateViews,
     * queryPhoneLookup and toggleFavorite.
     */
    lateinit var resolver: ContentResolver
    // The default-dialer sheet last shown, dismissed before onResume shows another.
    private var sheet: BottomSheetDialog? = null
    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * Every call takes the same detail-to-list navigation action, whichever uri is passed.
     */
    override fun onContactSelected(uri: Uri) {
        navController.navigate( R.id.action_contactDetail_Fragment_to_contact_Fragment)
    }

    /**
     * The result of comparing the package with defaultDialerPackage picks the path. As default
     * dialer with READ_CONTACTS, it fills the screen and starts the favourite check. As default
     * dialer without READ_CONTACTS, it asks for that permission through
     * ContactDetailPermissionCallback. Otherwise it asks the system to make the app the default
     * dialer. Coming back from the system prompt resumes the fragment, so onResume calls this
     * again, and each resume as default dialer refreshes the views and the star.
     */
    fun requestDefaultDialer(activity: Activity) {
        val sdkVersion = Build.VERSION.SDK_INT
        // Check if the application is already the default phone app
        val telecomManager = activity.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        if (activity.packageName == telecomManager.defaultDialerPackage) {
            // Already the default phone app, load the contact
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                populateViews()
                // The favourite state is read on the IO dispatcher. isFavorite only changes when
                // the callback fires; a toggle made before that reads the stored star itself.
                CoroutineScope(Dispatchers.IO).launch {
                    checkFavourite(
                        requireActivity(),
                        item,
                        {
                            isFavorite = it
                        },
                        binding.imgFavorites
                    )
                }
            } else {
                Permissions.check(activity,
                    Manifest.permission.READ_CONTACTS,
                    null,
                    ContactDetailPermissionCallback(this))
            }
        } else {
            // On Android 10 and later, the role request is launched only when the dialer role
            // exists on the device and is not yet held; if either check fails, nothing is
            // launched. Older versions send ACTION_CHANGE_DEFAULT_DIALER with the package name as
            // extra. Both use request code 200.
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                // For Android 10 (Q) and above
                val roleManager = activity.getSystemService(Context.ROLE_SERVICE) as RoleManager
                if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER) &&
                    !roleManager.isRoleHeld(RoleManager.ROLE_DIALER)
                ) {
                    val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                    startActivityForResult(intent, 200)
                }
            } else {
                // For versions below Android 10 (Q)
                val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                    TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    "com.obrator.ct"
                )
                startActivityForResult(intent, 200)
            }
        }
    }


    /**
     * Looks the shown number up through the PhoneLookup filter URI, which the Contacts provider
     * matches against stored numbers. Spaces are removed first, so 12 34 56 becomes the path
     * segment 123456. Uri.encode escapes characters such as + and # so they stay inside that one
     * segment.
     */
    fun queryPhoneLookup() {
        // Use ContactsContract.PhoneLookup to find matching contacts efficiently
        val contactUri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(item.number?.replace(" ", "")?.trim())
        )

        val projection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup._ID
        )

        // query may return null; the ?.let below then does nothing.
        val cursor: Cursor? = resolver.query(contactUri, projection, null, null, null)

        cursor?.let {
            it.moveToFirst()
            while (it.moveToNext()) {
                val name = it.getString(it.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
                val id: String = it.getString(it.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID))
            }
            it.close()
        }
    }

    /**
     * Dials the number currently shown in tvMobile through SimDialer; SaveAction calls this. The
     * SimDialer is made here, so it reads the SIM names with the permissions granted by now.
     */
    fun dialShownNumber() {
        simDialer = SimDialer(requireContext())
        // The number dialed is tvMobile's text as populateViews wrote it, already without spaces.
        simDialer.dial(binding.tvMobile.text.toString())
    }
    /**
     * Flips the contact's STARRED flag and updates isFavorite and the star icon, ending early
     * whenever a permission has to be asked for first. Missing READ_CONTACTS means request and
     * rerun. Then the stored flag is read. Not starred means star now, or after WRITE_CONTACTS is
     * granted. Starred means WRITE_CONTACTS must be held first, then unstar. The lint suppression
     * covers the two Resources.getDrawable calls for the icons.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun toggleFavorite() {
        // Toggle the favorite status of the contact
        if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED){
            // When READ_CONTACTS is missing, it is requested here. If granted, the toggle runs
            // again; if denied, the screen is left with a back press.
            MethodsUtil.requestContactsPermission(requireActivity()) {
                if (it) {
                    toggleFavorite()
                } else {
                    requireActivity().onBackPressed()
                }
            }
            return
        }
        // The stored star decides, so a tap before the background check has answered still toggles it.
        resolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf(ContactsContract.Contacts.STARRED),
            "_id = ?", arrayOf(contactId), null)?.use { if (it.moveToFirst()) isFavorite = it.getInt(0) == 1 }
        if (!isFavorite) {
            // Contact is currently not a favorite, makeContactFavorite
            isFavorite = true
            val values = ContentValues()
            values.put(
                ContactsContract.Contacts.STARRED,
                1
            ) // Set the starred value to 1 to mark as favorite
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // ContactsContract.Data._ID is the same _id column name as Contacts._ID, so this
                // matches the contact row. A contactId of 42 gives the selection _id=42.
                resolver.update(
                    ContactsContract.Contacts.CONTENT_URI,
                    values,
                    ContactsContract.Data._ID + "=" + contactId,
                    null
                )
            } else {
                // Without WRITE_CONTACTS, the grant callback writes STARRED, then reloads the name
                // for contactId.
                Permissions.check(
                    requireActivity(), Manifest.permission.WRITE_CONTACTS, null,
                    BooleanPermissionListener(
                        {
                            if (it) {
                                resolver.update(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    values,
                                    ContactsContract.Data._ID + "=" + contactId,
                                    null
                                )
                                // After the grant and write, the shown name is reloaded. contactId
                                // has to parse as a Long here: -1 shows Unknown, and any other id
                                // takes DISPLAY_NAME from the first matching row.
                                val activity: Activity = requireActivity()
                                val id = contactId.toLong()
                                val contactName = if (id == -1L) {
                                    "Unknown"
                                } else {
                                    val cursor = activity.contentResolver.query(
                                        ContactsContract.Contacts.CONTENT_URI,
                                        arrayOf(ContactsContract.Contacts.DISPLAY_NAME),
                                        "_id = ?",
                                        arrayOf(id.toString()),
                                        null
                                    )!!
                                    val foundName = if (cursor.moveToFirst()) {
                                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                                    } else {
                                        null
                                    }
                                    cursor.close()
                                    foundName
                                }
                                binding.tvPhoneNumberName.text =
                                    StringBuilder("$contactName")
                            } else {
                                requireActivity().onBackPressed()
                            }
                        },
                        requireActivity()
                    )
                )
            }
            // Set right after the write or the permission request, without waiting for the grant
            // callback.
            binding.imgFavorites.setImageDrawable(
                requireActivity().application.resources.getDrawable(
                    R.drawable.ic_favorites
                )
            )
        } else {
            // The provider refuses the write without WRITE_CONTACTS: it is asked for first, and once
            // granted the toggle runs again.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                Permissions.check(requireActivity(), Manifest.permission.WRITE_CONTACTS, null,
                    MethodsUtil.Companion.ContactsPermissionCallback { toggleFavorite() })
                return
            }
            // Contact is currently a favorite, remove it from favorites
            isFavorite = false
            // Unstarring matches this contact's _ID, like starring.
            val values = ContentValues()
            values.put(
                ContactsContract.Contacts.STARRED,
                0
            ) // Set the starred value to 0 to remove from favorites
            val contentResolver = requireContext().contentResolver
            if (contentResolver != null) {
                // Unlike the starring path, contactId goes in as a selection argument bound to the
                // placeholder.
                contentResolver.update(
                    ContactsContract.Contacts.CONTENT_URI,
                    values,
                    ContactsContract.Data._ID + "= ?",
                    arrayOf(contactId)
                )
            }
            // Reached only after the update call; the permission branch above returns before this
            // point.
            binding.imgFavorites.setImageDrawable(
                requireActivity().application.resources.getDrawable(
                    R.drawable.ic_outline_star_border_24
                )
            )
        }
    }

    /**
     * Fills in the name, number, contactId, avatar and block label. It needs item, binding and
     * resolver already set.
     */
    fun populateViews() {
        // Populate views with contact information
        val tvPhoneNumberName = binding.tvPhoneNumberName
        val tvMobile = binding.tvMobile
        // The name wins when it is non-null and non-empty; otherwise the number without spaces is
        // shown. An empty name with number 12 34 shows 1234. tvMobile gets that cleaned number in
        // both cases.
        if (item.name != null && item.name != "") {
            tvPhoneNumberName.text = StringBuilder("${item.name}")
        } else {
            tvPhoneNumberName.text = StringBuilder("${item.number?.replace(" ", "")?.trim()}")
        }
        tvMobile.text = StringBuilder("${item.number?.replace(" ", "")?.trim()}")
        // Recomputed on every call from the cleaned number, replacing any earlier value;
        // toggleFavorite and DeleteContactClick later use what is stored here.
        contactId = MethodsUtil.getContactIdByNumber(
            resolver,
            item.number?.replace(" ", "")?.trim().toString()
        ).toString()
        // READ_PHONE_STATE decides whether the lookup runs now or is requested, with
        // CallPermissionCallback getting this fragment for the result.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            queryPhoneLookup()
        } else {
            Permissions.check(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE,
                null,
                CallPermissionCallback(this)
            )
        }
        // A photo is loaded only when the provider returns a photo URI and contactId isn't -1.
        // getContactPhotoUri is called once to test and once for Glide, which crops the image to a
        // circle over the circlebg placeholder. Without a photo, tvPersonShortName gets U for an
        // empty name and otherwise the first letter of the first word, so Ann Lee gives A. A null
        // name leaves that text as it was.
        if (MethodsUtil.getContactPhotoUri(resolver, contactId) != null && contactId != "-1") {
            binding.tvPersonShortName.visibility = View.GONE
            binding.imgProfile.visibility = View.VISIBLE
            Glide.with(requireActivity())
                .asBitmap()
                .load(MethodsUtil.getContactPhotoUri(resolver, contactId))
                .apply(RequestOptions().circleCrop())
                .placeholder(R.drawable.circlebg)
                .into(binding.imgProfile)
        } else if (item.name == "") {
            binding.tvPersonShortName.text = "U"
        } else {
            item.name?.let {
                // Show the first letter of the first name
                binding.tvPersonShortName.text = it.split(" ")[0][0].toString()
            }
        }
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // isBlocked reports through the callback. Only true changes the label, to
            // unblock_caller; false leaves the label's current text.
            MethodsUtil.isBlocked(requireActivity(), resolver, binding.tvMobile) {
                if (it) {
                    binding.tvLabelBlockUser.text = getString(R.string.unblock_caller)
                }
            }
        } else {
            // A grant here builds the block-contact popup, the same dialog BlockDialog builds,
            // with No going to DialogDismissListener with 3 and Yes to ConfirmClickListener. A
            // denial leaves the screen.
            MethodsUtil.requestContactsPermission(requireActivity()) {
                if (it) {
                    // Block Contact Start
                    val activity = requireActivity()
                    val dialog = Dialog(activity)
                    dialog.window?.let {
                        WindowStyler.apply(0, it)
                    }
                    val tvLabelNo: TextView = DialogViewLoader.load(
                        dialog,
                        R.layout.block_contact_popup,
                        R.id.tv_label_no
                    )
                    val tvLabelYes: TextView =
                        dialog.findViewById(R.id.tv_label_yes)

                    tvLabelNo.setOnClickListener(DialogDismissListener(dialog, 3))
                    tvLabelYes.setOnClickListener(
                        ConfirmClickListener(
                            activity,
                            binding,
                            dialog
                        )
                    )
                    // Block Contact End
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and attachToRoot false, so the root is the layout's own top
        // view; it has to be a ScrollView for the cast into the binding below.
        val rootView = layoutInflater.inflate(
            R.layout.fragment_contact_detail_,
            null,
            false
        )

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // Find and assign views
        val cardView_block_contact: CardView = findRequired(R.id.cardView_block_contact)
        val cardView_delete_contact: CardView = findRequired(R.id.cardView_delete_contact)
        val cardView_favorites: CardView = findRequired(R.id.cardView_favorites)
        val cardView_make_call: CardView = findRequired(R.id.cardView_make_call)
        val cardView_mobile: CardView = findRequired(R.id.cardView_mobile)
        val cardView_send_message: CardView = findRequired(R.id.cardView_send_message)
        val cardView_threedotmenu: CardView = findRequired(R.id.cardView_threedotmenu)
        val cardView_use_tast: CardView = findRequired(R.id.cardView_use_tast)
        val img_back: ImageView = findRequired(R.id.img_back)
        val img_favorites: ImageView = findRequired(R.id.img_favorites)
        val img_lebel_call: ImageView = findRequired(R.id.img_lebel_call)
        val img_lebel_message: ImageView = findRequired(R.id.img_lebel_message)
        val img_profile: ImageView = findRequired(R.id.img_profile)
        val img_threedotmenu: ImageView = findRequired(R.id.img_threedotmenu)
        val linearLayout_back: LinearLayout = findRequired(R.id.linearLayout_back)
        val linearLayout_contact_image: LinearLayout =
            findRequired(R.id.linearLayout_contact_image)
        val linearLayout_main_feature: LinearLayout =
            findRequired(R.id.linearLayout_main_feature)
        val tv_label_add_favorites: TextView = findRequired(R.id.tv_label_add_favorites)
        val tv_label_add_favorites_2: TextView =
            findRequired(R.id.tv_label_add_favorites_2)
        val tv_label_block_User: TextView = findRequired(R.id.tv_label_block_User)
        val tv_label_call: TextView = findRequired(R.id.tv_label_call)
        val tv_label_contact: TextView = findRequired(R.id.tv_label_contact)
        val tv_label_delete_User: TextView = findRequired(R.id.tv_label_delete_User)
        val tv_label_edit_contact: TextView = findRequired(R.id.tv_label_edit_contact)
        val tv_label_message: TextView = findRequired(R.id.tv_label_message)
        val tv_label_mobile: TextView = findRequired(R.id.tv_label_mobile)
        val tv_label_send_message: TextView = findRequired(R.id.tv_label_send_message)
        val tv_label_share_contact: TextView = findRequired(R.id.tv_label_share_contact)
        val tv_mobile: TextView = findRequired(R.id.tv_mobile)
        val tv_person_short_name: TextView = findRequired(R.id.tv_person_short_name)
        val tv_phone_number_name: TextView = findRequired(R.id.tv_phone_number_name)
        val viewLine1: View = findRequired(R.id.viewLine1)
        val viewLine2: View = findRequired(R.id.viewLine2)

        // Initialize the binding
        binding = FragmentContactDetailBinding(
            rootView as ScrollView,
            cardView_block_contact,
            cardView_delete_contact,
            cardView_favorites,
            cardView_make_call,
            cardView_mobile,
            cardView_send_message,
            cardView_threedotmenu,
            cardView_use_tast,
            img_back,
            img_favorites,
            img_lebel_call,
            img_lebel_message,
            img_profile,
            img_threedotmenu,
            linearLayout_back,
            linearLayout_contact_image,
            linearLayout_main_feature,
            tv_label_add_favorites,
            tv_label_add_favorites_2,
            tv_label_block_User,
            tv_label_call,
            tv_label_contact,
            tv_label_delete_User,
            tv_label_edit_contact,
            tv_label_message,
            tv_label_mobile,
            tv_label_send_message,
            tv_label_share_contact,
            tv_mobile,
            tv_person_short_name,
            tv_phone_number_name,
            viewLine1,
            viewLine2
        )

        // Set up the view model and content resolver
        viewmodel = ViewModelProvider(requireActivity())[ContactViewModel::class.java]
        // Set here, so populateViews, queryPhoneLookup and toggleFavorite need onCreateView to
        // have run first.
        resolver = requireActivity().contentResolver

        // Each new view replaces whatever contactsCache was registered before; the matching clear
        // is in onDestroyView.
        MethodsUtil.let {
            it.contactsCache = this@ContactDetail_Fragment
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters as MethodsUtil.contactsCache, unless another screen has registered since.
        if (MethodsUtil.contactsCache === this) MethodsUtil.contactsCache = null
    }

    /**
     * Runs on every resume, including the return from the dialer request. When the app isn't the
     * default dialer, any earlier sheet is dismissed first, so repeated resumes leave a single
     * sheet. The new sheet can't be cancelled, so its Continue label (requestDefaultDialer) and
     * privacy label, both given this sheet through DetailClickListener, are the ways on. When the
     * app is the default, the contact loads directly.
     */
    override fun onResume() {
        super.onResume()
        val telecomManager = requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        if (requireActivity().packageName != telecomManager.defaultDialerPackage) {
            sheet?.dismiss()
            BottomSheetDialog(requireActivity()).apply {
                sheet = this
                setContentView(R.layout.bottom_sheet)
                val textViewContinue: TextView? = findViewById<TextView>(R.id.tv_continue)
                setCancelable(false)
                val tvPrivacyPolicy: TextView? = findViewById<TextView>(R.id.tv_privacy_policy)
                show()

                tvPrivacyPolicy!!.setOnClickListener(
                    DetailClickListener(
                        requireActivity(),
                        this
                    )
                )
                textViewContinue!!.setOnClickListener(
                    DetailClickListener(
                        {
                            requestDefaultDialer(requireActivity())
                        },
                        this
                    )
                )
            }

        } else {
            requestDefaultDialer(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewmodel comes from the activity's ViewModelProvider, so selectedContact is shared with
        // other fragments of that activity. Observing with viewLifecycleOwner stops the
        // ContactDetailObserver once this view is destroyed.
        viewmodel.selectedContact.observe(viewLifecycleOwner, ContactDetailObserver(this))

        binding.let {
            // Each view passes the ContactDetailClickListener action its id names: 0 share,
            // 1 call, 2 back, 3/4 favourite, 5/6 message, 7 edit, 8 block. Delete and the three-dot
            // menu are DetailClickListener's (binding / anchor view).
            it.cardViewBlockContact.setOnClickListener(
                ContactDetailClickListener(
                    this,
                    8
                )
            )
            it.cardViewDeleteContact.setOnClickListener(
                DetailClickListener(
                    this,
                    it
                )
            )

            it.imgBack.setOnClickListener(
                ContactDetailClickListener(
                    this,
                    2
                )
            )

            it.cardViewFavorites.setOnClickListener(
                ContactDetailClickListener(
                    this,
                    3
                )
            )

            it.cardViewMakeCall.setOnClickListener(
                ContactDetailClickListener(
                    this,
                    1
                )
            )

            it.cardViewMobile.setOnClickListener(
                ContactDetailClickListener(
                    this,
                    5
                )
            )

            it.cardViewSendMessage.setOnClickListener(
                ContactDetailClickListener(
                    this,
                    6
                )
            )

            it.cardViewThreedotmenu.setOnClickListener(
                DetailClickListener(
                    this,
                    it.cardViewThreedotmenu
                )
            )

            it.cardViewUseTast.setOnClickListener(
                ContactDetailClickListener(
                    this,
                    7
                )
            )
            it.tvLabelSendMessage.setOnClickListener(ContactDetailClickListener(this, 6))
            it.tvLabelAddFavorites2.setOnClickListener(ContactDetailClickListener(this, 4))
            it.tvLabelShareContact.setOnClickListener(ContactDetailClickListener(this, 0))
            it.tvLabelEditContact.setOnClickListener(ContactDetailClickListener(this, 7))
            it.linearLayoutBack.setOnClickListener(
                ContactDetailClickListener(
                    this,
                    2
                )
            )
        }
    }
}
