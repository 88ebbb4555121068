package app.tasks;

import app.ui2.HeroViewHolder;

/** Kind 17: the hero header moves on to its next item (wrapping) and comes back in 8 s. */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final HeroViewHolder holder;

    public SwitchRunnable(int kind, HeroViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.items.isEmpty()) return;
        holder.selectedIndex = (holder.selectedIndex + 1) % holder.items.size();
        holder.bindItem(holder.selectedIndex);
        holder.handler.postDelayed(this, 8000L);
    }
}
