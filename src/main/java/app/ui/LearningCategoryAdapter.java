/*
 * Span rule for a grid. The emptiness check reads the list given to the constructor on every call,
 * and spanCount is read from the activity each time, so later changes to either are picked up.
 * With an empty list, position 0 also gets a single column.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pellanor.app.LearningCategoryActivity;

import java.util.List;

/** El primer elemento ocupa spanCount columnas; el resto, una. */
public final class LearningCategoryAdapter extends GridLayoutManager.SpanSizeLookup {
    public final List items;
    public final LearningCategoryActivity activity;

    @Override
    public int getSpanSize(int position) {
        if (position == 0 && !items.isEmpty()) return activity.spanCount;
        return 1;
    }

    public LearningCategoryAdapter(
            LearningCategoryActivity activity, List items
    ) {
        this.items = items;
        this.activity = activity;
    }
}
