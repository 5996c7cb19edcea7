package app.obrator.utils;

import android.app.Activity;
import android.widget.PopupMenu;

import com.obrator.ct.R;
import com.nabinbhandari.android.permissions.Permissions;

import app.binding.BlockDialogBinding;
import core.Unit;
import functions.Callback2;
import internal.Lambda;
import intrinsics.Intrinsics;

/**
 * Fills the contact popup menu: true inflates the unblock menu, false inflates the regular menu
 * and checks READ_CONTACTS.
 */
public final class PopupMenuCallback extends Lambda implements Callback2 {
    public final PopupMenu popupMenu;
    public final Activity context;
    public final BlockDialogBinding binding;

    public PopupMenuCallback(PopupMenu popupMenu, Activity activity, BlockDialogBinding blockDialogBinding) {
        super(1);
        this.popupMenu = popupMenu;
        this.context = activity;
        this.binding = blockDialogBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            // inflate appends items, so running this twice on one menu would show them twice.
            this.popupMenu.inflate(R.menu.menu_contact_detail_unblock);
        } else {
            this.popupMenu.inflate(R.menu.menu_contact_detail);
            Activity activity = this.context;
            BlockContactDialogCallback blockContactDialogCallback = new BlockContactDialogCallback(activity, this.binding);
            Intrinsics.checkNotNullParameter(activity, "contextact");
            Intrinsics.checkNotNullParameter(blockContactDialogCallback, "click");
            // The check result reaches BlockContactDialogCallback through the handler.
            Permissions.check(activity, "android.permission.READ_CONTACTS", null,
                    new MethodsUtil.Companion.PermissionCallbackHandler(blockContactDialogCallback));
        }
        return Unit.INSTANCE;
    }
}
