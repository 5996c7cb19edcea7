package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for com.tbuonomo:dotsindicator's WormDotsIndicator (the library cannot be had from the
 * registry): the dots view of the onboarding pager. All of its work is in BaseDotsIndicator.
 */
public class WormDotsIndicator extends BaseDotsIndicator {

    public WormDotsIndicator(Context context) {
        super(context);
    }

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WormDotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
