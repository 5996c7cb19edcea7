package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for com.tbuonomo:dotsindicator's BaseDotsIndicator (the library cannot be had from the
 * registry). Holds only what the app calls: setViewPager2 attaches it to a ViewPager2, after which
 * it shows one dot per page (child 0, a row of dots) and moves its indicator (child 1) with the
 * pager's scroll, so the indicator sits on the current page's dot.
 */
public abstract class BaseDotsIndicator extends FrameLayout {
    /**
     * Colours and sizes are fixed here, whereas the library reads them, such as dotsColor and
     * dotsSize, from the layout attributes. This stub passes those attributes only to FrameLayout.
     */
    private static final int DOT_COLOR = 0xFFBDBDBD;
    private static final int INDICATOR_COLOR = 0xFF1E88E5;

    protected final LinearLayout dotsLayout;
    protected final View indicator;
    protected ViewPager2 pager;
    private final int dotSize;
    private final int dotMargin;

    public BaseDotsIndicator(Context context) {
        this(context, null);
    }

    public BaseDotsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotSize = Math.round(8 * density);
        dotMargin = Math.round(4 * density);
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        indicator = new View(context);
        indicator.setBackground(roundShape(INDICATOR_COLOR));
        LayoutParams params = new LayoutParams(dotSize, dotSize, Gravity.CENTER_VERTICAL | Gravity.START);
        params.leftMargin = dotMargin;
        addView(indicator, params);
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        pager = viewPager2;
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refreshDots();
                }
            });
        }
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                moveIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                moveIndicator(position, 0f);
            }
        });
        refreshDots();
    }

    private void refreshDots() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
        dotsLayout.removeAllViews();
        // These dots take no clicks, whereas in the library tapping a dot moves the pager to that
        // dot's page.
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackground(roundShape(DOT_COLOR));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            dotsLayout.addView(dot, params);
        }
        indicator.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        moveIndicator(pager.getCurrentItem(), 0f);
    }

    /** The worm: its front runs ahead to the next dot in the first half of a scroll, its back follows in the second. */
    private void moveIndicator(int position, float offset) {
        int step = dotSize + 2 * dotMargin;
        float back = position * step + Math.max(0f, 2 * offset - 1) * step;
        float front = position * step + dotSize + Math.min(1f, 2 * offset) * step;
        indicator.setTranslationX(back);
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.width = Math.round(front - back);
        indicator.setLayoutParams(params);
    }

    private static GradientDrawable roundShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(1000f);
        return shape;
    }
}
