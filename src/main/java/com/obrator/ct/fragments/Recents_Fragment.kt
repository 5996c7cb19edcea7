/*
 * Shows the device call log as a searchable list of recent calls and opens a detail screen for a
 * tapped entry. onCreateView builds the view binding by hand, creates the adapter and wires up the
 * search box, tabs and settings icon. onResume then loads the log or first asks for READ_CALL_LOG,
 * but only when this app is the default dialer. loadCallLogs reads up to 100 rows into callLogList
 * as ContactModelRecents objects and hands them to callLogAdapter, and the search box filters that
 * same list again on every edit. The adapter and binding must exist before loadCallLogs runs,
 * which the fragment lifecycle ensures by calling onCreateView before onResume.
 */
package com.obrator.ct.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.CallLog
import android.telecom.TelecomManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.obrator.ct.R
import com.obrator.ct.activity.MainActivity
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions

import adapters.CallLogAdapter
import app.click.ScreenClickListener
import app.dialer.listeners.RecentsClickListener
import app.binding.FragmentRecentsBinding
import dataclasses.ContactModelRecents
import app.obrator.utils.MethodsUtil
import viewmodels.ContactViewModel

import java.util.Locale

class Recents_Fragment : Fragment() {
    /**
     * Resolved lazily from the activity's flFragment host on first access, which here happens only
     * inside item click callbacks, after the view is attached.
     */
    val navController: NavController by lazy { requireActivity().findNavController(R.id.flFragment) }

    /**
     * Holds the full result of the last loadCallLogs run; it is cleared and refilled on each load
     * and never filtered in place, so every search starts from all loaded entries.
     */
    var callLogList = arrayListOf<Any>()
    lateinit var callLogAdapter: CallLogAdapter
    lateinit var searchAdapter: CallLogAdapter
    lateinit var binding: FragmentRecentsBinding
    lateinit var viewmodel: ContactViewModel
    /**
     * Handed to MethodsUtil.getNetworkNames in onCreateView, then passed to the adapter with each
     * setData call.
     */
    var networkNames: MutableList<String> = ArrayList()

    /**
     * Rebuilds callLogList from the call log provider and rebinds the recycler view;
     * callLogAdapter and binding must already be initialised.
     */
    @SuppressLint("Range")
    fun loadCallLogs() {
        callLogList.clear()
        try {
            // Only these columns are requested; CACHED_NAME and CACHED_PHOTO_URI are the
            // provider's cached contact data and may be null for unknown numbers.
            val projection = arrayOf(
                CallLog.Calls._ID,
                CallLog.Calls.TYPE,
                CallLog.Calls.DATE,
                CallLog.Calls.NUMBER,
                CallLog.Calls.DURATION,
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.PHONE_ACCOUNT_ID,
                CallLog.Calls.CACHED_PHOTO_URI
            )

            val contentResolver = requireActivity().contentResolver
            val queryUri = CallLog.Calls.CONTENT_URI
            // The URI's limit parameter brings back at most the 100 newest entries, newest first
            // (the provider refuses a LIMIT in the sort string).
            val cursor = contentResolver.query(queryUri.buildUpon().appendQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY, "100").build(),
                projection, null, null, "date DESC")
            if (cursor != null) {
                try {
                    cursor.moveToFirst()
                    if (cursor.moveToFirst()) {
                        do {
                            val id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID))
                            val date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE))
                            val type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE))
                            val callNumber =
                                cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER))
                            val name =
                                cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME))
                            val duration =
                                cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION))
                            val recentCall = ContactModelRecents()

                            // DURATION is in seconds and is split into clock parts; 3725 gives
                            // hours 1, min 2, sec 5, and a null duration gives all zeros.
                            val sec: Int = if (duration != null)
                                duration.toInt() % 60
                            else
                                0
                            val min: Int? = if (duration != null)
                                duration.toInt() / 60 % 60
                            else
                                0
                            val hours: Int? = if (duration != null)
                                duration.toInt() / 60 / 60
                            else
                                0

                            recentCall.name = name
                            recentCall.number = callNumber

                            if (cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_PHOTO_URI)) != null)
                                cursor.getString(
                                    cursor.getColumnIndex(
                                        CallLog.Calls.CACHED_PHOTO_URI
                                    )
                                )

                            // TYPE holds the platform constants 1 incoming, 2 outgoing, 3 missed,
                            // 5 rejected and 6 blocked; rejected shares the missed icon, and any
                            // other type, such as 4 voicemail, leaves callTypeIcon unset here.
                            if (cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE))
                                    .toString() == "1"
                            )
                                recentCall.callTypeIcon = R.drawable.ic_incomingcall

                            else if (cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE))
                                    .toString() == "2"
                            )
                                recentCall.callTypeIcon = R.drawable.ic_outgoing

                            else if (cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE))
                                    .toString() == "3"
                            )
                                recentCall.callTypeIcon = R.drawable.ic_missedcall

                            else if (cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE))
                                    .toString() == "5"
                            )
                                recentCall.callTypeIcon = R.drawable.ic_missedcall

                            else if (cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE))
                                    .toString() == "6"
                            )
                                recentCall.callTypeIcon = R.drawable.ic_baseline_block_24

                            // callId and date stay raw strings; the provider stores date as epoch
                            // milliseconds.
                            recentCall.callId = id
                            recentCall.date = date

                            // Rows are appended in cursor order, so callLogList stays newest
                            // first, matching the query's sort.
                            callLogList.add(recentCall)
                        } while (cursor.moveToNext())

                    }
                    cursor.close()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.went_worng),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // A null cursor is reported with the same toast and still falls through to
                // setData, which then receives the just-cleared, empty list.
                Toast.makeText(requireContext(), getString(R.string.went_worng), Toast.LENGTH_SHORT)
                    .show()
            }

            // Runs after the cursor branch in every case, so the adapter receives the current
            // callLogList; the host activity must be a MainActivity or the cast throws.
            callLogAdapter.setData(callLogList, activity as MainActivity, networkNames)
            // The recycler keeps up to 20 off-screen item views and does not nested-scroll, and
            // its adapter is reassigned on every load.
            binding.recyclerviewRecentLogsList.apply {
                setItemViewCacheSize(20)
                isDrawingCacheEnabled = true
                isNestedScrollingEnabled = false
                drawingCacheQuality = View.DRAWING_CACHE_QUALITY_LOW
                adapter = callLogAdapter
            }
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Asks for READ_CALL_LOG through the Permissions library with no rationale text; a denial
     * finishes the whole activity, while a grant loads the log straight away.
     */
    fun requestCallLogPermission() {
        Permissions.check(
            activity as MainActivity,
            android.Manifest.permission.READ_CALL_LOG,
            null,
            object : PermissionHandler() {
                override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                    super.onDenied(context, deniedPermissions)
                    requireActivity().finish()
                }

                override fun onGranted() {
                    loadCallLogs()
                }
            })
    }

    // Keeps the entries whose name or number contains the search text
    fun filter(list: ArrayList<Any>, text: String): ArrayList<Any> {
        val filteredList = ArrayList<Any>()
        for (item in list) {
            // Every element must be a ContactModelRecents, otherwise the cast throws
            // ClassCastException.
            val contact = item as ContactModelRecents
            // Both sides are trimmed and lowercased in the default locale, so " Ann" matches the
            // name "JOANNE"; the number is checked only when the name does not match, so each
            // entry is added at most once, and an empty search keeps every entry with a non-null
            // name or number.
            if (contact.name?.trim()?.lowercase(Locale.getDefault())
                    ?.contains(text.lowercase(Locale.getDefault()).trim()) == true
            ) {
                filteredList.add(item)
            } else if (contact.number?.trim()?.lowercase(Locale.getDefault())
                    ?.contains(text.lowercase(Locale.getDefault()).trim()) == true
            ) {
                filteredList.add(item)
            }
        }
        return filteredList
    }


    /**
     * Reloads on every resume, so calls made while away appear; nothing is loaded unless this
     * app's package is the system default dialer.
     */
    override fun onResume() {
        super.onResume()
        val telecomManager =
            requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        if (requireActivity().packageName == telecomManager.defaultDialerPackage) {
            if (ContextCompat.checkSelfPermission(
                    activity as MainActivity,
                    android.Manifest.permission.READ_CALL_LOG
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                loadCallLogs()
            } else {
                requestCallLogPermission()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment host attaches the returned root.
        val view = layoutInflater.inflate(R.layout.fragment_recents_, null, false)
        // Looks up each required child in turn and updates missingId before each lookup, so the
        // exception names the first view that was not found; the root must be a LinearLayout.
        binding = run {
            var missingId = R.id.ed_search_view_recent_call_logs
            val edSearchView =
                ViewBindings.findChildViewById<EditText>(view, R.id.ed_search_view_recent_call_logs)
            if (edSearchView != null) {
                missingId = R.id.img_setting
                val imgSetting = ViewBindings.findChildViewById<ImageView>(view, R.id.img_setting)
                if (imgSetting != null) {
                    missingId = R.id.recyclerview_recent_logs_list
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(
                        view,
                        R.id.recyclerview_recent_logs_list
                    )
                    if (recyclerView != null) {
                        missingId = R.id.tv_select_all
                        val tvSelectAll = ViewBindings.findChildViewById<TextView>(view, R.id.tv_select_all)
                        if (tvSelectAll != null) {
                            missingId = R.id.tv_select_missed
                            val tvSelectMissed =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_select_missed)
                            if (tvSelectMissed != null) {
                                missingId = R.id.viewLine2
                                val viewLine2 = ViewBindings.findChildViewById<View>(view, R.id.viewLine2)
                                if (viewLine2 != null) {
                                    return@run FragmentRecentsBinding(
                                        view as LinearLayout,
                                        edSearchView,
                                        imgSetting,
                                        recyclerView,
                                        tvSelectAll,
                                        tvSelectMissed,
                                        viewLine2
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // Scoped to the activity, so the same ContactViewModel instance is shared with any other
        // fragment of that activity that requests it.
        viewmodel = ViewModelProvider(requireActivity())[ContactViewModel::class.java]

        binding.recyclerviewRecentLogsList.layoutManager =
            LinearLayoutManager(requireContext())
        // selectedContact is set before navigating, so it already holds the tapped entry when the
        // detail destination opens; the clicked item must be a ContactModelRecents.
        callLogAdapter = CallLogAdapter(requireContext()) {
            viewmodel.selectedContact.value = it as ContactModelRecents
            navController.navigate(R.id.action_recents_Fragment_to_contactDetail_Fragment)
        }
        searchAdapter = CallLogAdapter(requireContext()) {
            viewmodel.selectedContact.value = it as ContactModelRecents
            navController.navigate(R.id.action_recents_Fragment_to_contactDetail_Fragment)
        }

        binding.edSearchViewRecentCallLogs.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Filters the full callLogList on every edit, so deleting characters widens the
            // results again; only the adapter's data changes, and callLogList is left as loaded.
            override fun afterTextChanged(s: Editable?) {
                val list = filter(callLogList, s.toString())
                callLogAdapter.setData(list, activity as MainActivity, networkNames)
                binding.recyclerviewRecentLogsList.adapter = callLogAdapter
            }
        })

        // The two tabs reload the list: all calls (mode 0) or missed and rejected calls (mode 1).
        binding.tvSelectMissed.setOnClickListener(RecentsClickListener(binding, this, 1))

        binding.tvSelectAll.setOnClickListener(RecentsClickListener(binding, this, 0))

        // The settings icon opens the Settings screen.
        binding.imgSetting.setOnClickListener(ScreenClickListener(this))
        MethodsUtil.getNetworkNames(requireActivity(), networkNames)
        return binding.root
    }

    companion object {
        const val defaultIndex = 0
    }
}
