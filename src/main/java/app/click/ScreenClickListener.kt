/*
 * Handles clicks for several screens with one View.OnClickListener. Each public constructor takes
 * one screen object and fixes a case number, and onClick switches on that number and casts
 * instance back. The cases hide a call-screen overlay, start a subscription purchase, leave the
 * block list and open the system add-contact screen. They also save a chosen language, check the
 * default dialer, navigate to settings and start sign-in through the fragment's googleClient.
 * Several cases read or write state on the fragment they were built with, such as isDefaultDialer
 * and isOnline.
 */
package app.click

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.util.Log
import android.view.View
import android.widget.Toast
import app.billing.BillingManager
import app.binding.ActivityCustomCallScreenBinding
import app.dialer.PrefsStore
import app.obrator.utils.MethodsUtil
import com.obrator.ct.R
import com.obrator.ct.classes.ApplicationClass
import com.obrator.ct.fragments.BlockContact_Fragment
import com.obrator.ct.fragments.Contact_Fragment
import com.obrator.ct.fragments.LanguagesFragment
import com.obrator.ct.fragments.Permission_Fragment
import com.obrator.ct.fragments.Recents_Fragment
import com.obrator.ct.fragments.SignUp_Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

class ScreenClickListener
private constructor(
  val caseId: Int,
  val instance: Any,
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (caseId) {
      2 -> {
        val binding = instance as ActivityCustomCallScreenBinding
        // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
        binding.overlayLayout.visibility = View.INVISIBLE
      }


      3 -> {
        val context = instance as Context
        // The chosen plan is read from BillingManager.yearlyProductId and compared with each of
        // the three plan names. The matching details object must already be loaded, or a toast
        // shows instead of the purchase flow. launchBillingFlow needs the context cast to
        // Activity. Any other id asks the user to pick a plan.
        if (BillingManager.yearlyProductId == "ONEMONTH") {
          BillingManager.monthlyDetails?.let {
            BillingManager.launchBillingFlow(context as Activity, it)
          } ?: run {
            Toast.makeText(context, "Product not Available", Toast.LENGTH_SHORT).show()
          }

        } else if (BillingManager.yearlyProductId == "SIXMONTH") {

          BillingManager.sixMonthDetails?.let {
            BillingManager.launchBillingFlow(context as Activity, it)
          } ?: run {
            Toast.makeText(context, "Product not Available", Toast.LENGTH_SHORT).show()
          }
        } else if (BillingManager.yearlyProductId == "ONEYEAR") {

          BillingManager.yearlyDetails?.let {
            BillingManager.launchBillingFlow(context as Activity, it)
          } ?: run {
            Toast.makeText(context, "Product not Available", Toast.LENGTH_SHORT).show()
          }
        } else {
          Toast.makeText(context, "Chose Any Plan First", Toast.LENGTH_SHORT).show()
        }
      }


      4 -> {
        val fragment = instance as BlockContact_Fragment
        // Uses the activity's back handling, so the screen is left the same way the system back
        // button would leave it.
        fragment.requireActivity().onBackPressed()
      }


      5 -> {
        val fragment = instance as Contact_Fragment
        val activity = fragment.requireActivity()
        val analytics by lazy { FirebaseAnalytics.getInstance(activity) }
        analytics.logEvent("add_contact_btn", Bundle())
        // Opens the contacts insert screen with an empty phone extra. On Android R and later it
        // starts directly, because package visibility can hide the handler from resolveActivity
        // there. On older versions it starts only when an activity resolves, so a missing contacts
        // app means no action rather than a crash.
        val insertIntent = Intent(Intent.ACTION_INSERT)
        insertIntent.type = ContactsContract.RawContacts.CONTENT_TYPE
        insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, "")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

          fragment.requireActivity().startActivity(insertIntent)
        } else {
          Log.e("TESTING", "click6")
          if (insertIntent.resolveActivity(fragment.requireActivity().packageManager) != null) {
            Log.e("TESTING", "click7")
            fragment.requireActivity().startActivity(insertIntent)
          }
        }
      }


      6 -> {
        val fragment = instance as LanguagesFragment
        // selectedLanguage only gates the click. The stored code and the callback arguments both
        // come from getSelectedLanguage().
        if (fragment.selectedLanguage != null) {
          // The code and the firsttime flag are stored before the listener is notified. If
          // languageChangeListener is null, only the preferences change.
          PrefsStore.putInt("langeSellected", fragment.getSelectedLanguage().code)
          PrefsStore.putBoolean("firsttime", true)
          val language = fragment.getSelectedLanguage()
          MethodsUtil.languageChangeListener?.onLanguageSelected(language.locale, language.name)

        } else {
          Toast.makeText(fragment.requireActivity(), "Sellect any Language first", Toast.LENGTH_SHORT).show()
        }
      }


      7 -> {
        val fragment = instance as Permission_Fragment
        val telecomManager = fragment.requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // isDefaultDialer is recomputed on every click by comparing this package with the telecom
        // default dialer. Once the app is the default, the activity's own intent is started again
        // with FLAG_ACTIVITY_CLEAR_TOP. The flag is added to that intent object itself, so it
        // stays on it.
        fragment.isDefaultDialer = fragment.requireActivity().packageName == telecomManager.defaultDialerPackage
        if (!fragment.isDefaultDialer) {
          Log.e("TAG", "switchBtnMakeDefault: ")
          Toast.makeText(fragment.requireContext(), "Please make iDialer the default Dialer", Toast.LENGTH_SHORT).show()

        } else {
          fragment.requireActivity().intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
          fragment.startActivity(fragment.requireActivity().intent)
        }
      }


      8 -> {
        val fragment = instance as Recents_Fragment
        // navController must already be set on the fragment when this click arrives.
        fragment.navController.navigate(R.id.action_recents_Fragment_to_setting_Fragment2)
      }


    //sinup Fragment
      else -> {
        //ClickListener for Signing in
        // Check if internet connectivity exists, If EXISTS, sign in.
        val fragment = instance as SignUp_Fragment
        // Only an available, connected active network starts sign-in, and the result is stored in
        // isOnline. If the check throws, the previously stored isOnline decides instead.
        var connected: Boolean
        try {
          val connectivityManager =
            ApplicationClass.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
          // activeNetworkInfo is null when no network is active, which counts as offline.
          val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
          connected = networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
          fragment.isOnline = connected
        } catch (e: Exception) {
          println("CheckConnectivity Exception: " + e.message)
          Log.e("connectivity", e.toString())
          connected = fragment.isOnline
        }

        // If you Are connected to Internet
        if (connected) {

          // googleClient must be non-null by this click or !! throws. The result returns to the
          // fragment's activity-result handling, matched by signInRequestCode.
          val signInIntent = fragment.googleClient!!.signInIntent
          fragment.startActivityForResult(signInIntent, fragment.signInRequestCode)
        } else {
          // Show Error Message, You are not Connected to Internet.
          val snackbar = Snackbar.make(
            fragment.requireActivity().findViewById(android.R.id.content),
            R.string.str_NoInternetConnection,
            Snackbar.LENGTH_LONG
          )
          // The red text marks the message as an error, and the snackbar attaches to the
          // activity's content root.
          snackbar.setTextColor(Color.RED)
          snackbar.show()
        }
      }
    } //Switch block ends
  }

  // Case numbers follow this list. SignUp_Fragment's 9 is handled by the else branch, so any id
  // other than 2 to 8 runs the sign-in code.
  constructor(instance: ActivityCustomCallScreenBinding) : this(2, instance)
  // Any Context maps to case 3, whose purchase launch casts it to Activity, so an Activity is
  // expected here.
  constructor(instance: Context) : this(3, instance)
  constructor(instance: BlockContact_Fragment) : this(4, instance)
  constructor(instance: Contact_Fragment) : this(5, instance)
  constructor(instance: LanguagesFragment) : this(6, instance)
  constructor(instance: Permission_Fragment) : this(7, instance)
  constructor(instance: Recents_Fragment) : this(8, instance)
  constructor(instance: SignUp_Fragment) : this(9, instance)
}
