/*
 * Click listener for the series detail screen. Kinds 0 and 1 both toggle the expanded state:
 * collapse is called when expanded is set and expand otherwise. Any other kind runs
 * SeriesFavoriteToggler2 in the activity's scope.
 */
package app.ui;

import android.view.View;

import com.pellanor.app.SeriesDetailActivity;
import kotlin.jvm.internal.Intrinsics;
import vocabulary.VocabularyHelpers;

public final class SeriesDetailClickListener2 implements View.OnClickListener {
    public final int kind;
    public final SeriesDetailActivity activity;

    public SeriesDetailClickListener2(SeriesDetailActivity seriesDetailActivity, int kind) {
        this.kind = kind;
        this.activity = seriesDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SeriesDetailActivity seriesDetailActivity = this.activity;
        switch (kind) {
            case 0:
                int toggleFlag = SeriesDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(seriesDetailActivity, "this$0");
                // The flag is only read here, and the chosen method is called with no further
                // checks.
                if (seriesDetailActivity.expanded) {
                    seriesDetailActivity.collapse();
                    return;
                } else {
                    seriesDetailActivity.expand();
                    return;
                }
            case 1:
                int secondToggleFlag = SeriesDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(seriesDetailActivity, "this$0");
                if (seriesDetailActivity.expanded) {
                    seriesDetailActivity.collapse();
                    return;
                } else {
                    seriesDetailActivity.expand();
                    return;
                }
            default:
                int favoriteFlag = SeriesDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(seriesDetailActivity, "this$0");
                // Passing null as the second argument matches how the other coroutine classes are
                // built in these listeners.
                SeriesFavoriteToggler2 seriesFavoriteToggler2 = new SeriesFavoriteToggler2(seriesDetailActivity, null);
                VocabularyHelpers.startCoroutineIn(seriesDetailActivity.scope, seriesFavoriteToggler2);
                return;
        }
    }
}
