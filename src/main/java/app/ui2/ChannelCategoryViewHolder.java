/*
 * Holds the name, count and lock text views of one category row, plus a reference to the adapter
 * that created it. That reference lets binding read adultUnlocked and gives the click listener its
 * adapter.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelCategoryViewHolder extends RecyclerView.ViewHolder {

    public static final int STABILITY = 0;
    public static final int DEFAULT_TYPE = 0;

    public final ChannelCategoryAdapter adapter;
    public final TextView nameView;
    public final TextView countView;
    public final TextView lockView;

    public ChannelCategoryViewHolder(ChannelCategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each lookup throws a NullPointerException if the layout lacks the id, so a wrong layout
        // fails when the holder is created, not later when it is bound.
        View categoryName = itemView.findViewById(R.id.categoryName);
        Intrinsics.checkNotNullExpressionValue(categoryName, "findViewById(...)");
        this.nameView = (TextView) categoryName;
        View categoryCount = itemView.findViewById(R.id.categoryCount);
        Intrinsics.checkNotNullExpressionValue(categoryCount, "findViewById(...)");
        this.countView = (TextView) categoryCount;
        // The lock is cast to TextView, so the layout must declare it as a TextView or the cast
        // throws.
        View categoryLock = itemView.findViewById(R.id.categoryLock);
        Intrinsics.checkNotNullExpressionValue(categoryLock, "findViewById(...)");
        this.lockView = (TextView) categoryLock;
    }
}
