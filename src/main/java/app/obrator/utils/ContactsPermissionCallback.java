/*
 * Reacts to a contacts permission result passed as a Boolean. True loads the blocked numbers into
 * the given FragmentBlockContactBinding through MethodsUtil.Companion.loadBlockedNumbers, and
 * false goes back via the activity's onBackPressed.
 */
package app.obrator.utils;

import android.app.Activity;

import app.binding.FragmentBlockContactBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContactsPermissionCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Activity context;
    public final FragmentBlockContactBinding binding;

    public ContactsPermissionCallback(Activity activity, FragmentBlockContactBinding binding) {
        super(1);
        this.context = activity;
        this.binding = binding;
    }

    @Override
    public final Unit invoke(Object granted) {
        // A non-Boolean argument fails the cast and null fails the unboxing.
        if (((Boolean) granted).booleanValue()) {
            MethodsUtil.Companion.loadBlockedNumbers(this.context, this.binding);
        } else {
            this.context.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
