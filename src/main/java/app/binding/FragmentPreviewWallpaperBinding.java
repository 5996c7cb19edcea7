/*
 * Stores, in final public fields, views that the caller has already found; it has no inflate or
 * bind. The caller therefore owns both inflating the layout and every lookup, and any view passed
 * as null stays null here. getRoot returns contentLayout, which is the view the caller shows.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout fragment_preview__wallpaper_ (built by Preview_Wallpaper_Fragment): a
 * call screen drawn over the wallpaper being previewed.
 */
public final class FragmentPreviewWallpaperBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final ImageButton bluetoothButton;
    /** MergeButton: hidden, as on the call screen outside a conference. */
    public final ImageButton mergeButton;
    public final ImageButton addCall;
    /**
     * answer and hangup are plain ImageViews, while the other call controls are ImageButtons.
     * setOnClickListener also makes a view clickable, so they react once the caller sets a
     * listener.
     */
    public final ImageView answer;
    public final ImageButton callEndButton;
    public final TextView callInfo;
    public final TextView callTimer;
    public final ImageButton callhold;
    public final ConstraintLayout constrainLayoutWallpaperApply;
    /**
     * A LinearLayout, like linearLayout4; only contentLayout and constrainLayoutWallpaperApply are
     * ConstraintLayouts.
     */
    public final LinearLayout constraintLayoutCallButton;
    public final ImageView hangup;
    /** img_apply_wallpaper. */
    public final ImageView imgApplyWallpaper;
    /** img_back. */
    public final ImageView imgBack;
    /** img_not_apply_wallpaper. */
    public final ImageView imgNotApplyWallpaper;
    public final ImageButton keypadButton;
    public final LinearLayout linearLayout4;
    public final ImageButton muteButton;
    /** parentLayoutBackground: shows the wallpaper. */
    public final ImageView parentLayoutBackground;
    public final ImageButton speakerButton;
    public final TextView tvAddcallText;
    public final TextView tvAnswerText;
    public final TextView tvBluetoothText;
    public final TextView tvDeclineText;
    public final TextView tvHoldText;
    public final TextView tvKeypadText;
    public final TextView tvLabelSelectedWallpaperPreview;
    public final TextView tvMuteText;
    public final TextView tvSpeakerText;

    /**
     * Takes 29 views in field order: 8 ImageButtons, 6 ImageViews, 11 TextViews, 2
     * ConstraintLayouts and 2 LinearLayouts. A swap between two parameters of the same type
     * compiles but binds the wrong view. Nothing is checked; each argument is stored as is.
     */
    public FragmentPreviewWallpaperBinding(ConstraintLayout contentLayout, ImageButton bluetoothButton, ImageButton mergeButton,
                          ImageButton addCall, ImageView answer, ImageButton callEndButton, TextView callInfo,
                          TextView callTimer, ImageButton callhold, ConstraintLayout constrainLayoutWallpaperApply,
                          LinearLayout constraintLayoutCallButton, ImageView hangup, ImageView imgApplyWallpaper,
                          ImageView imgBack, ImageView imgNotApplyWallpaper, ImageButton keypadButton,
                          LinearLayout linearLayout4, ImageButton muteButton, ImageView parentLayoutBackground,
                          ImageButton speakerButton, TextView tvAddcallText, TextView tvAnswerText,
                          TextView tvBluetoothText, TextView tvDeclineText, TextView tvHoldText, TextView tvKeypadText,
                          TextView tvLabelSelectedWallpaperPreview, TextView tvMuteText, TextView tvSpeakerText) {
        this.contentLayout = contentLayout;
        this.bluetoothButton = bluetoothButton;
        this.mergeButton = mergeButton;
        this.addCall = addCall;
        this.answer = answer;
        this.callEndButton = callEndButton;
        this.callInfo = callInfo;
        this.callTimer = callTimer;
        this.callhold = callhold;
        this.constrainLayoutWallpaperApply = constrainLayoutWallpaperApply;
        this.constraintLayoutCallButton = constraintLayoutCallButton;
        this.hangup = hangup;
        this.imgApplyWallpaper = imgApplyWallpaper;
        this.imgBack = imgBack;
        this.imgNotApplyWallpaper = imgNotApplyWallpaper;
        this.keypadButton = keypadButton;
        this.linearLayout4 = linearLayout4;
        this.muteButton = muteButton;
        this.parentLayoutBackground = parentLayoutBackground;
        this.speakerButton = speakerButton;
        this.tvAddcallText = tvAddcallText;
        this.tvAnswerText = tvAnswerText;
        this.tvBluetoothText = tvBluetoothText;
        this.tvDeclineText = tvDeclineText;
        this.tvHoldText = tvHoldText;
        this.tvKeypadText = tvKeypadText;
        this.tvLabelSelectedWallpaperPreview = tvLabelSelectedWallpaperPreview;
        this.tvMuteText = tvMuteText;
        this.tvSpeakerText = tvSpeakerText;
    }

    /**
     * Returns contentLayout typed as a ConstraintLayout, so callers need no cast to add
     * constraints or children.
     */
    @Override
    public ConstraintLayout getRoot() {
        return contentLayout;
    }
}
