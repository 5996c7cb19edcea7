/*
 * Hosts the dialer's main screen: a navigation host in flFragment whose destinations are driven by
 * a four-tab bottom bar, plus a banner ad that is shown unless the stored "idialler_Key" flag is
 * true. onCreate first inflates the binding and sets it as the content view, and only then touches
 * the NavController; after that it sets up the ad, listeners and bottom bar. It then sends the
 * user to a permission screen when another app is the default dialer, or asks for contacts access
 * when this app is. The activity registers itself in MethodsUtil and BillingManager, so language
 * choices and purchase results come back through onLanguageSelected, onPurchaseSuccess and
 * onPurchaseCleared. onResume repeats the default-dialer redirect, and a back press on any tab
 * destination opens an exit popup instead of popping.
 */
package com.obrator.ct.activity

import android.app.Dialog
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telecom.TelecomManager
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obrator.ct.R
import com.obrator.ct.broadcastReceiver.MyReceiver
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.firebase.messaging.FirebaseMessaging
import com.nabinbhandari.android.permissions.Permissions
import app.billing.AdHolder
import app.billing.BillingManager
import app.billing.LoggingAdListener
import app.binding.ActivityMainBinding
import app.dialer.PrefsStore
import app.dialer.ui.CallLogPermissionAction
import app.dialer.ui.MainNavigationListener
import app.obrator.utils.DialogActionListener
import app.obrator.utils.MethodsUtil
import app.task.DispatchRunnable
import base.BaseActivity
import listeners.LanguageChangeListener
import listeners.PurchaseListener
import localization.LocaleUtils
import java.util.Locale

class MainActivity : BaseActivity(), LanguageChangeListener, PurchaseListener {

    @Suppress("DEPRECATION")


    private val navControllerLazy = lazy {
        // Resolved lazily because the fragment with id flFragment only exists once setContentView
        // has inflated the layout; if it is read earlier, findFragmentById gives null and the cast
        // throws.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.flFragment) as NavHostFragment
        navHostFragment.navController
    }

    /**
     * The same instance must reach registerReceiver in onCreate and unregisterReceiver in
     * onDestroy, so it is held as a field.
     */
    private val broadcastReceiver = MyReceiver()

    /**
     * Inflated on the first read of binding, which is setContentView in onCreate; every later use
     * shares that one view tree.
     */
    private val bindingLazy = lazy {
        val inflater = layoutInflater
        val binding = ActivityMainBinding.inflate(inflater)
        binding
    }


    override fun onPurchaseSuccess() {
        // Stores the flag; the dialog and restart follow only when it turns from false to true.
        if (!BillingManager.setPremium()) return
        // The restart is posted only while the window is on screen; in the background the premium
        // flag is still saved, but no SplashActivity intent is dispatched.
        if (window.decorView.rootView.isShown) {
            val itogo = Intent(this, SplashActivity::class.java)
            Log.d("BillingMannager", "showingUserDialog: ")
            // Posting to the main looper runs DispatchRunnable on the UI thread after the current
            // callback returns, whatever thread the purchase callback came in on.
            Handler(Looper.getMainLooper()).post(
                DispatchRunnable(
                    this,
                    itogo
                )
            )
        }
    }
    override fun onPurchaseCleared() {
        // Writes false to the same key that onCreate reads, so the banner comes back on the next
        // onCreate; the screen now shown is left as it is.
        val sharedPreferences = PrefsStore.getPrefs()
        sharedPreferences.edit().putBoolean("idialler_Key",false).apply()
    }

    /**
     * Clearing before inflating means a second call, as onCreate can make, leaves one copy of the
     * menu items, and the new listener replaces the old one instead of adding to it.
     */
    fun setupBottomNavigation() {
        binding.navigationBar.menu.clear()
        binding.navigationBar.inflateMenu(R.menu.bottom_nav_menu)
        val menu = binding.navigationBar.menu
        val menuItem = menu.findItem(R.id.midialler)
        menuItem.isChecked = true
        binding.navigationBar.setOnNavigationItemSelectedListener { item ->
            if (navController.currentDestination?.id == item.itemId) // selected item is already selected
            {
                return@setOnNavigationItemSelectedListener false
            } else {
                // Each tab uses a global action, so it can be reached from any destination; an id
                // not listed here navigates nowhere, but it still returns true and the item is
                // selected.
                when (item.itemId) {
                    R.id.midialler -> navController.navigate(R.id.action_global_keypad_Fragment)
                    R.id.mifrequent -> navController.navigate(R.id.action_global_recents_fragment)
                    R.id.mifavorites -> navController.navigate(R.id.action_global_favorites_Fragment)
                    R.id.micontacts -> navController.navigate(R.id.action_global_contact_Fragment)
                }
                return@setOnNavigationItemSelectedListener true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the first read of binding, so the layout is inflated here; every navController
        // use in this method comes after this line.
        setContentView(binding.rootLayout)
        val containerLayout = binding.fragmentContainer

        // Decides the ad area once per onCreate: true hides the container, false builds a
        // 50dp-high banner and starts loading it.
        val isPurchased  = PrefsStore.getPrefs().getBoolean("idialler_Key",false)
        if (!isPurchased){
            val adView =
                AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
            // AdHolder keeps the banner in a shared field; the non-null assertions below read back
            // the value assigned here.
            AdHolder.bannerAd = adView
            containerLayout.addView(adView)
            val adListener: AdListener = LoggingAdListener()
            val loadAdConfig =
                AdHolder.bannerAd!!.buildLoadAdConfig().withAdListener(adListener).build()
            AdHolder.bannerAd!!.loadAd(loadAdConfig)
        }else{
            // GONE rather than INVISIBLE, so the empty container takes no layout space.
            containerLayout.visibility = View.GONE
        }

        // Set before any navigation, so language and purchase callbacks from here on reach this
        // instance.
        MethodsUtil.languageChangeListener = this
        BillingManager.purchaseListener = this

        navController.addOnDestinationChangedListener(MainNavigationListener(this))
        // The tabs work whatever the dialer role; the permission chain below selects the keypad.
        setupBottomNavigation()
        val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // When another package is the default dialer and the keypad is showing, it is swapped for
        // the permission screen; any other destination is left as it is.
        if (packageName != telecomManager.defaultDialerPackage) {
             if (navController.currentDestination?.id == R.id.keypad_Fragment) {
                 navController.navigate(R.id.action_keypad_Fragment_to_permission_Fragment)
             }
        } else {
            val telecomService = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            if (packageName == telecomService.defaultDialerPackage) {
                // Without contacts access, a permission request runs first. The bottom bar is only
                // set up again once it is already granted.
                if (ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.READ_CONTACTS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Handed to ContactsPermissionCallback, which is given to the permission
                    // library as the result callback.
                    val permissionAction = CallLogPermissionAction(this)

                    Permissions.check(
                        this,
                        android.Manifest.permission.READ_CONTACTS,
                        null,
                        MethodsUtil.Companion.ContactsPermissionCallback(permissionAction)
                    )
                } else {
                    setupBottomNavigation()
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager =
                    getSystemService(Context.ROLE_SERVICE) as RoleManager
                if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER) && !roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                    val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                    try {
                        // Request code 200 is not 1, so onActivityResult handles the answer: a
                        // cancelled request shows the "Permission Denied" toast.
                        startActivityForResult(intent, 200)
                    }
                    catch (e: ActivityNotFoundException) {
                        // Thrown when no installed activity can handle the role request; the user
                        // sees a toast and onCreate continues.
                        Toast.makeText(
                            this,
                            "Something went wrong. Please try again later",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                // This path builds the telecom change-default-dialer intent, which names the
                // package explicitly in its extra.
                val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(
                        TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                        "com.obrator.ct"
                    )
                try {
                    startActivityForResult(intent, 200)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this,
                        "Something went wrong. Please try again later",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        val noisyFilter = IntentFilter()
        noisyFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // Only ACTION_AUDIO_BECOMING_NOISY reaches MyReceiver; the system sends it when audio is
        // about to move to the speaker, such as when headphones are unplugged.
        registerReceiver(broadcastReceiver, noisyFilter)

        // Starts fetching the messaging token; the completion listener does nothing with the
        // result.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { }

        // Runs after every setup path above, so the keypad tab is the one selected when onCreate
        // returns.
        binding.navigationBar.setSelectedItemId(R.id.midialler)
    }

    override fun onDestroy() {
        // Registered in onCreate, so it goes with this activity.
        unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * Repeats only the keypad-to-permission redirect from onCreate, each time the activity comes
     * back to the foreground; it never navigates the other way.
     */
    override fun onResume() {
        super.onResume()
        val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        if (packageName != telecomManager.defaultDialerPackage) {
                if (navController.currentDestination?.id == R.id.keypad_Fragment) {
                    navController.navigate(R.id.action_keypad_Fragment_to_permission_Fragment)
                }
            }
        }


    /**
     * The keypad, contacts, recents and favorites destinations each build the same exit popup:
     * "No" only dismisses it, and "Yes" passes the dialog to DialogActionListener with code 0. Any
     * other destination pops normally.
     */
    override fun onBackPressed() {
        if (navController.currentDestination?.id == R.id.keypad_Fragment) {
            val dialog = Dialog(this)
            val window = dialog.window
            if (window != null) {
                // A transparent window background lets the popup layout's own shape show without
                // the default dialog frame.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.setContentView(R.layout.custom_exit_popup)

            val tv_No: TextView = dialog.findViewById(R.id.tv_label_no)
            val tv_Yes: TextView = dialog.findViewById(R.id.tv_label_yes)

            tv_No.setOnClickListener { dialog.dismiss() }
            tv_Yes.setOnClickListener(DialogActionListener(this, dialog, 0))
            dialog.show()

        } else if (navController.currentDestination?.id == R.id.contact_Fragment) {

            val dialog = Dialog(this)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.setContentView(R.layout.custom_exit_popup)

            val tv_No: TextView = dialog.findViewById(R.id.tv_label_no)
            val tv_Yes: TextView = dialog.findViewById(R.id.tv_label_yes)

            tv_No.setOnClickListener { dialog.dismiss() }
            tv_Yes.setOnClickListener(DialogActionListener(this, dialog, 0))
            dialog.show()
        } else if (navController.currentDestination?.id == R.id.recents_Fragment) {


            val dialog = Dialog(this)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.setContentView(R.layout.custom_exit_popup)

            val tv_No: TextView = dialog.findViewById(R.id.tv_label_no)
            val tv_Yes: TextView = dialog.findViewById(R.id.tv_label_yes)

            tv_No.setOnClickListener { dialog.dismiss() }
            tv_Yes.setOnClickListener(DialogActionListener(this, dialog, 0))
            dialog.show()
        } else if (navController.currentDestination?.id == R.id.favorites_Fragment) {

            val dialog = Dialog(this)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.setContentView(R.layout.custom_exit_popup)

            val tv_No: TextView = dialog.findViewById(R.id.tv_label_no)
            val tv_Yes: TextView = dialog.findViewById(R.id.tv_label_yes)

            tv_No.setOnClickListener { dialog.dismiss() }
            tv_Yes.setOnClickListener(DialogActionListener(this, dialog, 0))
            dialog.show()
        } else {
            super.onBackPressed()
            // After the pop, the keypad tab is selected again on the bottom bar.
            binding.navigationBar.setSelectedItemId(R.id.midialler)
        }


    }

    /**
     * Compares locales by their string forms; for example code "fr" and name "FR" give "fr_FR",
     * and only a string that differs from the saved (or default) locale is stored and announced.
     * Either way it ends with onBackPressed, which opens the exit popup on a tab destination and
     * pops the screen anywhere else.
     */
    override fun onLanguageSelected(code: String, name: String) {
        val localeContext = getLocaleContext()
        val newLocale = Locale(code, name)
        var currentLocale: Locale = LocaleUtils.getDefaultLocale(this)
        val savedLocale = LocaleUtils.getLocale(this)
        // Persist the default locale the first time no locale has been saved
        if (savedLocale == null) {
            LocaleUtils.setLocale(this, currentLocale)
        } else {
            currentLocale = savedLocale
        }
        if (newLocale.toString() != currentLocale.toString()) {
                LocaleUtils.setLocale(localeContext.activity, newLocale)
                localeContext.notifyLocaleChanged()
        }
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, results: Intent?) {
        super.onActivityResult(requestCode, resultCode, results)
        val contactUri = results?.data
        // Request code 1 is ignored entirely; every other code counts as success only with
        // RESULT_OK, and anything else shows the denied toast.
        if (requestCode != 1) {
            if (resultCode == RESULT_OK) {
                if (contactUri != null) {
                    // A URI reaches contactsCache only when both the result data and contactsCache
                    // are non-null; otherwise it is dropped.
                    MethodsUtil.contactsCache?.onContactSelected(contactUri)
                }
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    val binding: ActivityMainBinding
        get() = bindingLazy.value

    /**
     * Nothing in this activity sets the bar to any other visibility.
     */
    fun showBottomNavigation() {
        binding.navigationBar.visibility = View.VISIBLE
    }

    val navController: NavController
        get() = navControllerLazy.value

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
