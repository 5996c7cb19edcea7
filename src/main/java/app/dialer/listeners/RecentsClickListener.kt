/*
 * Handles clicks on the two tabs of the recents screen, and the mode chosen at construction picks
 * which tab the listener serves. Each branch moves the highlight drawable from one tab label to
 * the other, then checks READ_CALL_LOG. Mode 0 leaves loading to the fragment's loadCallLogs. Any
 * other mode queries the call log itself and keeps only missed and rejected entries. It rebuilds
 * the fragment's shared callLogList in place and hands that list to the fragment's searchAdapter
 * on the RecyclerView. Without the permission, both branches call the fragment's
 * requestCallLogPermission.
 */
package app.dialer.listeners

import android.database.Cursor
import android.provider.CallLog
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentRecentsBinding
import com.obrator.ct.R
import com.obrator.ct.activity.MainActivity
import com.obrator.ct.fragments.Recents_Fragment
import dataclasses.ContactModelRecents

class RecentsClickListener(
    val binding: FragmentRecentsBinding,
    val recentsFragment: Recents_Fragment,
    val mode: Int
) : View.OnClickListener {

    /**
     * Only mode 0 is matched explicitly, so every other value, negative ones included, takes the
     * filtered branch.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val binding = this.binding
                val recentsFragment = this.recentsFragment
                (binding.tvSelectMissed as TextView).setBackgroundDrawable(null)
                (binding.tvSelectAll as TextView).setBackgroundResource(R.drawable.roundbackgroundoffwhite)
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so this branch runs only
                // when call log access is held.
                if (ContextCompat.checkSelfPermission(
                        recentsFragment.activity as MainActivity,
                        "android.permission.READ_CALL_LOG"
                    ) == 0
                ) {
                    recentsFragment.loadCallLogs()
                    return
                } else {
                    recentsFragment.requestCallLogPermission()
                    return
                }
            }
            else -> {
                val binding = this.binding
                val recentsFragment = this.recentsFragment
                (binding.tvSelectAll as TextView).setBackgroundDrawable(null)
                (binding.tvSelectMissed as TextView).setBackgroundResource(R.drawable.roundbackgroundoffwhite)
                if (ContextCompat.checkSelfPermission(
                        recentsFragment.activity as MainActivity,
                        "android.permission.READ_CALL_LOG"
                    ) == 0
                ) {
                    // The shared list is emptied first, so that it holds only rows from this query
                    // and no leftovers from an earlier load or tab.
                    recentsFragment.callLogList.clear()

                    val projection = arrayOf(
                        "_id",
                        "type",
                        "date",
                        "number",
                        "duration",
                        "name",
                        "subscription_id",
                        "photo_uri"
                    )
                    // The projection's column names are the CallLog.Calls column keys, and the
                    // sort order puts the newest call first.
                    val contentResolver = recentsFragment.requireActivity().contentResolver
                    // The limit rides in the URI's limit parameter, so at most the 100 newest rows
                    // are read. Filtering to missed and rejected calls happens afterwards, so
                    // fewer than 100 may be shown.
                    val cursor: Cursor? = contentResolver?.query(CallLog.Calls.CONTENT_URI.buildUpon()
                        .appendQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY, "100").build(), projection, null, null,
                        "date DESC")
                    // A null cursor skips reading and shows an error toast, but the adapter is
                    // still set below with the already cleared list, so the screen shows no
                    // entries.
                    if (cursor != null) {
                        cursor!!.moveToFirst()
                        // moveToFirst returns false on an empty result, so the do-while loop runs
                        // only when at least one row exists.
                        if (cursor!!.moveToFirst()) {
                            do {

                                val callId = cursor!!.getString(cursor!!.getColumnIndex("_id"))

                                val date = cursor!!.getString(cursor!!.getColumnIndex("date"))
                                cursor!!.getString(cursor!!.getColumnIndex("type"))
                                val number = cursor!!.getString(cursor!!.getColumnIndex("number"))

                                cursor!!.getString(cursor!!.getColumnIndex("duration"))
                                val name = cursor!!.getString(cursor!!.getColumnIndex("name"))
                                // Only missed (3) and rejected (5) calls are listed
                                if (cursor!!.getString(cursor!!.getColumnIndex("type")).toString() == "3" || cursor!!.getString(
                                        cursor!!.getColumnIndex("type")
                                    ).toString() == "5"
                                ) {
                                    // Every kept row gets the missed-call icon, whether its type
                                    // is 3 or 5.
                                    val contactModelRecents = ContactModelRecents()
                                    contactModelRecents.callTypeIcon = R.drawable.ic_missedcall
                                    // Only an empty cached name falls back to the number. For
                                    // example, name "" and number 5551234 give a display name of
                                    // 5551234, and a non-empty name is kept as it is.
                                    if (name == "") {
                                        contactModelRecents.name = number
                                    } else {
                                        contactModelRecents.name = name
                                    }
                                    contactModelRecents.number = number
                                    contactModelRecents.callId = callId
                                    contactModelRecents.date = date
                                    // Rows are appended in cursor order, so the list stays newest
                                    // first.
                                    recentsFragment.callLogList.add(contactModelRecents)
                                }
                            } while (cursor!!.moveToNext())
                        }
                        // The cursor is closed only after the loop ends.
                        cursor!!.close()
                    } else {
                        Toast.makeText(
                            recentsFragment.activity,
                            recentsFragment.getString(R.string.went_worng),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // The adapter gets the same list object the fragment owns, along with the
                    // activity and the fragment's networkNames.
                    recentsFragment.searchAdapter.setData(
                        recentsFragment.callLogList,
                        recentsFragment.activity as MainActivity,
                        recentsFragment.networkNames
                    )
                    (recentsFragment.binding.recyclerviewRecentLogsList as RecyclerView).setItemViewCacheSize(20)

                    (recentsFragment.binding.recyclerviewRecentLogsList as RecyclerView).setDrawingCacheEnabled(true)

                    (recentsFragment.binding.recyclerviewRecentLogsList as RecyclerView).setNestedScrollingEnabled(false)

                    (recentsFragment.binding.recyclerviewRecentLogsList as RecyclerView).setDrawingCacheQuality(
                        View.DRAWING_CACHE_QUALITY_LOW)

                    (recentsFragment.binding.recyclerviewRecentLogsList as RecyclerView).setAdapter(
                        recentsFragment.searchAdapter)

                } else {
                    // The list is cleared only when permission is held, so on this path it keeps
                    // whatever it held before.
                    recentsFragment.requestCallLogPermission()
                }
                return
            }
        }
    }
}
