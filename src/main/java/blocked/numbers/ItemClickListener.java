package blocked.numbers;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrator.ct.R;
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import rc.d0_2;

/**
 * One listener class for two targets. Kind 0 asks whether to unblock a listed number; kind 1 moves
 * a dots indicator's pager to the tapped dot.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * position indexes the adapter's numbers list as it was when the row was bound.
     */
    public ItemClickListener(BlockedNumbersAdapter blockedNumbersAdapter, int position) {
        this.kind = 0;
        this.target = blockedNumbersAdapter;
        this.position = position;
    }

    public ItemClickListener(WormDotsIndicator wormDotsIndicator, int position) {
        this.kind = 1;
        this.target = wormDotsIndicator;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            BlockedNumbersAdapter blockedNumbersAdapter = (BlockedNumbersAdapter) this.target;
            int position = this.position;
            d0_2.n(blockedNumbersAdapter, "this$0");
            Object item = blockedNumbersAdapter.numbers.get(position);
            d0_2.m(item, "dataSet[position]");
            String number = (String) item;
            AlertDialog.Builder builder = new AlertDialog.Builder(blockedNumbersAdapter.context);
            builder.a.d = "Unblock this contact?";
            builder.a.f = number + " " + blockedNumbersAdapter.context.getString(R.string.str_unblock_this_contact);
            builder.a.g = blockedNumbersAdapter.context.getString(R.string.str_unblock);
            // The same number and position go to the confirm handler, which unblocks the number
            // and removes that row.
            builder.a.h = new UnblockClickListener(blockedNumbersAdapter, number, position);
            builder.a.i = blockedNumbersAdapter.context.getString(R.string.cancel);
            builder.a.j = NoOpClickListener.INSTANCE;
            builder.a().show();
            return;
            default:
            WormDotsIndicator wormDotsIndicator = (WormDotsIndicator) this.target;
            int dotIndex = this.position;
            int ignored = WormDotsIndicator.E;
            d0_2.n(wormDotsIndicator, "this$0");
            // Taps are ignored while the dots are not clickable.
            if (wormDotsIndicator.getDotsClickable()) {
                BaseDotsIndicator.Pager pager = wormDotsIndicator.getPager();
                // With no pager the count is 0, so every tap is ignored. An index at or past the
                // page count is ignored too.
                if (dotIndex < (pager == null ? 0 : pager.getCount())) {
                    BaseDotsIndicator.Pager pager2 = wormDotsIndicator.getPager();
                    d0_2.k(pager2);
                    // The range check above keeps this index within the pager's pages.
                    pager2.setCurrentItem(dotIndex, true);
                    return;
                }
                return;
            }
            return;
        }
    }
}
