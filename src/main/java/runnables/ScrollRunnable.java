package runnables;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.EspecialBrowseActivity;
import com.pellanor.app.R;

/**
 * Posted after a list jump (kind 1, Especial): focus goes to the first card of the row at the
 * given adapter position, or to the row itself while its cards are not laid out yet.
 */
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final int position;
    public final Object owner;

    public ScrollRunnable(int kind, int position, Object owner) {
        this.kind = kind;
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder holder = ((EspecialBrowseActivity) owner).mainList.findViewHolderForAdapterPosition(position);
        if (holder == null) return;
        RecyclerView row = holder.itemView.findViewById(R.id.rowRecyclerView);
        View target = row != null ? row.getChildAt(0) : null;
        (target != null ? target : holder.itemView).requestFocus();
    }
}
