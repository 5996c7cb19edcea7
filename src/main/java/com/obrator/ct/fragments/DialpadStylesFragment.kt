/*
 * Lets the user choose one of nine keypad styles and saves the choice as a string key "1" to "9"
 * under "bg_color" in PrefsStore. Styles 1 to 5 and 7 to 9 are applied as soon as their selector
 * is tapped. Style 6 needs an image from the gallery, so it goes through a chain of steps: a
 * permission popup, the system permission request, onRequestPermissionsResult, openImagePicker,
 * and finally onActivityResult. That last step downsamples the picked image, stores it as Base64
 * PNG under "uri", and only then writes "6". onViewCreated wires up the taps, and onResume
 * re-marks whichever style is stored.
 */
package com.obrator.ct.fragments

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import com.obrator.ct.R
import app.dialer.PrefsStore

import com.google.android.material.snackbar.Snackbar

import java.io.ByteArrayOutputStream
import java.io.IOException

import databinding.FragmentDialpadStylesBinding

import helpers.KeypadStyleHelper

class DialpadStylesFragment : Fragment() {
    /**
     * Assigned in onCreateView. Every other callback here reads it, so none of them may run before
     * the view is created.
     */
    lateinit var binding: FragmentDialpadStylesBinding

    /**
     * Request code passed to requestPermissions by the style 6 selector and matched in
     * onRequestPermissionsResult.
     */
    private val PERMISSION_REQUEST_CODE = 100
    /**
     * Request code passed to startActivityForResult by openImagePicker and matched in
     * onActivityResult.
     */
    private val PICK_IMAGE_REQUEST_CODE = 200

    companion object {
        const val REQUEST_NONE = 0
    }

    private val navigator by lazy { requireActivity().findNavController(R.id.flFragment) }

    /**
     * Starts a pick activity limited to image MIME types. The chosen Uri comes back through
     * onActivityResult under PICK_IMAGE_REQUEST_CODE. It is called either right from the style 6
     * tap, when the permission is already held, or after the permission is granted.
     */
    fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE)
    }

    /**
     * Handles only a successful pick that carries a data Uri. The image is read twice: first for
     * its size alone, then for the pixels at a reduced sample size. This keeps large photos from
     * being fully decoded into memory.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION", "NewApi")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null) {
            val imageUri: Uri? = intent.data
            if (imageUri != null) {
                try {
                    val contentResolver: ContentResolver? = requireContext().contentResolver
                    if (contentResolver != null) {
                        val inputStream = contentResolver.openInputStream(imageUri)
                        if (inputStream != null) {
                            val options = BitmapFactory.Options()
                            // With inJustDecodeBounds set, decodeStream fills only outWidth and
                            // outHeight and returns no pixels. The stream is closed afterwards
                            // because reading it used it up, which is why a second stream is
                            // opened below. If the file cannot be read, both dimensions stay at
                            // -1, the size checks below fail, and the sample size stays 1.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeStream(inputStream, null, options)
                            inputStream.close()

                            // Stays a power of two. BitmapFactory then keeps one pixel in every
                            // resampleSize along each axis.
                            var resampleSize = 1

                            // Check the available memory and adjust the sample size accordingly
                            val activityManager =
                                requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            val memoryInfo = ActivityManager.MemoryInfo()
                            activityManager.getMemoryInfo(memoryInfo)

                            // The target edge is 300 pixels when the system reports low memory and
                            // 500 otherwise. The size check uses "or", but the loop runs only
                            // while both halves reach the target. So a 2000x400 image with target
                            // 500 has a half height of 200, the loop never runs, and the size
                            // stays 1.
                            val lowMemory = memoryInfo.lowMemory
                            if (lowMemory) {
                                if (options.outHeight > 300 || options.outWidth > 300) {
                                    val halfHeight = options.outHeight / 2
                                    val halfWidth = options.outWidth / 2
                                    while (halfHeight / resampleSize >= 300 &&
                                        halfWidth / resampleSize >= 300
                                    ) resampleSize *= 2
                                }
                                options.inSampleSize = resampleSize
                            } else {
                                // Example with a 4000x3000 image and target 500: the halves are
                                // 2000 and 1500. The loop doubles to 2, since 1000 and 750 are
                                // both at least 500, and then to 4. With a size of 4, 1500/4 is
                                // 375, which is below 500, so the loop stops and the pixels are
                                // decoded at about 1000x750. With target 300 the same image ends
                                // at 8, about 500x375.
                                if (options.outHeight > 500 || options.outWidth > 500) {
                                    val halfHeight = options.outHeight / 2
                                    val halfWidth = options.outWidth / 2
                                    while (halfHeight / resampleSize >= 500 &&
                                        halfWidth / resampleSize >= 500
                                    ) resampleSize *= 2
                                }
                                options.inSampleSize = resampleSize
                            }

                            // use closes this second stream even when decoding throws.
                            contentResolver.openInputStream(imageUri)?.use { stream ->
                                options.inJustDecodeBounds = false
                                // A file that cannot be decoded is reported to the IOException
                                // handler below, so nothing is stored and no style is applied.
                                val bitmap = BitmapFactory.decodeStream(stream, null, options)
                                    ?: throw IOException("Cannot decode $imageUri")

                                // The whole decoded bitmap is re-encoded in memory, so the stored
                                // string grows with the sampled pixel count and not with the
                                // original file size.
                                val outputStream = ByteArrayOutputStream()
                                // PNG is lossless, so the quality argument of 100 has no effect.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                                val byteArray = outputStream.toByteArray()

                                // Base64.DEFAULT inserts line breaks into the output. Whatever
                                // reads "uri" back must decode it with Base64 rules that allow
                                // them.
                                val base64String =
                                    Base64.encodeToString(byteArray, Base64.DEFAULT)

                                PrefsStore.putString("uri", base64String)
                            }

                            KeypadStyleHelper.refreshSelection(requireActivity(), binding)
                            PrefsStore
                                .putString("bg_color", "6")
                            Snackbar
                                .make(
                                    requireActivity().findViewById(android.R.id.content),
                                    R.string.keypad_style_applied_text, Snackbar.LENGTH_SHORT
                                ).apply {
                                }.show()
                        } else {
                            Log.e("DialpadStylesFragment", "Input stream is null")
                        }
                    } else {
                        Log.e("DialpadStylesFragment", "Content resolver is null")
                    }
                } catch (e: IOException) {
                    Log.e("DialpadStylesFragment", "Error loading image: $e")
                }
            }
        }
    }

    /**
     * Inflates with the fragment's own layoutInflater and no parent, so the root is returned
     * unattached and the fragment manager adds it to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        try {
            binding = FragmentDialpadStylesBinding.inflate(layoutInflater)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return binding.root
    }

    /**
     * Only one permission is ever requested under PERMISSION_REQUEST_CODE, so only the first
     * result is checked. An empty array, as with a cancelled request, or a denial does nothing,
     * and the user must tap style 6 again.
     */
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, open image picker
                openImagePicker()
            }
        }
    }

    /**
     * Re-marks the stored style each time the fragment returns, including after the image picker.
     * setBackgroundDrawable is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        binding.run {
            // The two reads use different defaults. If the stored value is exactly "1", only the
            // else branch runs and rewrites "1", and the check for style 1 is set in onViewCreated
            // instead. Any other stored value goes through the nine blocks.
            val selectedKey = PrefsStore.getString("bg_color", "1")
            if (PrefsStore.getString("bg_color", "") != "1") {
                // The keys are distinct, so at most one block matches. A value outside "1" to "9"
                // marks nothing. Each matching block shows its check, sets it checked, and frames
                // its selector with the selected border.
                if (selectedKey.equals("1")) {
                    checkStyle1.visibility = View.VISIBLE
                    checkStyle1.isChecked = true
                    llStyle1Selector.setBackgroundDrawable(
                        ContextCompat
                            .getDrawable(
                                activity,
                                R.drawable.wallpaper_selected_border,
                            )
                    )
                }
                if (selectedKey.equals("2")) {
                    checkStyle2.visibility = View.VISIBLE
                    checkStyle2.isChecked = true
                    llStyle2Selector.setBackgroundDrawable(
                        ContextCompat
                            .getDrawable(
                                activity,
                                R.drawable.wallpaper_selected_border,
                            )
                    )
                }
                if (selectedKey.equals("3")) {
                    checkStyle3.visibility = View.VISIBLE
                    checkStyle3.isChecked = true
                    llStyle3Selector.setBackgroundDrawable(
                        ContextCompat
                            .getDrawable(
                                activity,
                                R.drawable.wallpaper_selected_border,
                            )
                    )
                }
                if (selectedKey.equals("4")) {
                    checkStyle4.visibility = View.VISIBLE
                    checkStyle4.isChecked = true
                    llStyle4Selector.setBackgroundDrawable(
                        ContextCompat
                            .getDrawable(
                                activity,
                                R.drawable.wallpaper_selected_border,
                            )
                    )
                }
                if (selectedKey.equals("5")) {
                    checkStyle5.visibility = View.VISIBLE
                    checkStyle5.isChecked = true
                    llStyle5Selector.setBackgroundDrawable(
                        ContextCompat
                            .getDrawable(
                                activity,
                                R.drawable.wallpaper_selected_border,
                            )
                    )
                }
                // Reached after a successful image pick, because onActivityResult is the only
                // place that writes "6".
                if (selectedKey.equals("6")) {
                    checkStyle6.visibility = View.VISIBLE
                    checkStyle6.isChecked = true
                    llStyle6Selector.setBackgroundDrawable(
                        ContextCompat
                            .getDrawable(
                                activity,
                                R.drawable.wallpaper_selected_border,
                            )
                    )
                }
                if (selectedKey.equals("7")) {
                    checkStyle7.visibility = View.VISIBLE
                    checkStyle7.isChecked = true
                    llStyle7Selector.setBackgroundDrawable(
                        ContextCompat
                            .getDrawable(
                                activity,
                                R.drawable.wallpaper_selected_border,
                            )
                    )
                }
                if (selectedKey.equals("8")) {
                    checkStyle8.visibility = View.VISIBLE
                    checkStyle8.isChecked = true
                    llStyle8Selector.setBackgroundDrawable(
                        ContextCompat
                            .getDrawable(
                                activity,
                                R.drawable.wallpaper_selected_border,
                            )
                    )
                }
                if (selectedKey.equals("9")) {
                    checkStyle9.visibility = View.VISIBLE
                    checkStyle9.isChecked = true
                    llStyle9Selector.setBackgroundDrawable(
                        ContextCompat
                            .getDrawable(
                                activity,
                                R.drawable.wallpaper_selected_border,
                            )
                    )
                }
            } else {
                // Writes back the same "1" that was just read, so no visible state changes here.
                PrefsStore
                    .putString("bg_color", "1")
            }
        }
    }

    /**
     * Sets the initial check for style 1 only. Other stored keys are marked by onResume, which
     * follows view creation. Each direct selector repeats the same order: call
     * KeypadStyleHelper.refreshSelection, store its key, show the snackbar, then mark its own
     * check. The new check is set after that helper call, never before.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the back tap to the activity's back dispatcher, so any registered callbacks or the
        // default back behavior decide what happens.
        binding.ibBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        val selectedKey = PrefsStore.getString("bg_color", "1")

        if (selectedKey == "1") {
            binding.checkStyle1.visibility = View.VISIBLE
            binding.checkStyle1.isChecked = true
        }
        binding.llStyle1Selector.setOnClickListener {
            KeypadStyleHelper.refreshSelection(requireActivity(), binding)
            PrefsStore
                .putString("bg_color", "1")
            // Show snackbar
            Snackbar
                .make(requireActivity().findViewById(android.R.id.content), R.string.keypad_style_applied_text, Snackbar.LENGTH_SHORT)
                .apply {
                }.show()
            binding.checkStyle1.visibility = View.VISIBLE
            binding.checkStyle1.isChecked = true
        }
        binding.llStyle2Selector.setOnClickListener {
            KeypadStyleHelper.refreshSelection(requireActivity(), binding)
            PrefsStore
                .putString("bg_color", "2")
            // Show snackbar
            Snackbar
                .make(requireActivity().findViewById(android.R.id.content), R.string.keypad_style_applied_text, Snackbar.LENGTH_SHORT)
                .apply {
                }.show()
            binding.checkStyle2.visibility = View.VISIBLE
            binding.checkStyle2.isChecked = true
        }
        binding.llStyle3Selector.setOnClickListener {
            KeypadStyleHelper.refreshSelection(requireActivity(), binding)
            PrefsStore
                .putString("bg_color", "3")
            // Show snackbar
            Snackbar
                .make(requireActivity().findViewById(android.R.id.content), R.string.keypad_style_applied_text, Snackbar.LENGTH_SHORT)
                .apply {
                }.show()
            binding.checkStyle3.visibility = View.VISIBLE
            binding.checkStyle3.isChecked = true
        }
        binding.llStyle4Selector.setOnClickListener {
            KeypadStyleHelper.refreshSelection(requireActivity(), binding)
            PrefsStore
                .putString("bg_color", "4")
            // Show snackbar
            Snackbar
                .make(requireActivity().findViewById(android.R.id.content), R.string.keypad_style_applied_text, Snackbar.LENGTH_SHORT)
                .apply {
                }.show()
            binding.checkStyle4.visibility = View.VISIBLE
            binding.checkStyle4.isChecked = true
        }
        binding.llStyle5Selector.setOnClickListener {
            KeypadStyleHelper.refreshSelection(requireActivity(), binding)
            PrefsStore
                .putString("bg_color", "5")
            // Show snackbar
            Snackbar
                .make(requireActivity().findViewById(android.R.id.content), R.string.keypad_style_applied_text, Snackbar.LENGTH_SHORT)
                .apply {
                }.show()
            binding.checkStyle5.visibility = View.VISIBLE
            binding.checkStyle5.isChecked = true
        }
        // Style 6 writes nothing on tap. "bg_color" becomes "6" only once an image has been
        // decoded and stored in onActivityResult, so a cancelled pick or a denied permission
        // leaves the previous style in place.
        binding.llStyle6Selector.setOnClickListener {
            // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES for gallery images. Earlier
            // versions take the other branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Check if permission is granted
                if (requireContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // Wrapped in a lambda so the system request runs only when the popup's yes
                    // button is pressed, not when the popup opens.
                    val requestPermission: () -> Unit = {
                        requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), PERMISSION_REQUEST_CODE)
                    }
                    val activity = requireActivity()
                    // A plain Dialog with a transparent window, so the layout's own shape and
                    // background are all that show.
                    val dialog = Dialog(activity)
                    // set background transparent
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.keypad_gallery_permission_popup)
                    dialog.show()
                    // The yes label comes from keypad_gallery_permission_popup, and only it gets a
                    // listener here. Closing the popup any other way requests nothing.
                    val yesBtn = dialog.findViewById(R.id.tv_label_yes) as TextView
                    // The popup's yes button dismisses the dialog and then asks for the permission;
                    // onRequestPermissionsResult opens the picker once it is granted.
                    yesBtn.setOnClickListener {
                        dialog.dismiss()
                        requestPermission()
                    }
                } else {
                    // Permission already granted, open image picker
                    openImagePicker()
                }
            } else {
                // Lower API levels check READ_EXTERNAL_STORAGE instead
                if (requireContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    val requestPermission: () -> Unit = {
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
                    }
                    val activity = requireActivity()
                    val dialog = Dialog(activity)
                    // set background transparent
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.keypad_gallery_permission_popup)
                    dialog.show()
                    val yesBtn = dialog.findViewById(R.id.tv_label_yes) as TextView
                    // Same flow as the branch above: dismiss the popup, request the permission,
                    // and let onRequestPermissionsResult open the picker once it is granted.
                    yesBtn.setOnClickListener {
                        dialog.dismiss()
                        requestPermission()
                    }
                } else {
                    // Permission already granted, open image picker
                    openImagePicker()
                }
            }
        }
        // Selectors 7 to 9 follow the same sequence as 1 to 5, with their own key and check.
        binding.llStyle7Selector.setOnClickListener {
            KeypadStyleHelper.refreshSelection(requireActivity(), binding)
            PrefsStore
                .putString("bg_color", "7")
            // Show snackbar
            Snackbar
                .make(requireActivity().findViewById(android.R.id.content), R.string.keypad_style_applied_text, Snackbar.LENGTH_SHORT)
                .apply {
                }.show()
            binding.checkStyle7.visibility = View.VISIBLE
            binding.checkStyle7.isChecked = true
        }
        binding.llStyle8Selector.setOnClickListener {
            KeypadStyleHelper.refreshSelection(requireActivity(), binding)
            PrefsStore
                .putString("bg_color", "8")
            // Show snackbar
            Snackbar
                .make(requireActivity().findViewById(android.R.id.content), R.string.keypad_style_applied_text, Snackbar.LENGTH_SHORT)
                .apply {
                }.show()
            binding.checkStyle8.visibility = View.VISIBLE
            binding.checkStyle8.isChecked = true
        }
        binding.llStyle9Selector.setOnClickListener {
            KeypadStyleHelper.refreshSelection(requireActivity(), binding)
            PrefsStore
                .putString("bg_color", "9")
            // Show snackbar
            Snackbar
                .make(requireActivity().findViewById(android.R.id.content), R.string.keypad_style_applied_text, Snackbar.LENGTH_SHORT)
                .apply {
                }.show()
            // The check is marked only after the key is stored, so the screen matches what
            // onResume will read the next time the fragment resumes.
            binding.checkStyle9.visibility = View.VISIBLE
            binding.checkStyle9.isChecked = true
        }
    }
}
