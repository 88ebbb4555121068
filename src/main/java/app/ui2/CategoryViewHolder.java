/*
 * Holds the name and count text views of one category row, plus the owning CategoryAdapter, which
 * the row's click listener receives through owner.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_CATEGORY = 0;
    public final TextView countView;
    public final TextView nameView;
    public final CategoryAdapter owner;

    public CategoryViewHolder(CategoryAdapter categoryAdapter, View view) {
        super(view);
        this.owner = categoryAdapter;
        // The null checks throw if the inflated layout lacks categoryName or categoryCount, so the
        // row layout must define both ids.
        View nameTextView = view.findViewById(R.id.categoryName);
        Intrinsics.checkNotNullExpressionValue(nameTextView, "findViewById(...)");
        this.nameView = (TextView) nameTextView;
        View countTextView = view.findViewById(R.id.categoryCount);
        Intrinsics.checkNotNullExpressionValue(countTextView, "findViewById(...)");
        this.countView = (TextView) countTextView;
    }
}
