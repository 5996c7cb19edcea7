/*
 * Builds the dialling keypad. onCreateView inflates the layout and wires each key in KEY_IDS to
 * append the matching character of KEYS to the shared number ref and show it in tvNumber. It also
 * wires backspace and call, then paints the keypad background. number and tvNumber are set only in
 * onCreateView, so call and the key listeners work only after it has run.
 */
package com.obrator.ct.fragments

import android.Manifest
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.click.DetailClickListener
import app.dialer.PrefsStore
import app.dialer.SimDialer
import app.obrator.utils.ActionPermissionListener
import com.nabinbhandari.android.permissions.Permissions
import com.obrator.ct.R
import kotlin.jvm.internal.Ref

/**
 * The keypad tab, the app's start destination (keypad_Fragment). Digit keys 0-9, * and # append to
 * the typed number shown above them, the backspace removes its last character and the call button
 * dials it through SimDialer once CALL_PHONE is granted. The keys sit on the keypad style chosen in
 * DialpadStylesFragment: prefs "bg_color" "1".."9", where "6" is the Base64 PNG stored under "uri".
 */
class Keypad_Fragment : Fragment() {
    /** The typed number. The backspace listener (DetailClickListener mode 3) edits the same ref. */
    val number = Ref.ObjectRef<String>()
    lateinit var tvNumber: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_keypad, container, false)
        // Reset on every view creation, so a recreated view starts with an empty number.
        number.element = ""
        tvNumber = view.findViewById(R.id.tv_number)
        for (i in KEY_IDS.indices) {
            view.findViewById<View>(KEY_IDS[i]).setOnClickListener {
                // KEY_IDS and KEYS share positions: index 9 is key_star and KEYS[9] is '*', and
                // index 10 is key_0 and gives '0'.
                number.element = number.element + KEYS[i]
                tvNumber.text = number.element
            }
        }
        view.findViewById<View>(R.id.ibtnBackspace).setOnClickListener(DetailClickListener(number, tvNumber))
        view.findViewById<View>(R.id.ibtncall).setOnClickListener { call() }
        showKeypadStyle(view.findViewById(R.id.keypad_layout))
        return view
    }

    /**
     * Dials the typed number. As on the in-call keypad, an empty number dials nothing.
     */
    fun call() {
        // Dials what the TextView shows, which is the text the key and backspace listeners last
        // wrote there.
        val typed = tvNumber.text.toString()
        if (TextUtils.isEmpty(typed)) {
            return
        }
        val activity = requireActivity()
        // SimDialer is made at dial time, so it reads the SIM names with the permissions held by now.
        Permissions.check(
            activity, Manifest.permission.CALL_PHONE, null,
            ActionPermissionListener({ SimDialer(activity).dial(typed) }, activity)
        )
    }

    /**
     * Shows the stored keypad style behind the keys: style "6" the stored image, the others (and
     * "6" while no image is stored) their colour.
     */
    fun showKeypadStyle(keypad: View) {
        // Defaults to "1" when nothing is stored, so the first colour is shown until a style is
        // chosen.
        val style = PrefsStore.getString("bg_color", "1")
        if (style == "6") {
            val bytes = Base64.decode(PrefsStore.getString("uri", ""), Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not an image, and the colour path
            // below is then used.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            if (bitmap != null) {
                keypad.background = BitmapDrawable(resources, bitmap)
                return
            }
        }
        // Styles that are not numbers or are out of range fall back to the first colour. "0" gives
        // index -1 and "12" gives 11, both outside 0..8, so getOrElse returns STYLE_COLORS[0],
        // while "6" without an image gives index 5, keypad_style_6.
        val index = (style.toIntOrNull() ?: 1) - 1
        val color = STYLE_COLORS.getOrElse(index) { STYLE_COLORS[0] }
        keypad.setBackgroundColor(ContextCompat.getColor(requireContext(), color))
    }

    companion object {
        /** Key views and the character each one types, in the same order. */
        val KEY_IDS = intArrayOf(
            R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6,
            R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_star, R.id.key_0, R.id.key_hash
        )
        const val KEYS = "123456789*0#"

        /** Colours of keypad styles "1".."9" (prefs "bg_color"). */
        val STYLE_COLORS = intArrayOf(
            R.color.keypad_style_1, R.color.keypad_style_2, R.color.keypad_style_3,
            R.color.keypad_style_4, R.color.keypad_style_5, R.color.keypad_style_6,
            R.color.keypad_style_7, R.color.keypad_style_8, R.color.keypad_style_9
        )
    }
}
