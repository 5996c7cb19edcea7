/*
 * Gives callers typed access to the contact detail screen's views: the action cards, their icons
 * and labels, the profile block and the divider lines. inflate creates the layout and then calls
 * bind. bind looks up every child by id under one root and passes them to the constructor in a
 * fixed order. The instance only keeps references. It sets no listeners and holds no other state,
 * so its fields stay valid only as long as the caller keeps that view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout fragment_contact_detail_ (the contact detail screen; ContactDetail_Fragment
 * builds it by hand in onCreateView).
 */
public final class FragmentContactDetailBinding implements ViewBinding {
    public final ScrollView root;
    /**
     * Fields are grouped by view class and sorted by name within each group. The constructor
     * parameters and the lookups in bind follow the same order, and all three lists must change
     * together.
     */
    public final CardView cardViewBlockContact;
    public final CardView cardViewDeleteContact;
    public final CardView cardViewFavorites;
    public final CardView cardViewMakeCall;
    public final CardView cardViewMobile;
    public final CardView cardViewSendMessage;
    public final CardView cardViewThreedotmenu;
    public final CardView cardViewUseTast;
    public final ImageView imgBack;
    public final ImageView imgFavorites;
    public final ImageView imgLebelCall;
    public final ImageView imgLebelMessage;
    public final ImageView imgProfile;
    public final ImageView imgThreedotmenu;
    public final LinearLayout linearLayoutBack;
    public final LinearLayout linearLayoutContactImage;
    public final LinearLayout linearLayoutMainFeature;
    public final TextView tvLabelAddFavorites;
    /**
     * Bound from id tv_label_add_favorites_2, a view separate from tvLabelAddFavorites.
     */
    public final TextView tvLabelAddFavorites2;
    /**
     * Bound from id tv_label_block_User; the capital U is part of the id, as it is for
     * tv_label_delete_User.
     */
    public final TextView tvLabelBlockUser;
    public final TextView tvLabelCall;
    public final TextView tvLabelContact;
    public final TextView tvLabelDeleteUser;
    public final TextView tvLabelEditContact;
    public final TextView tvLabelMessage;
    public final TextView tvLabelMobile;
    public final TextView tvLabelSendMessage;
    public final TextView tvLabelShareContact;
    public final TextView tvMobile;
    public final TextView tvPersonShortName;
    public final TextView tvPhoneNumberName;
    /**
     * viewLine1 and viewLine2 use ids spelled exactly like the fields.
     */
    public final View viewLine1;
    public final View viewLine2;

    /**
     * There are 34 parameters, and many share the CardView, ImageView or TextView type. Swapping
     * two of the same type still compiles but binds the wrong views, so the argument order here
     * must match the lookup order in bind.
     */
    public FragmentContactDetailBinding(ScrollView root,
            CardView cardViewBlockContact,
            CardView cardViewDeleteContact,
            CardView cardViewFavorites,
            CardView cardViewMakeCall,
            CardView cardViewMobile,
            CardView cardViewSendMessage,
            CardView cardViewThreedotmenu,
            CardView cardViewUseTast,
            ImageView imgBack,
            ImageView imgFavorites,
            ImageView imgLebelCall,
            ImageView imgLebelMessage,
            ImageView imgProfile,
            ImageView imgThreedotmenu,
            LinearLayout linearLayoutBack,
            LinearLayout linearLayoutContactImage,
            LinearLayout linearLayoutMainFeature,
            TextView tvLabelAddFavorites,
            TextView tvLabelAddFavorites2,
            TextView tvLabelBlockUser,
            TextView tvLabelCall,
            TextView tvLabelContact,
            TextView tvLabelDeleteUser,
            TextView tvLabelEditContact,
            TextView tvLabelMessage,
            TextView tvLabelMobile,
            TextView tvLabelSendMessage,
            TextView tvLabelShareContact,
            TextView tvMobile,
            TextView tvPersonShortName,
            TextView tvPhoneNumberName,
            View viewLine1,
            View viewLine2) {
        this.root = root;
        this.cardViewBlockContact = cardViewBlockContact;
        this.cardViewDeleteContact = cardViewDeleteContact;
        this.cardViewFavorites = cardViewFavorites;
        this.cardViewMakeCall = cardViewMakeCall;
        this.cardViewMobile = cardViewMobile;
        this.cardViewSendMessage = cardViewSendMessage;
        this.cardViewThreedotmenu = cardViewThreedotmenu;
        this.cardViewUseTast = cardViewUseTast;
        this.imgBack = imgBack;
        this.imgFavorites = imgFavorites;
        this.imgLebelCall = imgLebelCall;
        this.imgLebelMessage = imgLebelMessage;
        this.imgProfile = imgProfile;
        this.imgThreedotmenu = imgThreedotmenu;
        this.linearLayoutBack = linearLayoutBack;
        this.linearLayoutContactImage = linearLayoutContactImage;
        this.linearLayoutMainFeature = linearLayoutMainFeature;
        this.tvLabelAddFavorites = tvLabelAddFavorites;
        this.tvLabelAddFavorites2 = tvLabelAddFavorites2;
        this.tvLabelBlockUser = tvLabelBlockUser;
        this.tvLabelCall = tvLabelCall;
        this.tvLabelContact = tvLabelContact;
        this.tvLabelDeleteUser = tvLabelDeleteUser;
        this.tvLabelEditContact = tvLabelEditContact;
        this.tvLabelMessage = tvLabelMessage;
        this.tvLabelMobile = tvLabelMobile;
        this.tvLabelSendMessage = tvLabelSendMessage;
        this.tvLabelShareContact = tvLabelShareContact;
        this.tvMobile = tvMobile;
        this.tvPersonShortName = tvPersonShortName;
        this.tvPhoneNumberName = tvPhoneNumberName;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    /**
     * Returns the ScrollView typed as such, so callers can scroll it without a cast. It is the
     * same object bind received.
     */
    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * With no parent, the inflater does not turn the layout_ attributes of the layout's root into
     * layout params, and nothing is attached. The caller places the returned root itself.
     */
    public static FragmentContactDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentContactDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never lets the inflater attach, so the root is added at most once, by the addView below.
        View root = inflater.inflate(R.layout.fragment_contact_detail_, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentContactDetailBinding bind(View root) {
        // Each lookup searches the whole tree under root and returns the first view with that id,
        // or null if none exists; a null leaves the field null. A root that is not a ScrollView,
        // or a view whose class does not match its parameter, throws ClassCastException.
        return new FragmentContactDetailBinding((ScrollView) root,
                root.findViewById(R.id.cardView_block_contact),
                root.findViewById(R.id.cardView_delete_contact),
                root.findViewById(R.id.cardView_favorites),
                root.findViewById(R.id.cardView_make_call),
                root.findViewById(R.id.cardView_mobile),
                root.findViewById(R.id.cardView_send_message),
                root.findViewById(R.id.cardView_threedotmenu),
                root.findViewById(R.id.cardView_use_tast),
                root.findViewById(R.id.img_back),
                root.findViewById(R.id.img_favorites),
                root.findViewById(R.id.img_lebel_call),
                root.findViewById(R.id.img_lebel_message),
                root.findViewById(R.id.img_profile),
                root.findViewById(R.id.img_threedotmenu),
                root.findViewById(R.id.linearLayout_back),
                root.findViewById(R.id.linearLayout_contact_image),
                root.findViewById(R.id.linearLayout_main_feature),
                root.findViewById(R.id.tv_label_add_favorites),
                root.findViewById(R.id.tv_label_add_favorites_2),
                root.findViewById(R.id.tv_label_block_User),
                root.findViewById(R.id.tv_label_call),
                root.findViewById(R.id.tv_label_contact),
                root.findViewById(R.id.tv_label_delete_User),
                root.findViewById(R.id.tv_label_edit_contact),
                root.findViewById(R.id.tv_label_message),
                root.findViewById(R.id.tv_label_mobile),
                root.findViewById(R.id.tv_label_send_message),
                root.findViewById(R.id.tv_label_share_contact),
                root.findViewById(R.id.tv_mobile),
                root.findViewById(R.id.tv_person_short_name),
                root.findViewById(R.id.tv_phone_number_name),
                root.findViewById(R.id.viewLine1),
                root.findViewById(R.id.viewLine2));
    }
}
