/*
 * Receives the outcome of a permission request for the contact detail screen and either warns the
 * user or loads the screen. After loading, it pairs with FavoriteStateConsumer, which writes the
 * favourite result back onto the same fragment.
 */
package app.dialer.listeners;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.obrator.ct.fragments.ContactDetail_Fragment;

import app.obrator.utils.FavouriteCheckCoroutineKt;
import com.nabinbhandari.android.permissions.PermissionHandler;

import androidx.fragment.app.FragmentActivity;
import model.ContactItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Permission outcome for the contact detail screen. Denial shows a toast after the superclass
 * handling. onGranted() fills the views, then starts the favourite check for the current item.
 */
public final class ContactDetailPermissionCallback extends PermissionHandler {

    public final ContactDetail_Fragment fragment;

    public ContactDetailPermissionCallback(ContactDetail_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
        super.onDenied(context, deniedPermissions);
        Toast.makeText(fragment.requireContext(), "Permission denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        // Views are filled before the favourite check is started with the current item, the
        // imgFavorites view and a consumer bound to this fragment.
        fragment.populateViews();
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ContactItem item = fragment.getItem();
        ImageView imageView = fragment.getBinding().imgFavorites;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgFavorites");
        FavoriteStateConsumer favoriteStateConsumer = new FavoriteStateConsumer(fragment);
        // A null activity, item, view or consumer throws here, before the favourite check is
        // launched.
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(item, "extras");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(favoriteStateConsumer, "click");

        // The favourite result comes back through the consumer, not as a return value, so
        // onGranted itself returns nothing about it.
        FavouriteCheckCoroutineKt.launchFavouriteCheck(activity, item, favoriteStateConsumer, imageView);

    }
}
