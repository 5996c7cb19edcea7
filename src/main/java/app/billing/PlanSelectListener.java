/*
 * Handles taps on the premium plan options. Each tap stores the chosen product id in the static
 * BillingManager.yearlyProductId, highlights the tapped option and rewrites the subtitle. The
 * highlight works by pairs: the two views of the chosen plan turn dark blue and the other four
 * turn grey. Because the id is kept in a static field, the last tap decides what any later reader
 * of that field sees.
 */
package app.billing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrator.ct.R;

import databinding.ActivityBuyPremiumBinding;

public final class PlanSelectListener implements android.view.View.OnClickListener {

    /**
     * 0 selects ONEMONTH and 1 selects SIXMONTH; any other value, for example 2 or 7, falls to the
     * default and selects ONEYEAR.
     */
    public final int type;
    public final ActivityBuyPremiumBinding binding;
    public final Context context;

    public PlanSelectListener(ActivityBuyPremiumBinding binding, Context context, int type) {
        this.type = type;
        this.binding = binding;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (type) {

            case 0: { // Switching plan to ONEMONTH
                ActivityBuyPremiumBinding b = this.binding;
                Context ctx = this.context;

                // yearlyProductId receives every plan id, not only the yearly one.
                BillingManager.yearlyProductId = "ONEMONTH";
                ((TextView) b.menuButton).setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                b.detailView.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                // For ONEMONTH the dark blue pair is titleView and contentLayout.
                b.titleView.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_dark_blue));
                ((ConstraintLayout) b.closeButton).setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                b.footerLayout.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                b.contentLayout.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_dark_blue));
                // The subtitle is a fixed English string, not a string resource.
                b.subtitleView.setText(new java.lang.StringBuilder("Continue with 1 Month Plan"));
                break;
            }

            case 1: { // Switching plan to SIXMONTH
                ActivityBuyPremiumBinding b = this.binding;
                Context ctx = this.context;

                BillingManager.yearlyProductId = "SIXMONTH";
                ((TextView) b.menuButton).setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                // For SIXMONTH the dark blue pair is detailView and footerLayout.
                b.detailView.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_dark_blue));
                b.titleView.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                ((ConstraintLayout) b.closeButton).setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                b.footerLayout.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_dark_blue));
                b.contentLayout.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                b.subtitleView.setText(new StringBuilder("Continue with 6 Month Plan"));
                break;
            }

            default: { // Switching plan to ONEYEAR
                ActivityBuyPremiumBinding b = this.binding;
                Context ctx = this.context;

                BillingManager.yearlyProductId = "ONEYEAR";
                ((TextView) b.menuButton).setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_dark_blue));
                b.detailView.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                b.titleView.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                ((ConstraintLayout) b.closeButton).setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_dark_blue));
                b.footerLayout.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                b.contentLayout.setBackground(ctx.getResources().getDrawable(R.drawable.round_corner_lyt_grey));
                b.subtitleView.setText(new StringBuilder("Continue with Yearly Plan"));
            }
        }
    }
}
