package tasks;

import app.ui2.HeroBannerViewHolder;

/**
 * Posted work on a holder's handler; kind 16 is the hero banner's auto-scroll: every 5 s, while it
 * is enabled, the next featured item (wrapping to the first) is selected and the next step posted.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public DispatchRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        HeroBannerViewHolder hero = (HeroBannerViewHolder) owner;
        if (!hero.autoScrollEnabled || hero.items.size() <= 1) return;
        hero.currentIndex = (hero.currentIndex + 1) % hero.items.size();
        hero.updateSelection(true);
        hero.handler.postDelayed(this, 5000L);
    }
}
