package app.tasks;

import app.ui2.HeroViewHolder;

/** Kind 17: refreshes the hero header's "Mi Lista" button. */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final HeroViewHolder holder;

    public SwitchRunnable(int kind, HeroViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.updateMyListButton();
    }
}
