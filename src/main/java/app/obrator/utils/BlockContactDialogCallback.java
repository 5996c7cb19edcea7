/*
 * Handles a permission result. True builds a Dialog on the stored activity, styles its window when
 * one exists, loads the block_contact_popup layout through DialogViewLoader, and wires a
 * DialogDismissListener to the No label and a ConfirmClickListener to the Yes label. False goes
 * back through onBackPressed.
 */
package app.obrator.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.obrator.ct.R;

import app.binding.FragmentContactDetailBinding;
import kotlin.Unit;
import helpers.DialogViewLoader;
import helpers.WindowStyler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.billing.ConfirmClickListener;
import app.billing.DialogDismissListener;

public final class BlockContactDialogCallback extends Lambda implements Function1 {
    public final Activity context;
    public final FragmentContactDetailBinding binding;

    public BlockContactDialogCallback(Activity activity, FragmentContactDetailBinding binding) {
        super(1);
        this.context = activity;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object granted) {
        // The argument must be a Boolean: another type fails the cast and null fails the unboxing.
        if (((Boolean) granted).booleanValue()) {
            Activity activity = this.context;
            FragmentContactDetailBinding binding = this.binding;
            Intrinsics.checkNotNullParameter(activity, "context");
            Intrinsics.checkNotNullParameter(binding, "binding");
            Dialog dialog = new Dialog(activity);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowStyler.apply(0, window);
            }
            TextView tvLabelNo = DialogViewLoader.load(dialog, R.layout.block_contact_popup, R.id.tv_label_no);
            // Looked up after the load, on the same dialog, so it comes from the popup layout.
            TextView tvLabelYes = dialog.findViewById(R.id.tv_label_yes);
            tvLabelNo.setOnClickListener(new DialogDismissListener(dialog, 3));
            tvLabelYes.setOnClickListener(new ConfirmClickListener(activity, binding, dialog));
        } else {
            // A denial builds no popup.
            this.context.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
