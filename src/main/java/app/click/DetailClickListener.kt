/*
 * Routes clicks from many screens through one View.OnClickListener. Each public secondary
 * constructor fixes a case number and stores its two arguments in instance and extra. onClick then
 * switches on that number and casts the two values back to the types that constructor took. The
 * handlers cover in-call mute and keypad controls, calling a typed number, adapter item callbacks,
 * the contact-detail block menu and delete dialog, and bottom-sheet or dialog buttons. The casts
 * hold because the primary constructor is private, so each case number is paired with the argument
 * types of its own constructor.
 */
package app.click

import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import app.adapters.LinkAdapter
import app.adapters.S3WallpaperAdapter
import app.billing.BillingManager
import app.billing.DialogDismissListener
import app.binding.FragmentContactDetailBinding
import app.binding.ActivityCustomCallScreenBinding
import app.dialer.listeners.ContactDetailClickListener
import app.obrator.utils.DeleteContactListener
import app.obrator.utils.IgnoreBooleanCallback
import app.obrator.utils.MethodsUtil
import app.obrator.utils.PopupMenuCallback
import adapters.ContactListAdapter
import com.obrator.ct.R
import com.obrator.ct.activity.CustomCallScreenActivity
import com.obrator.ct.fragments.ContactDetail_Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nabinbhandari.android.permissions.Permissions
import model.ContactItem
import kotlin.jvm.internal.Ref
import models.LinkItem
import androidx.core.content.ContextCompat

/**
 * caseId selects the branch in onClick, and the meaning of instance and extra changes with it.
 * Their order need not match the constructor's parameters: case 11 stores the Dialog in instance
 * and the Context in extra.
 */
class DetailClickListener private constructor(
  val caseId: Int,
  val instance: Any?,
  val extra: Any?,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (caseId) {
      //mute btn click
      1 -> {
        // The toggle follows the activity's isMuted flag, not the AudioManager's mute state. The
        // microphone changes only while the audio mode is in-call or in-communication, but the
        // button art and isMuted flip on every click.
        val activity = instance as CustomCallScreenActivity
        val binding = extra as ActivityCustomCallScreenBinding
        val muteButton: ImageButton = binding.muteButton
        val isMute = activity.isMuted
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (!isMute) {
          if (audioManager.getMode() == AudioManager.MODE_IN_CALL ||
              audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            Toast.makeText(activity, "Mic Muted", Toast.LENGTH_SHORT).show()
            audioManager.setMicrophoneMute(true)
          }
          muteButton.setBackgroundResource(R.drawable.selected_call_screen_button_background)
          muteButton.setImageResource(R.drawable.ic_muteicon_enabled)
          activity.isMuted = true
        } else {
          if (audioManager.getMode() == AudioManager.MODE_IN_CALL ||
              audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            Toast.makeText(activity, "Mic UnMuted", Toast.LENGTH_SHORT).show()
            audioManager.setMicrophoneMute(false)
          }
          muteButton.setBackgroundResource(R.drawable.call_screen_buttons_background)
          muteButton.setImageResource(R.drawable.ic_muteicon)
          activity.isMuted = false
        }
      }

      //close the keypad sheet
      2 -> {
        val dialog = instance as BottomSheetDialog
        val activity = extra as CustomCallScreenActivity
        // Dismisses the keypad sheet and puts the keypad button back to the unselected background
        // and icon, the same background the unmuted mute button uses.
        dialog.dismiss()
        activity.binding.keypadButton.setBackgroundResource(R.drawable.call_screen_buttons_background)
        activity.binding.keypadButton.setImageResource(R.drawable.ic_keypad_svg)
      }
      //delete the last typed digit
      3 -> {
        // The typed digits sit in a shared Ref.ObjectRef, so this listener and the code that
        // appends digits work on one string. For example, "5551" becomes "555" and is pushed to
        // the TextView. An empty string is left alone, and tvNumber is only dereferenced when a
        // digit is removed.
        val typedNumber = instance as Ref.ObjectRef<String>
        val tvNumber = extra as TextView?
        if (typedNumber.element.length > 0) {
          typedNumber.element = (typedNumber.element.substring(0, typedNumber.element.length - 1))
          tvNumber!!.setText(typedNumber.element)
        }
      }
      //call the typed number
      4 -> {
        val tvNumber = instance as TextView?
        val activity: Activity = extra as CustomCallScreenActivity
        // tvNumber must be non-null here or !! throws. The call starts with ACTION_CALL only when
        // the number is non-empty and CALL_PHONE is already granted. Otherwise the click does
        // nothing and no permission is requested.
        val number = tvNumber!!.text.toString()

        if (!TextUtils.isEmpty(number)) {
          val permission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE)
          if (permission == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(Intent(
              Intent.ACTION_CALL,
              Uri.parse("tel:$number"),
            ))
          }
        }
      }

      5 -> {
        val adapter = instance as LinkAdapter
        val link = extra as LinkItem
        // Both adapter cases hand the item id to the adapter's clickCallback as a string, so id 42
        // arrives as "42".
        adapter.clickCallback.invoke(link.id.toString())
      }

      6 -> {
        val adapter = instance as S3WallpaperAdapter
        val link = extra as LinkItem
        adapter.clickCallback.invoke(link.id.toString())
      }

      7 -> {
        val fragment = instance as ContactDetail_Fragment
        val anchor = extra as View
        val activity: Activity = fragment.requireActivity()
        val contentResolver: ContentResolver = fragment.resolver
        val binding = fragment.binding

        // The popup menu is built here but handed to PopupMenuCallback, which
        // MethodsUtil.isBlocked invokes with the blocked state. Without READ_CONTACTS nothing
        // happens. If the lookup throws SecurityException, a toast is shown and the callback still
        // runs, with false.
        val popupMenu = PopupMenu(activity, anchor)

        val permission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CONTACTS)
        if (permission == PackageManager.PERMISSION_GRANTED) {
          val numberText: TextView = binding.tvMobile
          val popupMenuCallback = PopupMenuCallback(popupMenu, activity, binding)
          try {
            MethodsUtil.isBlocked(activity, contentResolver, numberText, popupMenuCallback)
          } catch (e: SecurityException) {
            Toast.makeText(activity, activity.getString(R.string.went_worng), Toast.LENGTH_SHORT).show()
            popupMenuCallback.invoke(false)
          }
        }
      }
      8 -> {
        //Delete btn
        val fragment = instance as ContactDetail_Fragment
        val binding = extra as FragmentContactDetailBinding
        // The analytics event is logged on every click, before any permission check. A
        // confirmation dialog appears only when both contact permissions are held.
        MethodsUtil.logAnalyticsEvent(fragment.requireActivity(), "delete_contact_btn")
        val readContactsPermission = ContextCompat.checkSelfPermission(fragment.requireContext(), android.Manifest.permission.READ_CONTACTS)
        if (readContactsPermission == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(fragment.requireContext(), android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
          // Ask for confirmation before deleting the contact
          val activity: Activity = fragment.requireActivity()
          // "-1" when the number has no saved contact; then nothing is deleted.
          val contactId = fragment.contactId
          val onDeleted = com.obrator.ct.fragments.PermissionBackHandler(fragment)
          val dialog = Dialog(activity)
          val window: Window? = dialog.window
          if (window != null) {
            // ColorDrawable(Color.TRANSPARENT) draws nothing, so only the popup layout's own background is
            // drawn.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
          }
          // The label views are looked up after setContentView, so they exist in the dialog. No
          // dismisses through DialogDismissListener. Yes runs DeleteContactListener with the
          // activity, the contact id, the PermissionBackHandler and the dialog to close.
          dialog.setContentView(R.layout.delete_contact_popup)
          dialog.show()
          val noLabel = dialog.findViewById<TextView>(R.id.tv_label_no)
          val yesLabel = dialog.findViewById<TextView>(R.id.tv_label_yes)
          noLabel.setOnClickListener(DialogDismissListener(dialog, 6))
          yesLabel.setOnClickListener(DeleteContactListener(activity, contactId, onDeleted, dialog))
        } else {
          // Both contact permissions, as checked above: the provider refuses the delete without WRITE_CONTACTS.
          Permissions.check(
            fragment.requireActivity(), arrayOf(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS), null,
            MethodsUtil.Companion.ContactsPermissionCallback(com.obrator.ct.fragments.DeleteContactClick(fragment)),
          )
        }
      }

      9 -> {
        val dialog = instance as BottomSheetDialog
        val context = extra as Context
        // startActivity runs before dismiss. If no app handles the link and the call throws, the
        // sheet stays open.
        val uri: Uri = Uri.parse("https://www.appvendor.example/privacy")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        dialog.dismiss()
      }

      10 -> {
        val click = instance as () -> Unit
        val dialog = extra as BottomSheetDialog
        // The caller's lambda runs before the dismiss, so it executes while the sheet is still
        // showing.
        click()
        dialog.dismiss()
      }

      11 -> {
        val context = extra as Context
        val dialog = instance as Dialog
        // Opens the premium dialog with a callback that ignores its boolean result, then closes
        // the dialog this click came from.
        BillingManager.showPremiumDialog(context, IgnoreBooleanCallback.INSTANCE)
        dialog.dismiss()
      }

      else -> {
        // Reached by case 12 from the contact-list constructor, and by any other number outside 1
        // to 11. The ContactItem goes to the adapter's onContactClick.
        val adapter = instance as ContactListAdapter
        val item = extra as ContactItem
        adapter.onContactClick.invoke(item)
      }
    }
  }

  /**
   * Overloads are chosen by static argument types. BottomSheetDialog is a subclass of Dialog, so a
   * BottomSheetDialog held in a variable typed Dialog still selects case 11, not 9. The two
   * LinkItem constructors differ only by adapter type.
   */
  constructor(instance: LinkAdapter, link: LinkItem) : this(5, instance, link)
  constructor(instance: S3WallpaperAdapter, link: LinkItem) : this(6, instance, link)
  constructor(instance: Context, dialog: Dialog) : this(11, dialog, instance)
  constructor(instance: Context, dialog: BottomSheetDialog) : this(9, dialog, instance)
  constructor(instance: TextView?, activity: CustomCallScreenActivity) : this(4, instance, activity)
  constructor(instance: CustomCallScreenActivity, view: ActivityCustomCallScreenBinding) : this(1, instance, view)
  constructor(instance: ContactDetail_Fragment, view: View) : this(7, instance, view)
  constructor(instance: ContactDetail_Fragment, binding: FragmentContactDetailBinding) : this(8, instance, binding)
  constructor(instance: BottomSheetDialog, activity: CustomCallScreenActivity) : this(2, instance, activity)
  constructor(instance: () -> Unit, dialog: BottomSheetDialog) : this(10, instance, dialog)
  constructor(instance: Ref.ObjectRef<String>, tvNumber: TextView?) : this(3, instance, tvNumber)
  /**
   * 12 is handled by the else branch, so any id other than 1 to 11 is treated as a contact click.
   */
  constructor(instance: ContactListAdapter, item: ContactItem) : this(12, instance, item)

}
