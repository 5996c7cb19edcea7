package app.obrator.utils;

import android.app.Activity;
import android.widget.PopupMenu;

import com.obrator.ct.R;
import com.nabinbhandari.android.permissions.Permissions;

import app.binding.FragmentContactDetailBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fills and shows the contact popup menu: true inflates the unblock menu (its item unblocks),
 * false inflates the regular menu (its item checks READ_CONTACTS, then offers to block).
 */
public final class PopupMenuCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final PopupMenu popupMenu;
    public final Activity context;
    public final FragmentContactDetailBinding binding;

    public PopupMenuCallback(PopupMenu popupMenu, Activity activity, FragmentContactDetailBinding binding) {
        super(1);
        this.popupMenu = popupMenu;
        this.context = activity;
        this.binding = binding;
    }

    @Override
    public final Unit invoke(Boolean blocked) {
        if (((Boolean) blocked).booleanValue()) {
            // inflate appends items, so running this twice on one menu would show them twice.
            this.popupMenu.inflate(R.menu.menu_contact_detail_unblock);
            // Its item unblocks the number (UnblockContactListener).
            this.popupMenu.setOnMenuItemClickListener(item -> {
                new UnblockContactListener(this.binding, this.context).onClick(null, 0);
                return true;
            });
        } else {
            this.popupMenu.inflate(R.menu.menu_contact_detail);
            Activity activity = this.context;
            BlockContactDialogCallback blockContactDialogCallback = new BlockContactDialogCallback(activity, this.binding);
            Intrinsics.checkNotNullParameter(activity, "contextact");
            Intrinsics.checkNotNullParameter(blockContactDialogCallback, "click");
            // Its item checks READ_CONTACTS; the result reaches BlockContactDialogCallback (the
            // block popup) through the handler.
            this.popupMenu.setOnMenuItemClickListener(item -> {
                Permissions.check(activity, "android.permission.READ_CONTACTS", null,
                        new MethodsUtil.Companion.ContactsPermissionCallback(blockContactDialogCallback));
                return true;
            });
        }
        this.popupMenu.show();
        return Unit.INSTANCE;
    }
}
