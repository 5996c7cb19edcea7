/*
 * Handles a tap on a row's delete icon by asking whether to unblock that number. Kind 0 is the
 * only kind the constructor here sets. It reads the number at the stored position from the
 * adapter's list and shows an AlertDialog. The dialog's positive button passes adapter, number and
 * position to UnblockClickListener, and its negative button does nothing.
 */
package blocked.numbers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrator.ct.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class; its kind 0 asks whether to unblock a listed number.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public ItemClickListener(BlockedNumbersAdapter blockedNumbersAdapter, int position) {
        this.kind = 0;
        this.target = blockedNumbersAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0 matches no case, and the click is ignored.
        switch (this.kind) {
            case 0:
            BlockedNumbersAdapter blockedNumbersAdapter = (BlockedNumbersAdapter) this.target;
            int position = this.position;
            Intrinsics.checkNotNullParameter(blockedNumbersAdapter, "this$0");
            // The number is read at click time from the shared list, using the position captured
            // when the row was bound.
            Object item = blockedNumbersAdapter.numbers.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "dataSet[position]");
            String number = (String) item;
            AlertDialog.Builder builder = new AlertDialog.Builder(blockedNumbersAdapter.context);
            builder.setTitle("Unblock this contact?");
            // For the number "5551234" the message is "5551234", a space, then the localized
            // string text.
            builder.setMessage(number + " " + blockedNumbersAdapter.context.getString(R.string.str_unblock_this_contact));
            builder.setPositiveButton(blockedNumbersAdapter.context.getString(R.string.str_unblock), new UnblockClickListener(blockedNumbersAdapter, number, position));
            // Cancel only dismisses the dialog through the shared no-op listener.
            builder.setNegativeButton(blockedNumbersAdapter.context.getString(R.string.cancel), NoOpClickListener.INSTANCE);
            builder.create().show();
            return;
        }
    }
}
