package app.dialer.listeners;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.obrator.ct.fragments.ContactDetail_Fragment;

import app.obrator.utils.FavouriteCheckCoroutine;

import e1.FragmentActivity;
import app.utils.c3_2;
import models.ContactItem;
import rc.Dispatchers;
import rc.Intrinsics;

import java.util.ArrayList;

/**
 * Permission outcome for the contact detail screen. Denial shows a toast after the superclass
 * handling. b() fills the views, then starts the favourite check for the current item.
 */
public final class ContactDetailPermissionCallback extends gb.a_2 {

    public final ContactDetail_Fragment fragment;

    public ContactDetailPermissionCallback(ContactDetail_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.n(context, "context");
        Intrinsics.n(deniedPermissions, "deniedPermissions");
        super.a(context, deniedPermissions);
        Toast.makeText(fragment.requireContext(), "Permission denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b() {
        fragment.populateViews();
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.m(activity, "requireActivity()");
        ContactItem item = fragment.getItem();
        ImageView imageView = fragment.getBinding().imgFavorites;
        Intrinsics.m(imageView, "binding.imgFavorites");
        FavoriteStateConsumer click = new FavoriteStateConsumer(fragment);
        Intrinsics.n(activity, "context");
        Intrinsics.n(item, "extras");
        Intrinsics.n(imageView, "imageView");
        Intrinsics.n(click, "click");

        // FavoriteStateConsumer is passed into the check, so fragment.isFavorite is updated there
        // and not in this method.
        c3_2.g(n9.x_2.a(Dispatchers.b), null, null, new FavouriteCheckCoroutine(activity, item, click, imageView, null), 3, null);

    }
}
