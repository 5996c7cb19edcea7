/*
 * Builds the settings screen: onCreateView inflates the settings layout, resolves 60 child views
 * by id into a FragmentSettingBinding stored in binding, and may set the dark switch from the
 * "theme_check" entry in PrefsStore.prefs. The framework then calls onViewCreated, which logs a
 * "setting_screen" analytics event, sets the three switches from PrefsStore.getInt, and attaches
 * indexed SettingSwitchListener and SettingsClickListener objects that receive this fragment.
 * getBinding is the checked way to read binding, so it works only after onCreateView has stored
 * one. The NavController is found through the host activity the first time getNavController is
 * called.
 */
package com.obrator.ct.fragments;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import com.obrator.ct.R;
import com.obrator.ct.classes.ApplicationClass;
import com.google.firebase.analytics.FirebaseAnalytics;

import binding.FragmentSettingBinding;

import app.dialer.listeners.SettingsClickListener;
import app.dialer.listeners.SettingSwitchListener;

import app.obrator.utils.AnalyticsProvider;

import app.dialer.PrefsStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The fragment's own three fields are instance fields, so each instance, including one the system
 * re-creates, starts with binding null and navController unresolved; the preferences it reads live
 * in the static PrefsStore.prefs and are shared by every instance.
 */
public final class Setting_Fragment extends Fragment {
    /**
     * Null from construction until onCreateView assigns it; being public, it can be read directly,
     * which skips the null check that getBinding performs and may yield null.
     */
    public FragmentSettingBinding binding;
    public boolean isOnline;
    /**
     * Holds a kotlin Lazy whose initializer is NavControllerFinder; the controller is computed on
     * the first getValue, not at construction, which matters because a fragment has no activity
     * while its constructor runs.
     */
    public final Lazy navController;

    /**
     * Public and argument-free, as the fragment framework needs in order to re-instantiate the
     * fragment by reflection; it only prepares the lazy navController and touches no view or
     * activity.
     */
    public Setting_Fragment() {
        // Looks up the activity's navigation controller on first use
        final class NavControllerFinder extends Lambda implements Function0 {
            public NavControllerFinder() {
                // Lambda(0) records an arity of zero, matching Function0.invoke, which takes no
                // arguments.
                super(0);
            }

            /**
             * Runs when the Lazy is first read; kotlin's lazy caches a returned controller, but if
             * this throws nothing is cached and the next getNavController call runs it again.
             */
            @Override
            public Object invoke() {
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity, and findNavController throws when no NavController can be found
                // for the flFragment view of that activity.
                return Navigation.findNavController(Setting_Fragment.this.requireActivity(), R.id.flFragment);
            }
        }
        // LazyKt.lazy with only an initializer uses synchronized mode, so concurrent first reads
        // from several threads still run the finder once.
        navController = LazyKt.lazy(new NavControllerFinder());
    }

    /**
     * Returns binding when set; otherwise throws kotlin's UninitializedPropertyAccessException
     * naming "binding", for example when called before onCreateView has stored a binding or after
     * onCreateView threw.
     */
    public final FragmentSettingBinding getBinding() {
        FragmentSettingBinding fragmentSettingBinding = this.binding;
        if (fragmentSettingBinding != null) {
            return fragmentSettingBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        // The helper above always throws, so this line never runs; it only satisfies Java's rule
        // that a non-void method end in a return or a throw.
        throw null;
    }

    /**
     * Every call goes through the Lazy: the first successful call runs NavControllerFinder, later
     * calls return the cached controller, so the cast only ever sees what findNavController
     * returned.
     */
    public final NavController getNavController() {
        return (NavController) navController.getValue();
    }

    /**
     * The only return is reached when all 60 lookups succeed and, if "theme_check" exists, after
     * the dark switch is set; every other path throws, so the caller never receives a partly bound
     * view.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates with the fragment's own getLayoutInflater, a null parent and attachToRoot
        // false: the view comes back detached, the fragment framework adds it to the container
        // after this method returns, and without a parent the root's layout_ attributes are not
        // turned into LayoutParams at this point.
        View view = getLayoutInflater().inflate(R.layout.fragment_setting_, null, false);
        // missingId is updated before each lookup so that, when that lookup fails, the exception can name
        // the missing id.
        int missingId = R.id.cardview_first_bar;
        // Lookup 1 of 60, feeding constructor argument 2 (argument 1 is the root).
        // findChildViewById returns null when no view under the root has the id; because the
        // result is then cast, a view that exists under the id but has another class throws
        // ClassCastException instead of reaching the missing-view exception.
        CardView cardviewFirstBar = (CardView) ViewBindings.findChildViewById(view, R.id.cardview_first_bar);
        // From here each success nests the next lookup one level deeper, 60 levels in all; the
        // lookups run in alphabetical order of id name, and the binding's constructor takes the
        // views in that same order.
        if (cardviewFirstBar != null) {
            missingId = R.id.cardview_fourth_bar;
            // Lookup 2, argument 3. missingId is passed here rather than R.id.cardview_fourth_bar;
            // the two are equal because of the assignment just above, and this is the only lookup
            // written that way.
            CardView cardviewFourthBar = (CardView) ViewBindings.findChildViewById(view, missingId);
            if (cardviewFourthBar != null) {
                // When adding or reordering a lookup, keep the id assigned to missingId equal to the id
                // passed to findChildViewById; otherwise a missing view is reported under the
                // wrong name.
                missingId = R.id.cardview_second_bar;
                // Lookup 3, argument 4: cardview_second_bar follows cardview_fourth_bar because
                // the order is alphabetical ("fo" before "se"), not first, second, fourth.
                CardView cardviewSecondBar = (CardView) ViewBindings.findChildViewById(view, R.id.cardview_second_bar);
                if (cardviewSecondBar != null) {
                    missingId = R.id.img_back;
                    // Lookup 4, argument 5, and the first of 22 ImageView lookups running through
                    // img_theme; this class does nothing with the image views after binding, since
                    // onViewCreated wires only the LinearLayout rows and the switches.
                    ImageView imgBack = (ImageView) ViewBindings.findChildViewById(view, R.id.img_back);
                    if (imgBack != null) {
                        missingId = R.id.img_backup_contact;
                        // Lookup 5, argument 6. If both img_backup_contact and
                        // img_backup_contact_left are absent, the exception names
                        // img_backup_contact, because the shorter name is looked up first.
                        ImageView imgBackupContact = (ImageView) ViewBindings.findChildViewById(view, R.id.img_backup_contact);
                        if (imgBackupContact != null) {
                            missingId = R.id.img_backup_contact_left;
                            // Lookup 6, argument 7; same ImageView cast, so this id must belong to
                            // an ImageView or a subclass of it in the layout.
                            ImageView imgBackupContactLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.img_backup_contact_left);
                            if (imgBackupContactLeft != null) {
                                missingId = R.id.img_block_contact;
                                // Lookup 7, argument 8; shares its name stem with
                                // linearLayout_block_contact (lookup 29), the row that
                                // onViewCreated gives SettingsClickListener index 2.
                                ImageView imgBlockContact = (ImageView) ViewBindings.findChildViewById(view, R.id.img_block_contact);
                                if (imgBlockContact != null) {
                                    missingId = R.id.img_block_contact_left;
                                    // Lookup 8, argument 9; if img_block_contact_left is absent
                                    // the chain stops here, lookups 9 to 60 never run, and the
                                    // exception names this id.
                                    ImageView imgBlockContactLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.img_block_contact_left);
                                    if (imgBlockContactLeft != null) {
                                        missingId = R.id.img_call_announcer;
                                        // Lookup 9, argument 10; shares its stem with the
                                        // call-announcer switch (lookup 43), whose state
                                        // onViewCreated takes from the "call_announcer" value.
                                        ImageView imgCallAnnouncer = (ImageView) ViewBindings.findChildViewById(view, R.id.img_call_announcer);
                                        if (imgCallAnnouncer != null) {
                                            missingId = R.id.img_download_wallaper;
                                            // Lookup 10, argument 11; when this image is the first
                                            // one missing, the thrown message ends in
                                            // id/img_download_wallaper.
                                            ImageView imgDownloadWallaper = (ImageView) ViewBindings.findChildViewById(view, R.id.img_download_wallaper);
                                            if (imgDownloadWallaper != null) {
                                                missingId = R.id.img_flash;
                                                // Lookup 11, argument 12; shares its stem with the
                                                // flash switch (lookup 44), which onViewCreated sets
                                                // from "flash_light".
                                                ImageView imgFlash = (ImageView) ViewBindings.findChildViewById(view, R.id.img_flash);
                                                if (imgFlash != null) {
                                                    missingId = R.id.img_go_premium;
                                                    // Lookup 12, argument 13; the go-premium row (lookup
                                                    // 33) is the one that receives SettingsClickListener
                                                    // index 3.
                                                    ImageView imgGoPremium = (ImageView) ViewBindings.findChildViewById(view, R.id.img_go_premium);
                                                    if (imgGoPremium != null) {
                                                        missingId = R.id.img_go_premium_left;
                                                        // Lookup 13, argument 14; the cast and the binding
                                                        // constructor's parameter type go together, so
                                                        // changing this element's class in the layout means
                                                        // changing both.
                                                        ImageView imgGoPremiumLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.img_go_premium_left);
                                                        if (imgGoPremiumLeft != null) {
                                                            missingId = R.id.img_language;
                                                            // Lookup 14, argument 15; the row wired to index 5
                                                            // is linearLayout_app_language (lookup 26), whose
                                                            // name differs from img_language.
                                                            ImageView imgLanguage = (ImageView) ViewBindings.findChildViewById(view, R.id.img_language);
                                                            if (imgLanguage != null) {
                                                                missingId = R.id.img_language_left;
                                                                // Lookup 15, argument 16.
                                                                ImageView imgLanguageLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.img_language_left);
                                                                if (imgLanguageLeft != null) {
                                                                    missingId = R.id.img_language_rate_us_left;
                                                                    // Lookup 16, argument 17; img_language_rate_us_left
                                                                    // sorts after img_language_left because "l" precedes
                                                                    // "r", so it sits in the language group rather than
                                                                    // next to img_rate_us (lookup 19).
                                                                    ImageView imgLanguageRateUsLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.img_language_rate_us_left);
                                                                    if (imgLanguageRateUsLeft != null) {
                                                                        missingId = R.id.img_privacy_policy;
                                                                        // Lookup 17, argument 18; the privacy-policy row
                                                                        // (lookup 34) receives index 6.
                                                                        ImageView imgPrivacyPolicy = (ImageView) ViewBindings.findChildViewById(view, R.id.img_privacy_policy);
                                                                        if (imgPrivacyPolicy != null) {
                                                                            missingId = R.id.img_privacy_policy_left;
                                                                            // Lookup 18, argument 19.
                                                                            ImageView imgPrivacyPolicyLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.img_privacy_policy_left);
                                                                            if (imgPrivacyPolicyLeft != null) {
                                                                                missingId = R.id.img_rate_us;
                                                                                // Lookup 19, argument 20; the rate-us row (lookup
                                                                                // 35) receives index 7.
                                                                                ImageView imgRateUs = (ImageView) ViewBindings.findChildViewById(view, R.id.img_rate_us);
                                                                                if (imgRateUs != null) {
                                                                                    missingId = R.id.img_select_download_wallaper;
                                                                                    // Lookup 20, argument 21;
                                                                                    // img_select_download_wallaper comes before
                                                                                    // img_select_wallpaper because "d" sorts before "w".
                                                                                    ImageView imgSelectDownloadWallaper = (ImageView) ViewBindings.findChildViewById(view, R.id.img_select_download_wallaper);
                                                                                    if (imgSelectDownloadWallaper != null) {
                                                                                        missingId = R.id.img_select_wallpaper;
                                                                                        // Lookup 21, argument 22; the select-wallpaper row
                                                                                        // (lookup 36) receives index 9.
                                                                                        ImageView imgSelectWallpaper = (ImageView) ViewBindings.findChildViewById(view, R.id.img_select_wallpaper);
                                                                                        if (imgSelectWallpaper != null) {
                                                                                            missingId = R.id.img_select_wallpaper_left;
                                                                                            // Lookup 22, argument 23.
                                                                                            ImageView imgSelectWallpaperLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.img_select_wallpaper_left);
                                                                                            if (imgSelectWallpaperLeft != null) {
                                                                                                missingId = R.id.img_share_app;
                                                                                                // Lookup 23, argument 24; the share-app row (lookup
                                                                                                // 37) receives index 8.
                                                                                                ImageView imgShareApp = (ImageView) ViewBindings.findChildViewById(view, R.id.img_share_app);
                                                                                                if (imgShareApp != null) {
                                                                                                    missingId = R.id.img_share_app_left;
                                                                                                    // Lookup 24, argument 25.
                                                                                                    ImageView imgShareAppLeft = (ImageView) ViewBindings.findChildViewById(view, R.id.img_share_app_left);
                                                                                                    if (imgShareAppLeft != null) {
                                                                                                        missingId = R.id.img_theme;
                                                                                                        // Lookup 25, argument 26, the last of the 22
                                                                                                        // ImageViews; the 13 LinearLayout lookups follow.
                                                                                                        ImageView imgTheme = (ImageView) ViewBindings.findChildViewById(view, R.id.img_theme);
                                                                                                        if (imgTheme != null) {
                                                                                                            missingId = R.id.linearLayout_app_language;
                                                                                                            // Lookup 26, argument 27, first of the 13
                                                                                                            // LinearLayout rows; onViewCreated gives it
                                                                                                            // SettingsClickListener index 5.
                                                                                                            LinearLayout linearLayoutAppLanguage = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_app_language);
                                                                                                            if (linearLayoutAppLanguage != null) {
                                                                                                                missingId = R.id.linearLayout_back;
                                                                                                                // Lookup 27, argument 28; onViewCreated gives this
                                                                                                                // row index 4, and only the row, not img_back, gets
                                                                                                                // a click listener in this class.
                                                                                                                LinearLayout linearLayoutBack = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_back);
                                                                                                                if (linearLayoutBack != null) {
                                                                                                                    missingId = R.id.linearLayout_backup_contact;
                                                                                                                    // Lookup 28, argument 29; this row gets
                                                                                                                    // SettingsClickListener index 0, the same number the
                                                                                                                    // dark switch gets from SettingSwitchListener.
                                                                                                                    LinearLayout linearLayoutBackupContact = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_backup_contact);
                                                                                                                    if (linearLayoutBackupContact != null) {
                                                                                                                        missingId = R.id.linearLayout_block_contact;
                                                                                                                        // Lookup 29, argument 30; this row gets
                                                                                                                        // SettingsClickListener index 2.
                                                                                                                        LinearLayout linearLayoutBlockContact = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_block_contact);
                                                                                                                        if (linearLayoutBlockContact != null) {
                                                                                                                            missingId = R.id.linearLayout_call_announcer;
                                                                                                                            // Lookup 30, argument 31.
                                                                                                                            LinearLayout linearLayoutCallAnnouncer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_call_announcer);
                                                                                                                            if (linearLayoutCallAnnouncer != null) {
                                                                                                                                missingId = R.id.linearLayout_download_wallpaper;
                                                                                                                                // Lookup 31, argument 32; this row gets
                                                                                                                                // SettingsClickListener index 1.
                                                                                                                                LinearLayout linearLayoutDownloadWallpaper = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_download_wallpaper);
                                                                                                                                if (linearLayoutDownloadWallpaper != null) {
                                                                                                                                    missingId = R.id.linearLayout_flash_light;
                                                                                                                                    // Lookup 32, argument 33.
                                                                                                                                    LinearLayout linearLayoutFlashLight = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_flash_light);
                                                                                                                                    if (linearLayoutFlashLight != null) {
                                                                                                                                        missingId = R.id.linearLayout_go_premium;
                                                                                                                                        // Lookup 33, argument 34; this row gets
                                                                                                                                        // SettingsClickListener index 3.
                                                                                                                                        LinearLayout linearLayoutGoPremium = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_go_premium);
                                                                                                                                        if (linearLayoutGoPremium != null) {
                                                                                                                                            missingId = R.id.linearLayout_privacy_policy;
                                                                                                                                            // Lookup 34, argument 35; this row gets index 6.
                                                                                                                                            LinearLayout linearLayoutPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_privacy_policy);
                                                                                                                                            if (linearLayoutPrivacyPolicy != null) {
                                                                                                                                                missingId = R.id.linearLayout_rate_us;
                                                                                                                                                // Lookup 35, argument 36; this row gets index 7.
                                                                                                                                                LinearLayout linearLayoutRateUs = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_rate_us);
                                                                                                                                                if (linearLayoutRateUs != null) {
                                                                                                                                                    missingId = R.id.linearLayout_select_wallpaper;
                                                                                                                                                    // Lookup 36, argument 37; this row gets index 9, the
                                                                                                                                                    // highest SettingsClickListener index used.
                                                                                                                                                    LinearLayout linearLayoutSelectWallpaper = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_select_wallpaper);
                                                                                                                                                    if (linearLayoutSelectWallpaper != null) {
                                                                                                                                                        missingId = R.id.linearLayout_share_app;
                                                                                                                                                        // Lookup 37, argument 38; this row gets index 8.
                                                                                                                                                        LinearLayout linearLayoutShareApp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_share_app);
                                                                                                                                                        if (linearLayoutShareApp != null) {
                                                                                                                                                            missingId = R.id.linearLayout_theme;
                                                                                                                                                            // Lookup 38, argument 39, the last LinearLayout.
                                                                                                                                                            LinearLayout linearLayoutTheme = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout_theme);
                                                                                                                                                            if (linearLayoutTheme != null) {
                                                                                                                                                                missingId = R.id.my_template;
                                                                                                                                                                // Lookup 39, argument 40; kept as a plain View with
                                                                                                                                                                // no cast, as are view0 and view_space, so any view
                                                                                                                                                                // class under my_template is accepted and a type
                                                                                                                                                                // mismatch cannot throw here.
                                                                                                                                                                View myTemplate = ViewBindings.findChildViewById(view, R.id.my_template);
                                                                                                                                                                if (myTemplate != null) {
                                                                                                                                                                    missingId = R.id.nativeAd;
                                                                                                                                                                    // Lookup 40, argument 41; cast to FrameLayout, so
                                                                                                                                                                    // the element with id nativeAd must be a FrameLayout
                                                                                                                                                                    // or a subclass of it.
                                                                                                                                                                    FrameLayout nativeAd = (FrameLayout) ViewBindings.findChildViewById(view, R.id.nativeAd);
                                                                                                                                                                    if (nativeAd != null) {
                                                                                                                                                                        missingId = R.id.scroll_view;
                                                                                                                                                                        // Lookup 41, argument 42; the same rule applies with
                                                                                                                                                                        // ScrollView.
                                                                                                                                                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scroll_view);
                                                                                                                                                                        if (scrollView != null) {
                                                                                                                                                                            missingId = R.id.switch_btn_make_dark;
                                                                                                                                                                            // Lookup 42, argument 43; this is the dark switch
                                                                                                                                                                            // that the "theme_check" block below may set, that
                                                                                                                                                                            // onViewCreated sets again, and that gets
                                                                                                                                                                            // SettingSwitchListener index 0.
                                                                                                                                                                            Switch switchBtnMakeDark = (Switch) ViewBindings.findChildViewById(view, R.id.switch_btn_make_dark);
                                                                                                                                                                            if (switchBtnMakeDark != null) {
                                                                                                                                                                                missingId = R.id.switch_btn_turn_on_call_announcer;
                                                                                                                                                                                // Lookup 43, argument 44; sorted ahead of the flash
                                                                                                                                                                                // switch ("c" before "f"), yet it gets
                                                                                                                                                                                // SettingSwitchListener index 2 while the flash
                                                                                                                                                                                // switch gets 1.
                                                                                                                                                                                Switch switchBtnTurnOnCallAnnouncer = (Switch) ViewBindings.findChildViewById(view, R.id.switch_btn_turn_on_call_announcer);
                                                                                                                                                                                if (switchBtnTurnOnCallAnnouncer != null) {
                                                                                                                                                                                    missingId = R.id.switch_btn_turn_on_flash;
                                                                                                                                                                                    // Lookup 44, argument 45; onViewCreated sets it from
                                                                                                                                                                                    // "flash_light" and attaches index 1.
                                                                                                                                                                                    Switch switchBtnTurnOnFlash = (Switch) ViewBindings.findChildViewById(view, R.id.switch_btn_turn_on_flash);
                                                                                                                                                                                    if (switchBtnTurnOnFlash != null) {
                                                                                                                                                                                        missingId = R.id.tv_label_back;
                                                                                                                                                                                        // Lookup 45, argument 46, first of 14 TextView
                                                                                                                                                                                        // labels; this class reads none of them after
                                                                                                                                                                                        // binding.
                                                                                                                                                                                        TextView tvLabelBack = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_back);
                                                                                                                                                                                        if (tvLabelBack != null) {
                                                                                                                                                                                            missingId = R.id.tv_label_backup_contact;
                                                                                                                                                                                            // Lookup 46, argument 47.
                                                                                                                                                                                            TextView tvLabelBackupContact = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_backup_contact);
                                                                                                                                                                                            if (tvLabelBackupContact != null) {
                                                                                                                                                                                                missingId = R.id.tv_label_block_contact;
                                                                                                                                                                                                // Lookup 47, argument 48.
                                                                                                                                                                                                TextView tvLabelBlockContact = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_block_contact);
                                                                                                                                                                                                if (tvLabelBlockContact != null) {
                                                                                                                                                                                                    missingId = R.id.tv_label_call_announcer;
                                                                                                                                                                                                    // Lookup 48, argument 49.
                                                                                                                                                                                                    TextView tvLabelCallAnnouncer = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_call_announcer);
                                                                                                                                                                                                    if (tvLabelCallAnnouncer != null) {
                                                                                                                                                                                                        missingId = R.id.tv_label_download_wallaper;
                                                                                                                                                                                                        // Lookup 49, argument 50.
                                                                                                                                                                                                        TextView tvLabelDownloadWallaper = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_download_wallaper);
                                                                                                                                                                                                        if (tvLabelDownloadWallaper != null) {
                                                                                                                                                                                                            missingId = R.id.tv_label_flash;
                                                                                                                                                                                                            // Lookup 50, argument 51.
                                                                                                                                                                                                            TextView tvLabelFlash = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_flash);
                                                                                                                                                                                                            if (tvLabelFlash != null) {
                                                                                                                                                                                                                missingId = R.id.tv_label_go_premium;
                                                                                                                                                                                                                // Lookup 51, argument 52.
                                                                                                                                                                                                                TextView tvLabelGoPremium = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_go_premium);
                                                                                                                                                                                                                if (tvLabelGoPremium != null) {
                                                                                                                                                                                                                    missingId = R.id.tv_label_language;
                                                                                                                                                                                                                    // Lookup 52, argument 53.
                                                                                                                                                                                                                    TextView tvLabelLanguage = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_language);
                                                                                                                                                                                                                    if (tvLabelLanguage != null) {
                                                                                                                                                                                                                        missingId = R.id.tv_label_privacy_policy;
                                                                                                                                                                                                                        // Lookup 53, argument 54.
                                                                                                                                                                                                                        TextView tvLabelPrivacyPolicy = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_privacy_policy);
                                                                                                                                                                                                                        if (tvLabelPrivacyPolicy != null) {
                                                                                                                                                                                                                            missingId = R.id.tv_label_rate_us;
                                                                                                                                                                                                                            // Lookup 54, argument 55.
                                                                                                                                                                                                                            TextView tvLabelRateUs = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_rate_us);
                                                                                                                                                                                                                            if (tvLabelRateUs != null) {
                                                                                                                                                                                                                                missingId = R.id.tv_label_select_wallpaper;
                                                                                                                                                                                                                                // Lookup 55, argument 56.
                                                                                                                                                                                                                                TextView tvLabelSelectWallpaper = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_select_wallpaper);
                                                                                                                                                                                                                                if (tvLabelSelectWallpaper != null) {
                                                                                                                                                                                                                                    missingId = R.id.tv_label_setting;
                                                                                                                                                                                                                                    // Lookup 56, argument 57; tv_label_setting is the
                                                                                                                                                                                                                                    // only label whose stem has no matching img_ lookup.
                                                                                                                                                                                                                                    TextView tvLabelSetting = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_setting);
                                                                                                                                                                                                                                    if (tvLabelSetting != null) {
                                                                                                                                                                                                                                        missingId = R.id.tv_label_share_app;
                                                                                                                                                                                                                                        // Lookup 57, argument 58; "setting" sorts before
                                                                                                                                                                                                                                        // "share_app" because "e" precedes "h".
                                                                                                                                                                                                                                        TextView tvLabelShareApp = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_share_app);
                                                                                                                                                                                                                                        if (tvLabelShareApp != null) {
                                                                                                                                                                                                                                            missingId = R.id.tv_label_theme;
                                                                                                                                                                                                                                            // Lookup 58, argument 59, the last TextView.
                                                                                                                                                                                                                                            TextView tvLabelTheme = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label_theme);
                                                                                                                                                                                                                                            if (tvLabelTheme != null) {
                                                                                                                                                                                                                                                missingId = R.id.view0;
                                                                                                                                                                                                                                                // Lookup 59, argument 60; view0 sorts before
                                                                                                                                                                                                                                                // view_space because "0" precedes "_" in character
                                                                                                                                                                                                                                                // order.
                                                                                                                                                                                                                                                View view0 = ViewBindings.findChildViewById(view, R.id.view0);
                                                                                                                                                                                                                                                if (view0 != null) {
                                                                                                                                                                                                                                                    missingId = R.id.view_space;
                                                                                                                                                                                                                                                    // Lookup 60, argument 61, the last; only when it is
                                                                                                                                                                                                                                                    // non-null is the binding built.
                                                                                                                                                                                                                                                    View viewSpace = ViewBindings.findChildViewById(view, R.id.view_space);
                                                                                                                                                                                                                                                    if (viewSpace != null) {
                                                                                                                                                                                                                                                        // Arguments are positional in lookup order, root
                                                                                                                                                                                                                                                        // first; since many neighbours share a type (22
                                                                                                                                                                                                                                                        // ImageViews, 14 TextViews), swapping two of the
                                                                                                                                                                                                                                                        // same type still compiles but binds a field to the
                                                                                                                                                                                                                                                        // wrong view. The root cast needs the layout's root
                                                                                                                                                                                                                                                        // element to be a ConstraintLayout, else
                                                                                                                                                                                                                                                        // ClassCastException after every lookup has
                                                                                                                                                                                                                                                        // succeeded.
                                                                                                                                                                                                                                                        FragmentSettingBinding fragmentSettingBinding = new FragmentSettingBinding(
                                                                                                                                                                                                                                                                (ConstraintLayout) view,
                                                                                                                                                                                                                                                                cardviewFirstBar,
                                                                                                                                                                                                                                                                cardviewFourthBar,
                                                                                                                                                                                                                                                                cardviewSecondBar,
                                                                                                                                                                                                                                                                imgBack,
                                                                                                                                                                                                                                                                imgBackupContact,
                                                                                                                                                                                                                                                                imgBackupContactLeft,
                                                                                                                                                                                                                                                                imgBlockContact,
                                                                                                                                                                                                                                                                imgBlockContactLeft,
                                                                                                                                                                                                                                                                imgCallAnnouncer,
                                                                                                                                                                                                                                                                imgDownloadWallaper,
                                                                                                                                                                                                                                                                imgFlash,
                                                                                                                                                                                                                                                                imgGoPremium,
                                                                                                                                                                                                                                                                imgGoPremiumLeft,
                                                                                                                                                                                                                                                                imgLanguage,
                                                                                                                                                                                                                                                                imgLanguageLeft,
                                                                                                                                                                                                                                                                imgLanguageRateUsLeft,
                                                                                                                                                                                                                                                                imgPrivacyPolicy,
                                                                                                                                                                                                                                                                imgPrivacyPolicyLeft,
                                                                                                                                                                                                                                                                imgRateUs,
                                                                                                                                                                                                                                                                imgSelectDownloadWallaper,
                                                                                                                                                                                                                                                                imgSelectWallpaper,
                                                                                                                                                                                                                                                                imgSelectWallpaperLeft,
                                                                                                                                                                                                                                                                imgShareApp,
                                                                                                                                                                                                                                                                imgShareAppLeft,
                                                                                                                                                                                                                                                                imgTheme,
                                                                                                                                                                                                                                                                linearLayoutAppLanguage,
                                                                                                                                                                                                                                                                linearLayoutBack,
                                                                                                                                                                                                                                                                linearLayoutBackupContact,
                                                                                                                                                                                                                                                                linearLayoutBlockContact,
                                                                                                                                                                                                                                                                linearLayoutCallAnnouncer,
                                                                                                                                                                                                                                                                linearLayoutDownloadWallpaper,
                                                                                                                                                                                                                                                                linearLayoutFlashLight,
                                                                                                                                                                                                                                                                linearLayoutGoPremium,
                                                                                                                                                                                                                                                                linearLayoutPrivacyPolicy,
                                                                                                                                                                                                                                                                linearLayoutRateUs,
                                                                                                                                                                                                                                                                linearLayoutSelectWallpaper,
                                                                                                                                                                                                                                                                linearLayoutShareApp,
                                                                                                                                                                                                                                                                linearLayoutTheme,
                                                                                                                                                                                                                                                                myTemplate,
                                                                                                                                                                                                                                                                nativeAd,
                                                                                                                                                                                                                                                                scrollView,
                                                                                                                                                                                                                                                                switchBtnMakeDark,
                                                                                                                                                                                                                                                                switchBtnTurnOnCallAnnouncer,
                                                                                                                                                                                                                                                                switchBtnTurnOnFlash,
                                                                                                                                                                                                                                                                tvLabelBack,
                                                                                                                                                                                                                                                                tvLabelBackupContact,
                                                                                                                                                                                                                                                                tvLabelBlockContact,
                                                                                                                                                                                                                                                                tvLabelCallAnnouncer,
                                                                                                                                                                                                                                                                tvLabelDownloadWallaper,
                                                                                                                                                                                                                                                                tvLabelFlash,
                                                                                                                                                                                                                                                                tvLabelGoPremium,
                                                                                                                                                                                                                                                                tvLabelLanguage,
                                                                                                                                                                                                                                                                tvLabelPrivacyPolicy,
                                                                                                                                                                                                                                                                tvLabelRateUs,
                                                                                                                                                                                                                                                                tvLabelSelectWallpaper,
                                                                                                                                                                                                                                                                tvLabelSetting,
                                                                                                                                                                                                                                                                tvLabelShareApp,
                                                                                                                                                                                                                                                                tvLabelTheme,
                                                                                                                                                                                                                                                                view0,
                                                                                                                                                                                                                                                                viewSpace);
                                                                                                                                                                                                                                                        // Stored before the preference check, so if the
                                                                                                                                                                                                                                                        // throw below fires, the field already holds this
                                                                                                                                                                                                                                                        // binding even though no view is returned.
                                                                                                                                                                                                                                                        binding = fragmentSettingBinding;
                                                                                                                                                                                                                                                        // PrefsStore.prefs is a static field that must
                                                                                                                                                                                                                                                        // already hold the preferences before this view is
                                                                                                                                                                                                                                                        // created. When it is null, the method throws
                                                                                                                                                                                                                                                        // UninitializedPropertyAccessException naming
                                                                                                                                                                                                                                                        // "sharedPref", and no view is returned.
                                                                                                                                                                                                                                                        SharedPreferences sharedPreferences = PrefsStore.prefs;
                                                                                                                                                                                                                                                        if (sharedPreferences == null) {
                                                                                                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                                                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                        // Only a stored "theme_check" key changes the dark
                                                                                                                                                                                                                                                        // switch here; without it the switch keeps whatever
                                                                                                                                                                                                                                                        // checked state it was inflated with. getInt below
                                                                                                                                                                                                                                                        // throws ClassCastException if the stored value is
                                                                                                                                                                                                                                                        // not an int, as SharedPreferences specifies.
                                                                                                                                                                                                                                                        if (sharedPreferences.contains("theme_check")) {
                                                                                                                                                                                                                                                            // Open the app's preferences if they are not set up yet
                                                                                                                                                                                                                                                            if (PrefsStore.prefs == null) {
                                                                                                                                                                                                                                                                Application applicationContext = ApplicationClass.application;
                                                                                                                                                                                                                                                                // ApplicationClass.application must be set before
                                                                                                                                                                                                                                                                // this runs. If it is null, checkNotNull throws
                                                                                                                                                                                                                                                                // NullPointerException.
                                                                                                                                                                                                                                                                Intrinsics.checkNotNull(applicationContext);
                                                                                                                                                                                                                                                                if (PrefsStore.prefs == null) {
                                                                                                                                                                                                                                                                    // Mode 0 is Context.MODE_PRIVATE. Once assigned,
                                                                                                                                                                                                                                                                    // every later read of PrefsStore.prefs in this
                                                                                                                                                                                                                                                                    // class uses this same instance.
                                                                                                                                                                                                                                                                    PrefsStore.prefs = applicationContext.getSharedPreferences("IDailer_Calling", Context.MODE_PRIVATE);
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                            // Read again from the static field, with the same
                                                                                                                                                                                                                                                            // null check and exception as before.
                                                                                                                                                                                                                                                            SharedPreferences sharedPreferences2 = PrefsStore.prefs;
                                                                                                                                                                                                                                                            if (sharedPreferences2 == null) {
                                                                                                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                            // Worked cases: a stored 1 unchecks the switch; 0, 2
                                                                                                                                                                                                                                                            // or any other int checks it. The 0 fallback cannot
                                                                                                                                                                                                                                                            // apply, because contains has already confirmed the
                                                                                                                                                                                                                                                            // key exists.
                                                                                                                                                                                                                                                            if (sharedPreferences2.getInt("theme_check", 0) == 1) {
                                                                                                                                                                                                                                                                getBinding().switchBtnMakeDark.setChecked(false);
                                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                                getBinding().switchBtnMakeDark.setChecked(true);
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                        // The framework then passes this view to
                                                                                                                                                                                                                                                        // onViewCreated, which relies on binding having been
                                                                                                                                                                                                                                                        // set by this point.
                                                                                                                                                                                                                                                        return getBinding().root;
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup above returned null. missingId then holds the id of the first
        // missing view in lookup order; any later missing views are not reported. getResourceName
        // returns "package:type/entry", for example "com.obrator.ct:id/img_back" when the back
        // image is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Runs after onCreateView has returned a view, so getBinding succeeds here; every binding
     * access below goes through getBinding and would throw UninitializedPropertyAccessException
     * otherwise.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Report that the settings screen was opened
        FragmentActivity hostActivity = requireActivity();
        // The Lazy is local and read two lines later, so AnalyticsProvider is evaluated once per
        // onViewCreated call, and each new view creation builds a new Lazy.
        Lazy lazy = LazyKt.lazy(new AnalyticsProvider(hostActivity));
        // An empty Bundle: the event is logged with no parameters.
        Bundle bundle = new Bundle();
        // The cast requires the provider to yield a FirebaseAnalytics; any other value throws
        // ClassCastException before anything is logged.
        FirebaseAnalytics instance = (FirebaseAnalytics) lazy.getValue();
        // Logs "setting_screen" once each time this view is created, so a re-created view logs it
        // again.
        instance.logEvent("setting_screen", bundle);

        // The three switches are set before any listener is attached below, so these setChecked
        // calls trigger no SettingSwitchListener; and since this runs after onCreateView, the dark
        // switch ends with the state chosen here. A result of 1 checks it; 0, 2 or any other value
        // unchecks it.
        if (PrefsStore.getInt("theme_check", 0) == 1) {
            getBinding().switchBtnMakeDark.setChecked(true);
        } else {
            getBinding().switchBtnMakeDark.setChecked(false);
        }
        // Same rule for "flash_light": 1 checks the flash switch, anything else unchecks it.
        if (PrefsStore.getInt("flash_light", 0) == 1) {
            getBinding().switchBtnTurnOnFlash.setChecked(true);
        } else {
            getBinding().switchBtnTurnOnFlash.setChecked(false);
        }
        // Same rule for "call_announcer", applied to the call-announcer switch.
        if (PrefsStore.getInt("call_announcer", 0) == 1) {
            getBinding().switchBtnTurnOnCallAnnouncer.setChecked(true);
        } else {
            getBinding().switchBtnTurnOnCallAnnouncer.setChecked(false);
        }

        // The index tells the shared listener which setting or row it handles
        getBinding().switchBtnMakeDark.setOnCheckedChangeListener(new SettingSwitchListener(this, 0));
        // Index 1 goes to the flash switch although the call-announcer switch was looked up first
        // in onCreateView; indices follow this wiring, not lookup order.
        getBinding().switchBtnTurnOnFlash.setOnCheckedChangeListener(new SettingSwitchListener(this, 1));
        // Index 2 completes the range 0 to 2 used with SettingSwitchListener.
        getBinding().switchBtnTurnOnCallAnnouncer.setOnCheckedChangeListener(new SettingSwitchListener(this, 2));
        // Across the ten rows, SettingsClickListener receives 3 to 9 here and 0 to 2 below, each
        // number once, so every index from 0 to 9 maps to exactly one row.
        getBinding().linearLayoutGoPremium.setOnClickListener(new SettingsClickListener(this, 3));
        // Index 4 goes to linearLayout_back; img_back inside the binding has no listener of its
        // own in this class.
        getBinding().linearLayoutBack.setOnClickListener(new SettingsClickListener(this, 4));
        // Index 5 goes to the app-language row.
        getBinding().linearLayoutAppLanguage.setOnClickListener(new SettingsClickListener(this, 5));
        // Index 6 goes to the privacy-policy row.
        getBinding().linearLayoutPrivacyPolicy.setOnClickListener(new SettingsClickListener(this, 6));
        // Index 7 goes to the rate-us row.
        getBinding().linearLayoutRateUs.setOnClickListener(new SettingsClickListener(this, 7));
        // Index 8 goes to the share-app row.
        getBinding().linearLayoutShareApp.setOnClickListener(new SettingsClickListener(this, 8));
        // Index 9 goes to the select-wallpaper row, the last of the 3 to 9 run.
        getBinding().linearLayoutSelectWallpaper.setOnClickListener(new SettingsClickListener(this, 9));
        // The last three rows reuse 0, 1 and 2, which are already given to the switches. These go
        // to SettingsClickListener, a different class, so a number selects an action only together
        // with the listener class it is passed to.
        getBinding().linearLayoutBackupContact.setOnClickListener(new SettingsClickListener(this, 0));
        // Index 1 goes to the download-wallpaper row.
        getBinding().linearLayoutDownloadWallpaper.setOnClickListener(new SettingsClickListener(this, 1));
        // Index 2 goes to the block-contact row, the last listener attached.
        getBinding().linearLayoutBlockContact.setOnClickListener(new SettingsClickListener(this, 2));
    }

}
