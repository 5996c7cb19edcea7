/*
 * Bundles every view of the settings layout behind typed final fields so the fragment needs no
 * lookups of its own. Either inflate overload inflates the layout and hands the root to bind,
 * which fetches each child through require and casts it to the field's type; the constructor then
 * stores them as given. require is the single failure point: any absent id stops binding with an
 * exception naming that id, so an instance built by bind never holds a null field. The
 * constructor's positional order is the contract between bind and the fields.
 */
package binding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrator.ct.R;

/**
 * View binding of layout fragment_setting_ (Setting_Fragment), written by hand as the generated
 * one would be: a public final field per bound view, in the constructor order Setting_Fragment
 * uses.
 */
public final class FragmentSettingBinding implements ViewBinding {
    /**
     * The layout's top view, cast from the inflated root in bind; if the layout's root element is
     * not a ConstraintLayout, binding fails with a ClassCastException before any child is looked
     * up.
     */
    public final ConstraintLayout root;
    /**
     * Typed as CardView, so each matching element in the layout must be an AndroidX CardView or a
     * subclass, or its cast in bind throws.
     */
    public final CardView cardviewFirstBar;
    public final CardView cardviewFourthBar;
    public final CardView cardviewSecondBar;
    /**
     * Several names come paired with a Left-suffixed twin; each twin is its own id and its own
     * required lookup, so removing either one from the layout makes bind throw.
     */
    public final ImageView imgBack;
    public final ImageView imgBackupContact;
    public final ImageView imgBackupContactLeft;
    public final ImageView imgBlockContact;
    public final ImageView imgBlockContactLeft;
    public final ImageView imgCallAnnouncer;
    /**
     * The id in bind keeps the same wallaper spelling as this field; renaming it in the layout
     * must be mirrored in bind, or R.id no longer compiles.
     */
    public final ImageView imgDownloadWallaper;
    public final ImageView imgFlash;
    public final ImageView imgGoPremium;
    public final ImageView imgGoPremiumLeft;
    public final ImageView imgLanguage;
    public final ImageView imgLanguageLeft;
    public final ImageView imgLanguageRateUsLeft;
    public final ImageView imgPrivacyPolicy;
    public final ImageView imgPrivacyPolicyLeft;
    public final ImageView imgRateUs;
    public final ImageView imgSelectDownloadWallaper;
    public final ImageView imgSelectWallpaper;
    public final ImageView imgSelectWallpaperLeft;
    public final ImageView imgShareApp;
    public final ImageView imgShareAppLeft;
    public final ImageView imgTheme;
    /**
     * Each must be a LinearLayout in the layout; changing a row's container to another layout
     * class makes its cast in bind fail.
     */
    public final LinearLayout linearLayoutAppLanguage;
    public final LinearLayout linearLayoutBack;
    public final LinearLayout linearLayoutBackupContact;
    public final LinearLayout linearLayoutBlockContact;
    public final LinearLayout linearLayoutCallAnnouncer;
    public final LinearLayout linearLayoutDownloadWallpaper;
    public final LinearLayout linearLayoutFlashLight;
    public final LinearLayout linearLayoutGoPremium;
    public final LinearLayout linearLayoutPrivacyPolicy;
    public final LinearLayout linearLayoutRateUs;
    public final LinearLayout linearLayoutSelectWallpaper;
    public final LinearLayout linearLayoutShareApp;
    public final LinearLayout linearLayoutTheme;
    /**
     * Held as a plain View and passed to the constructor uncast, so the layout may use any view
     * class for this id; code needing a specific type must cast it itself.
     */
    public final View myTemplate;
    public final FrameLayout nativeAd;
    public final ScrollView scrollView;
    /**
     * These are android.widget.Switch; a layout element of SwitchCompat or a Material switch is
     * not a Switch subclass, so its cast in bind would throw.
     */
    public final Switch switchBtnMakeDark;
    public final Switch switchBtnTurnOnCallAnnouncer;
    public final Switch switchBtnTurnOnFlash;
    /**
     * Every label is a required TextView; any TextView subclass, such as a Button, also passes the
     * cast.
     */
    public final TextView tvLabelBack;
    public final TextView tvLabelBackupContact;
    public final TextView tvLabelBlockContact;
    public final TextView tvLabelCallAnnouncer;
    public final TextView tvLabelDownloadWallaper;
    public final TextView tvLabelFlash;
    public final TextView tvLabelGoPremium;
    public final TextView tvLabelLanguage;
    public final TextView tvLabelPrivacyPolicy;
    public final TextView tvLabelRateUs;
    public final TextView tvLabelSelectWallpaper;
    public final TextView tvLabelSetting;
    public final TextView tvLabelShareApp;
    public final TextView tvLabelTheme;
    /**
     * Like myTemplate these stay untyped Views, so no cast can fail for them; only their absence
     * from the layout does.
     */
    public final View view0;
    public final View viewSpace;

    /**
     * Stores each view as given with no checks; it is public, so a direct caller can pass null,
     * while bind never does because require throws first. Many parameters share a type, so
     * swapping two ImageView or TextView arguments here or in bind still compiles but binds the
     * wrong view; keep both lists in the field order.
     */
    public FragmentSettingBinding(
            ConstraintLayout root,
            CardView cardviewFirstBar,
            CardView cardviewFourthBar,
            CardView cardviewSecondBar,
            ImageView imgBack,
            ImageView imgBackupContact,
            ImageView imgBackupContactLeft,
            ImageView imgBlockContact,
            ImageView imgBlockContactLeft,
            ImageView imgCallAnnouncer,
            ImageView imgDownloadWallaper,
            ImageView imgFlash,
            ImageView imgGoPremium,
            ImageView imgGoPremiumLeft,
            ImageView imgLanguage,
            ImageView imgLanguageLeft,
            ImageView imgLanguageRateUsLeft,
            ImageView imgPrivacyPolicy,
            ImageView imgPrivacyPolicyLeft,
            ImageView imgRateUs,
            ImageView imgSelectDownloadWallaper,
            ImageView imgSelectWallpaper,
            ImageView imgSelectWallpaperLeft,
            ImageView imgShareApp,
            ImageView imgShareAppLeft,
            ImageView imgTheme,
            LinearLayout linearLayoutAppLanguage,
            LinearLayout linearLayoutBack,
            LinearLayout linearLayoutBackupContact,
            LinearLayout linearLayoutBlockContact,
            LinearLayout linearLayoutCallAnnouncer,
            LinearLayout linearLayoutDownloadWallpaper,
            LinearLayout linearLayoutFlashLight,
            LinearLayout linearLayoutGoPremium,
            LinearLayout linearLayoutPrivacyPolicy,
            LinearLayout linearLayoutRateUs,
            LinearLayout linearLayoutSelectWallpaper,
            LinearLayout linearLayoutShareApp,
            LinearLayout linearLayoutTheme,
            View myTemplate,
            FrameLayout nativeAd,
            ScrollView scrollView,
            Switch switchBtnMakeDark,
            Switch switchBtnTurnOnCallAnnouncer,
            Switch switchBtnTurnOnFlash,
            TextView tvLabelBack,
            TextView tvLabelBackupContact,
            TextView tvLabelBlockContact,
            TextView tvLabelCallAnnouncer,
            TextView tvLabelDownloadWallaper,
            TextView tvLabelFlash,
            TextView tvLabelGoPremium,
            TextView tvLabelLanguage,
            TextView tvLabelPrivacyPolicy,
            TextView tvLabelRateUs,
            TextView tvLabelSelectWallpaper,
            TextView tvLabelSetting,
            TextView tvLabelShareApp,
            TextView tvLabelTheme,
            View view0,
            View viewSpace) {
        // Assignment order here does not matter; only the parameter order ties these fields to
        // bind.
        this.root = root;
        this.cardviewFirstBar = cardviewFirstBar;
        this.cardviewFourthBar = cardviewFourthBar;
        this.cardviewSecondBar = cardviewSecondBar;
        this.imgBack = imgBack;
        this.imgBackupContact = imgBackupContact;
        this.imgBackupContactLeft = imgBackupContactLeft;
        this.imgBlockContact = imgBlockContact;
        this.imgBlockContactLeft = imgBlockContactLeft;
        this.imgCallAnnouncer = imgCallAnnouncer;
        this.imgDownloadWallaper = imgDownloadWallaper;
        this.imgFlash = imgFlash;
        this.imgGoPremium = imgGoPremium;
        this.imgGoPremiumLeft = imgGoPremiumLeft;
        this.imgLanguage = imgLanguage;
        this.imgLanguageLeft = imgLanguageLeft;
        this.imgLanguageRateUsLeft = imgLanguageRateUsLeft;
        this.imgPrivacyPolicy = imgPrivacyPolicy;
        this.imgPrivacyPolicyLeft = imgPrivacyPolicyLeft;
        this.imgRateUs = imgRateUs;
        this.imgSelectDownloadWallaper = imgSelectDownloadWallaper;
        this.imgSelectWallpaper = imgSelectWallpaper;
        this.imgSelectWallpaperLeft = imgSelectWallpaperLeft;
        this.imgShareApp = imgShareApp;
        this.imgShareAppLeft = imgShareAppLeft;
        this.imgTheme = imgTheme;
        this.linearLayoutAppLanguage = linearLayoutAppLanguage;
        this.linearLayoutBack = linearLayoutBack;
        this.linearLayoutBackupContact = linearLayoutBackupContact;
        this.linearLayoutBlockContact = linearLayoutBlockContact;
        this.linearLayoutCallAnnouncer = linearLayoutCallAnnouncer;
        this.linearLayoutDownloadWallpaper = linearLayoutDownloadWallpaper;
        this.linearLayoutFlashLight = linearLayoutFlashLight;
        this.linearLayoutGoPremium = linearLayoutGoPremium;
        this.linearLayoutPrivacyPolicy = linearLayoutPrivacyPolicy;
        this.linearLayoutRateUs = linearLayoutRateUs;
        this.linearLayoutSelectWallpaper = linearLayoutSelectWallpaper;
        this.linearLayoutShareApp = linearLayoutShareApp;
        this.linearLayoutTheme = linearLayoutTheme;
        this.myTemplate = myTemplate;
        this.nativeAd = nativeAd;
        this.scrollView = scrollView;
        this.switchBtnMakeDark = switchBtnMakeDark;
        this.switchBtnTurnOnCallAnnouncer = switchBtnTurnOnCallAnnouncer;
        this.switchBtnTurnOnFlash = switchBtnTurnOnFlash;
        this.tvLabelBack = tvLabelBack;
        this.tvLabelBackupContact = tvLabelBackupContact;
        this.tvLabelBlockContact = tvLabelBlockContact;
        this.tvLabelCallAnnouncer = tvLabelCallAnnouncer;
        this.tvLabelDownloadWallaper = tvLabelDownloadWallaper;
        this.tvLabelFlash = tvLabelFlash;
        this.tvLabelGoPremium = tvLabelGoPremium;
        this.tvLabelLanguage = tvLabelLanguage;
        this.tvLabelPrivacyPolicy = tvLabelPrivacyPolicy;
        this.tvLabelRateUs = tvLabelRateUs;
        this.tvLabelSelectWallpaper = tvLabelSelectWallpaper;
        this.tvLabelSetting = tvLabelSetting;
        this.tvLabelShareApp = tvLabelShareApp;
        this.tvLabelTheme = tvLabelTheme;
        this.view0 = view0;
        this.viewSpace = viewSpace;
    }

    /**
     * Returns exactly the view bind received, narrowed to ConstraintLayout; after inflate with
     * attachToParent set, it is already a child of that parent.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and the caller
     * attaches it later.
     */
    public static FragmentSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added as the parent's last child before bind runs, so if bind then throws, the
     * view stays attached to the parent.
     */
    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout root rather than the parent;
        // a given parent still supplies layout params, and attachToParent true needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.fragment_setting_, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Java evaluates arguments left to right, so the root cast runs first and the lookups follow
     * constructor order; the first absent id throws and names only that id, so fixing one missing
     * view can reveal the next. Binding a view not inflated from this layout fails on its first
     * absent id.
     */
    public static FragmentSettingBinding bind(View view) {
        return new FragmentSettingBinding(
                (ConstraintLayout) view,
                (CardView) require(view, R.id.cardview_first_bar),
                (CardView) require(view, R.id.cardview_fourth_bar),
                (CardView) require(view, R.id.cardview_second_bar),
                (ImageView) require(view, R.id.img_back),
                (ImageView) require(view, R.id.img_backup_contact),
                (ImageView) require(view, R.id.img_backup_contact_left),
                (ImageView) require(view, R.id.img_block_contact),
                (ImageView) require(view, R.id.img_block_contact_left),
                (ImageView) require(view, R.id.img_call_announcer),
                (ImageView) require(view, R.id.img_download_wallaper),
                (ImageView) require(view, R.id.img_flash),
                (ImageView) require(view, R.id.img_go_premium),
                (ImageView) require(view, R.id.img_go_premium_left),
                (ImageView) require(view, R.id.img_language),
                (ImageView) require(view, R.id.img_language_left),
                (ImageView) require(view, R.id.img_language_rate_us_left),
                (ImageView) require(view, R.id.img_privacy_policy),
                (ImageView) require(view, R.id.img_privacy_policy_left),
                (ImageView) require(view, R.id.img_rate_us),
                (ImageView) require(view, R.id.img_select_download_wallaper),
                (ImageView) require(view, R.id.img_select_wallpaper),
                (ImageView) require(view, R.id.img_select_wallpaper_left),
                (ImageView) require(view, R.id.img_share_app),
                (ImageView) require(view, R.id.img_share_app_left),
                (ImageView) require(view, R.id.img_theme),
                (LinearLayout) require(view, R.id.linearLayout_app_language),
                (LinearLayout) require(view, R.id.linearLayout_back),
                (LinearLayout) require(view, R.id.linearLayout_backup_contact),
                (LinearLayout) require(view, R.id.linearLayout_block_contact),
                (LinearLayout) require(view, R.id.linearLayout_call_announcer),
                (LinearLayout) require(view, R.id.linearLayout_download_wallpaper),
                (LinearLayout) require(view, R.id.linearLayout_flash_light),
                (LinearLayout) require(view, R.id.linearLayout_go_premium),
                (LinearLayout) require(view, R.id.linearLayout_privacy_policy),
                (LinearLayout) require(view, R.id.linearLayout_rate_us),
                (LinearLayout) require(view, R.id.linearLayout_select_wallpaper),
                (LinearLayout) require(view, R.id.linearLayout_share_app),
                (LinearLayout) require(view, R.id.linearLayout_theme),
                require(view, R.id.my_template),
                (FrameLayout) require(view, R.id.nativeAd),
                (ScrollView) require(view, R.id.scroll_view),
                (Switch) require(view, R.id.switch_btn_make_dark),
                (Switch) require(view, R.id.switch_btn_turn_on_call_announcer),
                (Switch) require(view, R.id.switch_btn_turn_on_flash),
                (TextView) require(view, R.id.tv_label_back),
                (TextView) require(view, R.id.tv_label_backup_contact),
                (TextView) require(view, R.id.tv_label_block_contact),
                (TextView) require(view, R.id.tv_label_call_announcer),
                (TextView) require(view, R.id.tv_label_download_wallaper),
                (TextView) require(view, R.id.tv_label_flash),
                (TextView) require(view, R.id.tv_label_go_premium),
                (TextView) require(view, R.id.tv_label_language),
                (TextView) require(view, R.id.tv_label_privacy_policy),
                (TextView) require(view, R.id.tv_label_rate_us),
                (TextView) require(view, R.id.tv_label_select_wallpaper),
                (TextView) require(view, R.id.tv_label_setting),
                (TextView) require(view, R.id.tv_label_share_app),
                (TextView) require(view, R.id.tv_label_theme),
                require(view, R.id.view0),
                require(view, R.id.view_space));
    }

    /**
     * Returns the child as a plain View; the caller's cast supplies the type, so the id and the
     * cast in bind must agree.
     */
    private static View require(View view, int id) {
        // findChildViewById searches only below the given root, never the root itself, and returns
        // the first match in child order; a root that is not a ViewGroup yields null for every id.
        View child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            // The message carries the full resource name from the view's Resources, for instance
            // one ending in id/img_back; getResourceName itself throws if those resources do not
            // know the id. Binding stops here, so no instance with a null required field is built.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return child;
    }
}
