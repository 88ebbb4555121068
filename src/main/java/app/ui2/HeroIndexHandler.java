/*
 * Turns an index from a carousel into an action on a HeroBannerViewHolder. Kind 0 makes that index
 * current and restarts the banner's auto-scroll timer. Any other kind passes the item at that
 * index to the banner's onItemClick. invoke unboxes its argument as a Number and returns Unit
 * after either action.
 */
package app.ui2;

import android.os.Handler;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class HeroIndexHandler extends Lambda implements h2.l_2 {

    public final int kind;
    public final HeroBannerViewHolder hero;

    public HeroIndexHandler(HeroBannerViewHolder heroBannerViewHolder, int kind) {
        super(1);
        this.kind = kind;
        this.hero = heroBannerViewHolder;
    }

    public final void onSelect(int index) {
        switch (kind) {
            case 0:
                HeroBannerViewHolder heroBannerViewHolder = hero;
                // While textBound is true, every selection request is ignored, including the
                // scroll below.
                if (heroBannerViewHolder.textBound) {
                    return;
                }
                if (index != heroBannerViewHolder.currentIndex) {
                    heroBannerViewHolder.currentIndex = index;
                    heroBannerViewHolder.updateSelection(true);
                    Handler handler = heroBannerViewHolder.handler;
                    // Removing the pending runnable first keeps only one timer, so the next
                    // automatic advance comes 5000 ms after this choice.
                    handler.removeCallbacks(heroBannerViewHolder.autoScrollRunnable);
                    handler.postDelayed(heroBannerViewHolder.autoScrollRunnable, 5000L);
                }
                // Scroll the parent list back to its first position.
                ViewParent parent = heroBannerViewHolder.itemView.getParent();
                // The scroll runs even when the index was already current. It is skipped when the
                // parent is not a RecyclerView or when its layout manager is not linear.
                RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        return;
                    }
                    return;
                }
                return;
            default:
                // An index outside items makes get throw IndexOutOfBoundsException.
                hero.onItemClick.invoke(hero.items.get(index));
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                onSelect(((Number) obj).intValue());
                return Unit.INSTANCE;
            default:
                onSelect(((Number) obj).intValue());
                return Unit.INSTANCE;
        }
    }
}
