/*
 * Copies a boolean favourite result onto the detail fragment's isFavorite field. It serves as the
 * callback that ContactDetailPermissionCallback passes to the favourite check.
 */
package app.dialer.listeners;

import com.obrator.ct.fragments.ContactDetail_Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class FavoriteStateConsumer extends Lambda implements Function1 {

    public final ContactDetail_Fragment fragment;

    public FavoriteStateConsumer(ContactDetail_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object favorite) {
        // A null argument throws on unboxing and leaves isFavorite unchanged.
        if ((Boolean) favorite) {
            fragment.isFavorite = true;
        } else {
            fragment.isFavorite = false;
        }
        return Unit.INSTANCE;
    }
}
