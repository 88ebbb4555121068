/*
 * Holds a hero pager and a row of indicator views, and restyles the indicators so the one for the
 * selected page stands out. HeroPageScrollListener updates selectedIndex and calls
 * updateIndicators when the pager settles on a new page.
 */
package app.ui2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class HeroIndicatorHolder extends RecyclerView.ViewHolder {
    public final RecyclerView pagerView;
    public final LinearLayout indicatorContainer;
    /**
     * Starts at 0; it is compared against the settled page so that restyling is skipped when the
     * page has not changed.
     */
    public int selectedIndex;

    public HeroIndicatorHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.heroPager);
        this.pagerView = (RecyclerView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.heroIndicators);
        this.indicatorContainer = (LinearLayout) findViewById2;
    }

    public final int dp(int dp) {
        // Scales by screen density and truncates toward zero: 5 at density 2.75 gives 13.75,
        // stored as 13.
        return (int) (dp * this.itemView.getResources().getDisplayMetrics().density);
    }

    // The selected indicator is drawn as a wider red bar, the others as small translucent dots.
    public final void updateIndicators(int selected) {
        LinearLayout linearLayout = this.indicatorContainer;
        int childCount = linearLayout.getChildCount();
        // New layout params are built for every child on each call, so widths follow the current
        // selection; a selected value outside the child range leaves all children as dots.
        for (int i = 0; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);
            if (i == selected) {
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dp(20), dp(8));
                params.setMarginStart(dp(4));
                params.setMarginEnd(dp(4));
                childAt.setLayoutParams(params);
                childAt.setBackgroundColor(Color.parseColor("#FFE50914"));
            } else {
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
                params.setMarginStart(dp(4));
                params.setMarginEnd(dp(4));
                childAt.setLayoutParams(params);
                childAt.setBackgroundColor(Color.parseColor("#55FFFFFF"));
            }
            childAt.requestLayout();
        }
    }
}
