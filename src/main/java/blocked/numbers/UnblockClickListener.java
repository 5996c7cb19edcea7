/*
 * Runs when the unblock dialog's positive button is pressed. It removes the number from the system
 * blocked list through BlockedNumberContract, then deletes the entry at the stored position from
 * the adapter's list. Finally it refreshes the whole list and shows a long toast.
 */
package blocked.numbers;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.BlockedNumberContract;
import android.widget.Toast;

import com.obrator.ct.R;

import kotlin.jvm.internal.Intrinsics;

public final class UnblockClickListener implements DialogInterface.OnClickListener {
    public final BlockedNumbersAdapter adapter;
    public final String blockNumber;
    public final int position;

    public UnblockClickListener(BlockedNumbersAdapter adapter, String blockNumber, int position) {
        this.adapter = adapter;
        this.blockNumber = blockNumber;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        BlockedNumbersAdapter blockedNumbersAdapter = this.adapter;
        String number = this.blockNumber;
        int index = this.position;
        Intrinsics.checkNotNullParameter(blockedNumbersAdapter, "this$0");
        Intrinsics.checkNotNullParameter(number, "$blocknumber");
        // If unblock throws, the later steps are skipped and the local list stays unchanged.
        BlockedNumberContract.unblock(blockedNumbersAdapter.context, number);
        // The int argument selects ArrayList.remove(int), so the entry is removed by index, not by
        // matching the string.
        blockedNumbersAdapter.numbers.remove(index);
        // Rebinds every row, so the remaining rows get listeners with their shifted positions.
        blockedNumbersAdapter.notifyDataSetChanged();
        Context context = blockedNumbersAdapter.context;
        Toast.makeText(context, context.getString(R.string.str_unblock_massage), Toast.LENGTH_LONG).show();
    }
}
