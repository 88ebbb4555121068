/*
 * One-argument callback for NovelasBrowseActivity, where the kind picks what an item or row event
 * does. invoke() casts its argument and dispatches it: kind 0 and kinds above 1 go to handleItem()
 * with a SeriesItem, and kind 1 opens CinemaGridActivity for a NovelaRow. handleItem() branches on
 * kind again. Kind 0 opens the series detail, and otherwise it fades in a new hero backdrop.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.NovelasBrowseActivity;
import com.pellanor.app.SeriesDetailActivity;
import com.pellanor.app.models.NovelaRow;
import com.pellanor.app.models.SeriesItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class NovelasBrowseHandler extends Lambda implements h2.l_2 {
    public final int kind;
    public final NovelasBrowseActivity activity;

    public NovelasBrowseHandler(NovelasBrowseActivity novelasBrowseActivity, int i) {
        // Arity 1 for the Kotlin Lambda base, matching invoke(Object).
        super(1);
        this.kind = i;
        this.activity = novelasBrowseActivity;
    }

    public final void handleItem(SeriesItem seriesItem) {
        NovelasBrowseActivity novelasBrowseActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                Intent intent = new Intent(novelasBrowseActivity, SeriesDetailActivity.class);
                intent.putExtra("series_id", seriesItem.getId());
                novelasBrowseActivity.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                int i = NovelasBrowseActivity.INITIAL_FOCUS_ROW;
                // Skips all work once the activity is ending or isActive is false, so a late
                // callback does not start an animation on a closing screen.
                if (!novelasBrowseActivity.isDestroyed() && !novelasBrowseActivity.isFinishing() && novelasBrowseActivity.isActive) {
                    View view = novelasBrowseActivity.heroBackdrop;
                    if (view != null) {
                        String backdropUrl = seriesItem.getBackdropUrl();
                        // Items without a backdrop fall back to the poster. If both are null,
                        // replace below is null.
                        if (backdropUrl == null) {
                            backdropUrl = seriesItem.getPosterUrl();
                        }
                        // Request the 1280px image size instead of the smaller ones
                        String replace = backdropUrl != null ? StringsKt.replace(StringsKt.replace(backdropUrl, "/t/p/w500/", "/t/p/w1280/", false), "/t/p/w780/", "/t/p/w1280/", false) : null;
                        // sectionName holds the last URL applied, so the same item reported twice
                        // causes no second fade. A null or empty URL is still stored, so a later
                        // real URL compares as different and fades in.
                        if (!Intrinsics.areEqual(replace, novelasBrowseActivity.sectionName)) {
                            novelasBrowseActivity.sectionName = replace;
                            if (replace != null && replace.length() != 0) {
                                // Cancelling first stops any fade still running for an earlier
                                // item before a new one starts on the same view.
                                view.animate().cancel();
                                // Fades to alpha 0 over 300 ms, and only then runs the end action
                                // with the activity, the new URL and the view.
                                view.animate().alpha(0.0f).setDuration(300L).withEndAction(new androidx.emoji2.text.m_2(novelasBrowseActivity, replace, view, 11)).start();
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                handleItem((SeriesItem) obj);
                return unit;
            case 1:
                NovelaRow novelaRow = (NovelaRow) obj;
                Intrinsics.checkNotNullParameter(novelaRow, "row");
                NovelasBrowseActivity novelasBrowseActivity2 = this.activity;
                Intent intent2 = new Intent(novelasBrowseActivity2, CinemaGridActivity.class);
                intent2.putExtra("row_type", "documental");
                intent2.putExtra("row_name", novelaRow.getName());
                intent2.putExtra("origin_section", "novelas");
                intent2.putExtra("doc_series_category_id", novelaRow.getCategoryId());
                intent2.putExtra("hide_movies_tab", true);
                // The row's category id is sent only as doc_series_category_id, with no movie
                // category id.
                intent2.putExtra("alphabet_threshold", 60);
                novelasBrowseActivity2.startActivity(intent2);
                return unit;
            default:
                handleItem((SeriesItem) obj);
                return unit;
        }
    }
}
