package app.tasks;

import android.os.Handler;

import java.util.List;

import app.ui2.HeroIndicatorHolder;

/** Kind 4: moves the phone home's hero pager to the next page every 8 seconds, back to the first after the last. */
public final class AutoScrollTask implements Runnable {
    public final HeroIndicatorHolder holder;
    public final List items;
    public final Handler handler;
    public final int kind;
    public int index;

    public AutoScrollTask(HeroIndicatorHolder holder, List items, Handler handler, int kind, int index) {
        this.holder = holder;
        this.items = items;
        this.handler = handler;
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final void run() {
        if (items.isEmpty() || !holder.itemView.isAttachedToWindow()) return;
        index = (holder.selectedIndex + 1) % items.size();
        holder.pagerView.smoothScrollToPosition(index);
        handler.postDelayed(this, 8000L);
    }
}
