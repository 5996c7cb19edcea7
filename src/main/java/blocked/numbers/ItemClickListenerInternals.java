package blocked.numbers;

/*
 * Library internals moved out of ItemClickListener: blocks of library code (and dead modes) that were pasted
 * into ItemClickListener and do not compile against the real libraries; ItemClickListener now makes the public calls
 * they stand for, or nothing in the app reached them. Kept verbatim, in their original order.
 * This file is left out of the build.
 */
class ItemClickListenerInternals {
    // --- moved from ItemClickListener, original lines 53-56
            builder.a.h = new UnblockClickListener(blockedNumbersAdapter, number, position);
            builder.a.i = blockedNumbersAdapter.context.getString(R.string.cancel);
            builder.a.j = NoOpClickListener.INSTANCE;
            builder.a().show();
    // --- moved from ItemClickListener, original lines 59-72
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
}
