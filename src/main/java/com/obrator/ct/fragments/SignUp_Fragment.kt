/*
 * Runs a sign-up screen that first asks for this app to become the default dialer and then signs
 * the user in with Google through Firebase. onCreateView inflates the binding and fetches
 * FirebaseAuth, and onViewCreated hands clicks on the Google login view to ScreenClickListener.
 * Each onResume either shows a non-cancelable bottom sheet whose continue button calls
 * requestDefaultDialer, or calls it directly when the app already holds the dialer role. Google
 * sign-in results come back through onActivityResult, which passes the ID token to
 * firebaseAuthWithGoogle, whose completion goes to TaskCallback.
 */
package com.obrator.ct.fragments

import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.click.DetailClickListener
import app.click.ScreenClickListener
import com.google.android.gms.common.api.ApiException
import com.obrator.ct.R
import com.obrator.ct.databinding.FragmentSignUpBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.nabinbhandari.android.permissions.Permissions
import app.dialer.listeners.ContactPermissionHandler
import app.billing2.TaskCallback
import app.obrator.utils.ProgressDialogHolder.ProgressDialogHelper

class SignUp_Fragment : Fragment() {


    /**
     * Lazy, so the controller for the flFragment host is looked up on first use; requireActivity
     * throws if the fragment is detached at that moment.
     */
    @JvmField val navControllerLazy = lazy { Navigation.findNavController(requireActivity(), R.id.flFragment) }


    lateinit var binding: FragmentSignUpBinding
    var googleClient: GoogleSignInClient? = null
    /**
     * Only results with this code are treated as Google sign-in results; the dialer requests use
     * 200 instead.
     */
    var signInRequestCode = 1
    /**
     * Assigned in onCreateView and dereferenced with !! in firebaseAuthWithGoogle, so sign-in must
     * finish after the view is created.
     */
    @JvmField var firebaseAuth: FirebaseAuth? = null
    var isOnline=false
    /**
     * Keeps the sheet that is showing so the next onResume can dismiss it before building another.
     */
    private var sheet: BottomSheetDialog? = null


    @JvmField var accountName: String? = null
    @JvmField var fullName: String? = null
    @JvmField var imageUrl: String? = null


    companion object {
        /**
         * One value shared by every instance and exposed to Java as a static field.
         */
        @JvmField var userEmail: String? = null
    }


    private fun requestDefaultDialer() {
        val sdkVersion = Build.VERSION.SDK_INT
        val telecomService = requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // Only when the current default dialer is this package does the method go on to contacts
        // and sign-in; otherwise it asks for the role.
        if (requireActivity().packageName == telecomService.defaultDialerPackage) {
          if(  ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_CONTACTS)==PackageManager.PERMISSION_GRANTED) {
              val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                      .requestEmail()
                      .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                      .build()


              // Stores the client for later use; nothing here starts sign-in.
              googleClient = GoogleSignIn.getClient(requireActivity(), googleSignInOptions)
              Log.e("Obrator", "Already obrator")
          }
            else{
              // Without READ_CONTACTS, the permission is requested and the outcome goes to
              // ContactPermissionHandler, which receives this fragment.
              Permissions.check(requireActivity(), android.Manifest.permission.READ_CONTACTS, null, ContactPermissionHandler(this))
          }
        } else if (sdkVersion >= Build.VERSION_CODES.Q) {
            val roleManager = requireActivity().getSystemService(Context.ROLE_SERVICE) as RoleManager
            // If the role is unavailable or already held, nothing is requested.
            if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER) && !roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                val dialerRequestIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                // onActivityResult here only handles signInRequestCode, so the result for 200 goes
                // straight to super.
                startActivityForResult(dialerRequestIntent, 200)
            }
        } else {
            // Below API 29 the system change-default-dialer screen is opened with the package name
            // given as a literal.
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, "com.obrator.ct")
            startActivityForResult(intent, 200)
        }
    }


    /**
     * Turns the Google ID token into a Firebase credential with no access token. The listener is
     * bound to the activity, and TaskCallback gets both this fragment and the token.
     */
    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        firebaseAuth!!.signInWithCredential(credential)
                .addOnCompleteListener(requireActivity(),
                        TaskCallback(this,idToken))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == signInRequestCode) {
            // Parsed even when the user cancelled, but getResult is only reached when the result
            // is not RESULT_CANCELED.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            Log.e("TESTTAG", "task : $task")
            try {
                Log.e("TESTTAG", "data : $data")
                Log.e("TESTTAG", "result code : $resultCode")
                if (resultCode != Activity.RESULT_CANCELED) {


                    // Shown before getResult so the catch block always has a dialog to cancel.
                    ProgressDialogHelper.show(requireContext())
                    // Throws ApiException when sign-in failed; the catch below logs it and closes the dialog.
                    val account = task.getResult(ApiException::class.java)
                    Log.d("Tag", "firebaseAuthWithGoogle:" + account.id)
                    val idToken = account.idToken
                    firebaseAuthWithGoogle(idToken!!)
                }

            } catch (e: ApiException) {
                Log.w("Tag", "Google sign in failed", e)
                ProgressDialogHelper.getDialog().cancel()
            }

        }
        // Runs for every request code, including 200 and sign-in results.
        super.onActivityResult(requestCode, resultCode, data)
    }

 override   fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated from the fragment's layoutInflater with no parent, so the host attaches the
        // returned root itself.
        val binding = FragmentSignUpBinding.inflate(layoutInflater, null, false)
        this.binding = binding
        firebaseAuth = FirebaseAuth.getInstance()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        val telecomService = requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager

        // While this app is not the default dialer, every resume shows a new sheet in place of the
        // last one.
        if (requireActivity().packageName != telecomService.defaultDialerPackage) {

            // Stops sheets piling up when the screen resumes repeatedly.
            sheet?.dismiss()
            val bottomSheet = BottomSheetDialog(requireContext())
            sheet = bottomSheet
            bottomSheet.setContentView(R.layout.bottom_sheet)

            val continueButton = bottomSheet.findViewById<TextView>(R.id.tv_continue)

            // The sheet can only be closed through its own click listeners, not with back or an
            // outside tap.
            bottomSheet.setCancelable(false)
            val privacyPolicy=bottomSheet.findViewById<TextView>(R.id.tv_privacy_policy)
            bottomSheet.show()

            privacyPolicy!!.setOnClickListener(DetailClickListener(requireContext(),bottomSheet))

            // Continue wraps requestDefaultDialer in a lambda and passes the sheet along with it.
            continueButton!!.setOnClickListener(DetailClickListener({
                requestDefaultDialer()
            },bottomSheet))

        } else
            requestDefaultDialer()
    }




    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is assigned in onCreateView, which runs before this, so the lateinit is already
        // set.
        binding.tvGoogleLogin.setOnClickListener(ScreenClickListener(this))


    }

}
