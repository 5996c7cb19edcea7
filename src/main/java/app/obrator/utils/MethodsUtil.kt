/*
 * Helpers kept in a companion object and called statically from activities and fragments. They
 * download a wallpaper through Amplify storage behind a modal progress dialog, format durations,
 * save string preferences and open the system contact editor. They also read the blocked-numbers
 * provider (as a list on screen or as a yes/no answer), look up contact ids, names and photo URIs,
 * read SIM carrier names, log analytics events and request the contacts permission. Shared state
 * lives in the static fields downloadDialog, contactsCache and languageChangeListener. Most
 * methods return on the caller's thread; isBlocked and downloadFile answer later through
 * callbacks.
 */
package app.obrator.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.StorageAccessLevel
import com.amplifyframework.storage.StorageException
import com.amplifyframework.storage.options.StorageDownloadFileOptions
import com.bumptech.glide.Glide
import com.obrator.ct.R
import com.obrator.ct.classes.ApplicationClass
import download.DownloadCallbackAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.callbacks.StorageResultConsumer
import java.io.File
import kotlin.UninitializedPropertyAccessException
import android.Manifest
import android.Manifest.permission.READ_PHONE_STATE
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.BlockedNumberContract.BlockedNumbers
import android.provider.ContactsContract
import android.provider.MediaStore
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialer.PrefsStore
import cache.ContactsCache
import app.binding.FragmentContactDetailBinding
import app.binding.FragmentBlockContactBinding
import androidx.core.content.ContextCompat
import blocked.numbers.BlockedNumbersAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.LanguageChangeListener
import java.util.Locale

class MethodsUtil {
    companion object {
        /**
         * Assigned only when downloadFile starts a real download, so reading it earlier throws
         * UninitializedPropertyAccessException, which the cached-file branch of downloadFile
         * catches.
         */
        lateinit var downloadDialog: Dialog
        /**
         * Suspends only while building the dialog on the main thread; the transfer itself is
         * started asynchronously and reports through Amplify callbacks, so this returns before the
         * file exists. When the file is already on external storage, onDownloaded gets its path at
         * once; when it exists under the internal files path, only a toast is shown and
         * onDownloaded is never called.
         */
        suspend fun downloadFile(
            url: String,
            activity: Activity,
            onDownloaded: (file: String?) -> Unit
        ) {
            // The second "/" segment is the file name: "wallpaper/abc.jpg" gives key[1] =
            // "abc.jpg" and remotePath "wallpaper_Images/abc.jpg"; a url with no "/" makes key[1]
            // throw IndexOutOfBoundsException.
            val key = url.split("/")
            val remotePath = url.replace("wallpaper", "wallpaper_Images")

            // Early exit for a file found under the internal files path; the caller's callback is
            // skipped on this branch.
            if (File("/data/user/0/com.obrator.ct/files/wallpaper_downloads/" + key[1]).exists()){
                Toast.makeText(activity, "file already downloaded", Toast.LENGTH_SHORT).show()
                return
            }
            else{
                // The real target lives in the app's external files directory, under the
                // wallpaper_downloads subfolder.
                val file =
                    File(ApplicationClass.getContext().getExternalFilesDir("wallpaper_downloads/"), "${key[1]}")
                // Cached copy: a dialog left from an earlier download is closed before the path is
                // handed back.
                if (file.exists()) {
                    try {
                        Log.e("TAG", "Files pare hh")
                        // The empty catches cover a dialog that was never created (lateinit unset)
                        // and a dialog whose window is no longer attached when dismissed.
                        if (downloadDialog.isShowing) {
                            downloadDialog.dismiss()
                        }
                    } catch (e: IllegalArgumentException) {

                    } catch (e: UninitializedPropertyAccessException) {

                    }
                    onDownloaded.invoke(file.absolutePath)
                } else {

                    // Dialog work must happen on the main thread, since this suspend function may
                    // be called from a background dispatcher.
                    withContext(Dispatchers.Main) {
                        downloadDialog = Dialog(activity)
                        downloadDialog.apply {
                            setContentView(R.layout.download_dialoge)
                            // A transparent window background lets the layout's own shape show,
                            // and MATCH_PARENT width stretches it across the screen.
                            window?.apply {
                                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            }
                            window?.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT
                            )
                            // Not cancelable, so the user cannot close it by back or outside
                            // touch; nothing in this method dismisses it after a download is
                            // started.
                            setCancelable(false)
                            show()
                        }

                        // The image view in download_dialoge plays the animated GIF while the
                        // transfer runs.
                        val imageView = downloadDialog.findViewById<ImageView>(R.id.image_download)

                        Glide.with(activity)
                            .asGif()
                            .load(R.drawable.ic_download_anim)
                            .into(imageView)


                    }

                    // Specify the operation options
                    val options = StorageDownloadFileOptions.builder()
                        .accessLevel(StorageAccessLevel.PUBLIC)
                        .build()
                    // Progress goes to DownloadProgressConsumer.INSTANCE, success to
                    // DownloadCallbackAdapter (given onDownloaded and the activity), and errors to
                    // StorageResultConsumer.
                    Amplify.Storage.downloadFile(
                        // Specify the remote path
                        remotePath,
                        file,
                        options,
                        DownloadProgressConsumer.INSTANCE,
                        DownloadCallbackAdapter(onDownloaded, activity),
                        StorageResultConsumer<StorageException>(activity)
                    )

                }
            }

        }

        /** The screen waiting for an activity result (MainActivity.onActivityResult hands it the URI). */
        @JvmField
        var contactsCache: ContactsCache? = null
        /** Told when a language is picked (MainActivity). */
        @JvmField
        var languageChangeListener: LanguageChangeListener? = null
        /**
         * Hours are shown only from 3600 seconds up and are not wrapped: 3725 gives "01:02:05" and
         * 90000 gives "25:00:00". Below an hour, 125 gives "02:05", or "0:02:05" when
         * padFirstZeros is true. If formatting throws a NullPointerException, "0:" is returned.
         */
        fun formatTime(seconds: Int, padFirstZeros: Boolean = false): String {
            var result = "0:"
            try {
                val formattedTime = StringBuilder(8)
                val hours: Int = seconds / 3600
                val minutes: Int = (seconds % 3600) / 60
                val remainingSeconds: Int = (seconds % 60)
                // The hours field appears only when the value reaches one full hour; otherwise
                // padFirstZeros decides whether a single "0:" prefix stands in for it.
                if (seconds >= 3600) {
                    formattedTime.append(String.format(Locale.getDefault(), "%02d", hours)).append(":")
                } else if (padFirstZeros) {
                    formattedTime.append("0:")
                }
                result = formattedTime.append(String.format(Locale.getDefault(), "%02d", minutes)).append(":")
                    .append(String.format(Locale.getDefault(), "%02d", remainingSeconds)).toString()
            } catch (e: NullPointerException) { }
            return result
        }

        /**
         * A null value throws NullPointerException before preferences are touched. PrefsStore is
         * initialised lazily from the application object, and apply writes asynchronously.
         */
        fun savePref(key: String, value: String?) {
            val text = value!!
            if (PrefsStore.prefs == null) {
                PrefsStore.init(ApplicationClass.application!!)
            }
            PrefsStore.getPrefs().edit().putString(key, text).apply()
        }

        var dialog: Dialog? = null
        /**
         * A contactId of "-1" means no saved contact: the insert screen opens prefilled with the
         * number shown in tvMobile. Any other id must parse as a Long for the edit screen. Request
         * code 100 routes the result to the activity's onActivityResult.
         */
        fun openContactEditor(activity: Activity, contactId: String, binding: FragmentContactDetailBinding) {
            val intent = if (contactId == "-1") {
                val phoneNumber = binding.tvMobile.text.toString()
                Intent(Intent.ACTION_INSERT).apply {
                    type = ContactsContract.RawContacts.CONTENT_TYPE

                    putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
                }.also {
                    // Both SDK branches of the insert intent do the same thing: they start it only
                    // if some app resolves it.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        if (it.resolveActivity(activity.packageManager) != null) {
                            activity.startActivityForResult(it, 100)
                        }
                    } else {
                        if (it.resolveActivity(activity.packageManager) != null) {
                            activity.startActivityForResult(it, 100)
                        }
                    }
                }

            } else {
                Intent(Intent.ACTION_EDIT).apply {
                    // The edit target is the contact's row URI, built by appending the numeric id
                    // to Contacts.CONTENT_URI.
                    data = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId.toLong())
                    // Asks the contacts app to return here once the user saves, instead of staying
                    // in its own screens.
                    putExtra("finishActivityOnSaveCompleted", true)
                }.also {
                    // On Android 11 and later the edit intent is started without the
                    // resolveActivity check; older versions keep the check.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        activity.startActivityForResult(it, 100)
                    } else {
                        if (it.resolveActivity(activity.packageManager) != null) {
                            activity.startActivityForResult(it, 100)
                        }
                    }
                }
            }

        }

        /**
         * Reads every row of the system blocked-numbers provider and shows their original numbers
         * in the recycler view, or a "nothing found" image when the provider returns no rows or no
         * cursor.
         */
        fun loadBlockedNumbers(context: Activity, contactBinding: FragmentBlockContactBinding) {
            val list = ArrayList<String>()
            val cursor = context.contentResolver.query(
                BlockedNumbers.CONTENT_URI,
                arrayOf(BlockedNumbers.COLUMN_ID, BlockedNumbers.COLUMN_ORIGINAL_NUMBER, BlockedNumbers.COLUMN_E164_NUMBER),
                null,
                null,
                null
            )
            cursor?.let {
                it.moveToFirst()
                if (it.moveToFirst()) {
                    while (!it.isAfterLast) {
                        // Index 1 is COLUMN_ORIGINAL_NUMBER, following the projection's order (id,
                        // original, E.164).
                        list.add(it.getString(1))
                        it.moveToNext()
                    }
                }
            }
            // A null cursor also leaves the list empty and falls through to the placeholder
            // branch.
            if (list.size > 0) {
                val adapter = BlockedNumbersAdapter(list, context)
                contactBinding.recyclerView.visibility = View.VISIBLE
                contactBinding.emptyImage.visibility = View.GONE
                contactBinding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    setAdapter(adapter)
                }
            } else {
                contactBinding.emptyImage.visibility = View.VISIBLE
                contactBinding.recyclerView.visibility = View.GONE
                Glide.with(context.applicationContext)
                    .load(R.drawable.ic_nothing_found)
                    .into(contactBinding.emptyImage)
            }
        }

        /**
         * Returns the first matching contact's _ID, or -1 when nothing matches, the cursor is null
         * (the !! throws and is caught) or the query throws. The number is URI-encoded, so
         * characters such as "+" or "#" stay inside one path segment. The finally block closes the
         * cursor on the early returns too.
         */
        fun getContactIdByNumber(contentResolver: ContentResolver, phoneNumber: String): Long {
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
            val projection = arrayOf(ContactsContract.PhoneLookup._ID)
            var cursor: Cursor? = null
            try {
                cursor = contentResolver.query(uri, projection, null, null, null)
                cursor!!.let {
                    if (!it.moveToFirst()) {
                        return -1L
                    }
                    val idColumnIndex = it.getColumnIndex(ContactsContract.PhoneLookup._ID)
                    return it.getLong(idColumnIndex)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }

            return -1L
        }

        @SuppressLint("Range")
        fun getContactPhotoUri(contentResolver: ContentResolver, contactId: String): String? {
            val phoneCursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, null
            )
            var url: String? = ""
            phoneCursor?.let {
                while (it.moveToNext()) {
                    val id = phoneCursor.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                    if (contactId == id) {
                        url = if (it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)) != null) {
                            it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI))
                        } else {
                            return null
                        }
                    }
                }
            }
            return url
        }


        /**
         * Clears the list and refills it with carrier names. Without READ_PHONE_STATE it returns
         * null and leaves the list empty.
         */
        fun getNetworkNames(context: Context, list: MutableList<String>): String? {
            list.clear()
            var sims: String? = null
            var simOne: String? = null
            var simTwo: String? = null
            var subscription: SubscriptionInfo?
            val subscriptionManager = SubscriptionManager.from(context)
            return if (ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // With more than one active subscription, the display names of the first two go
                // into the list. The return value is sims, which stays null, so callers get these
                // names only through the list.
                if (subscriptionManager.getActiveSubscriptionInfoCount() > 1) {
                    val subscriptionInfoList: List<SubscriptionInfo> = subscriptionManager.getActiveSubscriptionInfoList()
                    subscription = subscriptionInfoList[0]
                    simOne = subscription.displayName.toString()
                    subscription = subscriptionInfoList[1]
                    simTwo = subscription.displayName.toString()

                    list.add(simOne)
                    list.add(simTwo)
                    sims

                } else {
                    // With a single SIM or none, the network operator name is returned even when
                    // empty, but it is added to the list only when non-empty.
                    val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val carrierName: String = telephonyManager.getNetworkOperatorName()

                    if(carrierName != ""){
                        list.add(carrierName)
                    }
                    carrierName
                }
            } else {
                null
            }
        }

        /**
         * Returns the MediaStore DATA column of the first row. A null cursor throws
         * NullPointerException and an empty one throws on getString. Exceptions reach the caller,
         * but the finally block still closes the cursor.
         */
        fun getFilePath(context: Context, contentUri: Uri): String? {
            var cursor: Cursor? = null
            return try {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                cursor = context.contentResolver.query(contentUri, projection, null, null, null)
                val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)!!
                cursor.moveToFirst()
                cursor.getString(columnIndex)
            } finally {
                cursor?.close()
            }
        }

        @SuppressLint("Range")
        fun isBlocked(activity: Activity, contentResolver: ContentResolver, txtNumber: TextView, isBlockedCallback: (isBlocked: Boolean) -> Unit) {
            try {
                // The blocked-number query runs on the IO dispatcher; the callback gets its answer
                // on the main thread after the cursor is closed.
                CoroutineScope(Dispatchers.IO).launch {
                    var blocked = false
                    val cursor = contentResolver.query(
                        BlockedNumbers.CONTENT_URI,
                        arrayOf(BlockedNumbers.COLUMN_ID, BlockedNumbers.COLUMN_ORIGINAL_NUMBER, BlockedNumbers.COLUMN_E164_NUMBER),
                        null,
                        null,
                        null
                    )
                    cursor?.let {
                        while (it.moveToNext()) {
                            val matches = (txtNumber.text.toString().trim() == it.getString(it.getColumnIndex(BlockedNumbers.COLUMN_ORIGINAL_NUMBER)) ||
                                    txtNumber.text.toString().trim() == it.getString(it.getColumnIndex(BlockedNumbers.COLUMN_E164_NUMBER)))
                            if (matches) {
                                blocked = true
                                // Stops scanning at the first matching row; later rows cannot
                                // change the answer.
                                break
                            }
                        }
                        // The cursor is closed only on this non-null branch; the elvis branch
                        // handles a null cursor.
                        cursor.close()
                    } ?: kotlin.run {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(activity, activity.getString(R.string.went_worng), Toast.LENGTH_SHORT).show()
                        }
                    }
                    // One answer, on the main thread, once the query is done.
                    withContext(Dispatchers.Main) {
                        isBlockedCallback(blocked)
                    }
                }

            } catch (e: java.lang.SecurityException) {
                Toast.makeText(activity, activity.getString(R.string.went_worng), Toast.LENGTH_SHORT).show()
                isBlockedCallback(false)
            }
        }


        fun logAnalyticsEvent(context: Context, event: String) {
            // The lazy delegate creates the FirebaseAnalytics instance on first access, which is
            // the logEvent call below.
            val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }
            val bundle = Bundle()
            // Logs the event name as given, with an empty parameter bundle.
            firebaseAnalytics.logEvent(event, bundle)

        }

        /*Permissions*/
        fun requestContactsPermission(activity: Activity, callback: (Boolean) -> Unit) {
            // No rationale text is passed. The callback is called only with true; on denial it
            // never fires, and the user just sees a toast.
            Permissions.check(activity, Manifest.permission.READ_CONTACTS, null, ContactsPermissionCallback(callback))
        }

        fun requestContactsPermissionWithExit(activity: Activity, callback: (Boolean) -> Unit) {
            // Unlike requestContactsPermission, a denial reports false and then sends the activity
            // back, leaving the screen.
            Permissions.check(activity, Manifest.permission.READ_CONTACTS, null, ContactsPermissionExitCallback(callback, activity))
        }

        /*callback*/
        class ContactsPermissionCallback(private val callback: (Boolean) -> Unit) : PermissionHandler() {
            override fun onGranted() {
                callback(true)
            }

            /**
             * The super call keeps the library's default denial handling before the toast is
             * shown.
             */
            override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                super.onDenied(context, deniedPermissions)
                Toast.makeText(context, "Permissin Denaied", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Calls callback(false) before onBackPressed, so the caller sees the result before the
         * activity navigates away.
         */
        class ContactsPermissionExitCallback(private val callback: (Boolean) -> Unit, private val activity: Activity) : PermissionHandler() {
            override fun onGranted() {
                callback(true)
            }

            override fun onDenied(context: Context, deniedPermissions: ArrayList<String>) {
                super.onDenied(context, deniedPermissions)
                callback(false)
                activity.onBackPressed()
            }
        }

        @SuppressLint("Range")
        fun getContactName(activity: Activity, contactId: Long): String? {
            var contactName: String? = null
            if (contactId == -1L) {
                contactName = "Unknown"
            } else {
                val cursor = activity.contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(ContactsContract.Data.DISPLAY_NAME), ContactsContract.Data._ID + " = ?",
                    arrayOf(contactId.toString()), null
                )
                if (cursor!!.moveToFirst()) {
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                }
                cursor.close()
            }
            return contactName
        }

    }
}
