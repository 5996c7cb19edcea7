/*
 * Wraps the inflated call-screen layout so callers reach its views through typed fields instead of
 * repeated lookups. Either inflate the layout through an inflate method or hand an existing root
 * to bind; both end in the private constructor, which resolves every field once from the root's
 * subtree. The root must be a FrameLayout, and the fields are final, so a binding describes one
 * inflated tree for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout activity_custom_call_screen (CustomCallScreenActivity): caller info,
 * call timer, answer / decline / end, the in-call controls and the caller-ID card.
 */
public final class ActivityCustomCallScreenBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ImageView parentLayoutBackground;
    public final TextView callInfo;
    public final TextView callTimer;
    public final ImageView answer;
    public final ImageView hangup;
    public final ImageButton callEndButton;
    public final ImageButton muteButton;
    public final ImageButton speakerButton;
    public final ImageButton BluetoothButton;
    public final ImageButton keypadButton;
    public final ImageButton callhold;
    public final ImageButton addCall;
    public final ImageButton MergeButton;
    public final TextView tvAnswerText;
    public final TextView tvDeclineText;
    public final TextView tvMuteText;
    public final TextView tvKeypadText;
    public final TextView tvSpeakerText;
    public final TextView tvAddcallText;
    public final TextView tvHoldText;
    public final TextView tvBluetoothText;
    public final CardView cardViewTureCaller;
    public final TextView tvUnknownCallerName;
    public final TextView tvUnknownCallerNumber;
    public final ImageView imgTrueCallerCross;
    public final FrameLayout overlayLayout;

    /**
     * Each lookup searches the root and its descendants by id. findViewById returns null when no
     * view has that id, and nothing here checks for it, so a layout lacking an id leaves that
     * field null instead of failing at construction.
     */
    private ActivityCustomCallScreenBinding(FrameLayout root) {
        this.rootLayout = root;
        this.parentLayoutBackground = root.findViewById(R.id.parentLayoutBackground);
        this.callInfo = root.findViewById(R.id.callInfo);
        this.callTimer = root.findViewById(R.id.callTimer);
        this.answer = root.findViewById(R.id.answer);
        this.hangup = root.findViewById(R.id.hangup);
        this.callEndButton = root.findViewById(R.id.callEndButton);
        this.muteButton = root.findViewById(R.id.muteButton);
        this.speakerButton = root.findViewById(R.id.speakerButton);
        this.BluetoothButton = root.findViewById(R.id.BluetoothButton);
        this.keypadButton = root.findViewById(R.id.keypadButton);
        this.callhold = root.findViewById(R.id.callhold);
        this.addCall = root.findViewById(R.id.addCall);
        this.MergeButton = root.findViewById(R.id.MergeButton);
        this.tvAnswerText = root.findViewById(R.id.tv_answer_text);
        this.tvDeclineText = root.findViewById(R.id.tv_decline_text);
        this.tvMuteText = root.findViewById(R.id.tv_mute_text);
        this.tvKeypadText = root.findViewById(R.id.tv_keypad_text);
        this.tvSpeakerText = root.findViewById(R.id.tv_speaker_text);
        this.tvAddcallText = root.findViewById(R.id.tv_addcall_text);
        this.tvHoldText = root.findViewById(R.id.tv_hold_text);
        this.tvBluetoothText = root.findViewById(R.id.tv_bluetooth_text);
        this.cardViewTureCaller = root.findViewById(R.id.cardViewTureCaller);
        this.tvUnknownCallerName = root.findViewById(R.id.tvUnknownCallerName);
        this.tvUnknownCallerNumber = root.findViewById(R.id.tvUnknownCallerNumber);
        this.imgTrueCallerCross = root.findViewById(R.id.imgTrueCallerCross);
        this.overlayLayout = root.findViewById(R.id.overlayLayout);
    }

    /**
     * Returns the same FrameLayout given to the constructor, typed as FrameLayout rather than View
     * so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout parameters from a
     * parent until it is added somewhere.
     */
    public static ActivityCustomCallScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCustomCallScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach. With a non-null parent it still uses that parent
        // to build the root's layout parameters, and any attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_custom_call_screen, parent, false);
        // When attachToParent is true the parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCustomCallScreenBinding bind(View root) {
        // The cast throws ClassCastException if the given root is any view type other than
        // FrameLayout.
        return new ActivityCustomCallScreenBinding((FrameLayout) root);
    }
}
