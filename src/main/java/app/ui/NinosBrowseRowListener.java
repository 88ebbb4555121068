package app.ui;

import android.content.Intent;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.NinosBrowseActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import ui.ActionCallback;

/**
 * The "more" card of the kids screen's two fixed rows: kind 0 opens the "Infantiles" grid (movie
 * and series categories), kind 1 the "Clásicos de Disney" grid (movie category only).
 */
public final class NinosBrowseRowListener extends Lambda implements ActionCallback {
    public final NinosBrowseActivity activity;
    public final int kind;

    public NinosBrowseRowListener(NinosBrowseActivity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        Intent intent = new Intent(activity, CinemaGridActivity.class);
        intent.putExtra("row_type", "documental");
        intent.putExtra("row_name", kind == 0 ? "Infantiles" : "Clásicos de Disney");
        intent.putExtra("origin_section", "ninos");
        // The category ids came with the browse response; an absent one is left out of the intent.
        Integer movieCategory = kind == 0 ? activity.pendingFocusId : activity.pendingItemIndex;
        if (movieCategory != null) intent.putExtra("doc_movie_category_id", movieCategory.intValue());
        if (kind == 0 && activity.pendingRowIndex != null) intent.putExtra("doc_series_category_id", activity.pendingRowIndex.intValue());
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
