/*
 * Callback bound to the cinema grid screen, where the kind fixed at construction decides what
 * invoke does with its single argument. Kind 0 takes a Category, with null meaning all categories.
 * It resets paging and letter filters, shows or hides the alphabet strip from the title count,
 * relabels the first alphabet-bar view and reloads page 1. Every other kind passes a SeriesItem to
 * openItem, which branches on kind again: 1 opens a nested collection grid, and others open a
 * detail screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.MovieDetailActivity;
import com.pellanor.app.SeriesDetailActivity;
import com.pellanor.app.models.Category;
import com.pellanor.app.models.SeriesItem;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CinemaGridCallback extends Lambda implements h2.l_2 {
    /**
     * 0 means category selection, 1 means collection items and any other value means plain titles;
     * both invoke and openItem read it.
     */
    public final int kind;
    public final CinemaGridActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        CinemaGridActivity cinemaGridActivity = this.activity;

        switch (i) {
            case 0:
                Category category = (Category) obj;
                cinemaGridActivity.categoryId = category != null ? Integer.valueOf(category.getId()) : null;
                // A category change clears both ends of the letter range and returns to page 1, so
                // the new load starts unfiltered from the top.
                cinemaGridActivity.letterFilter = null;
                cinemaGridActivity.letterFilterEnd = null;
                cinemaGridActivity.page = 1;
                int total_ = 0;

                // A null category sums moviesCount over allItems and counts a null count as 0, so
                // counts 4, null and 7 give 11. A chosen category uses its own count, or 0 when it
                // has none.
                if (category == null) {
                    Iterator<Category> it = cinemaGridActivity.allItems.iterator();
                    while (it.hasNext()) {
                        Integer moviesCount = it.next().getMoviesCount();
                        total_ += moviesCount != null ? moviesCount : 0;
                    }
                } else {
                    if (category.getMoviesCount() != null) total_ = category.getMoviesCount();
                }

                // The strip is shown when the total reaches alphabetThreshold; equal counts as
                // reaching it.
                boolean showAlpha = total_ >= cinemaGridActivity.alphabetThreshold;
                if (cinemaGridActivity.alphabetScroll != null)
                    cinemaGridActivity.alphabetScroll.setVisibility(showAlpha ? android.view.View.VISIBLE : android.view.View.GONE);

                cinemaGridActivity.updateAlphabetSelection();

                // Actualizar pill
                String catName = category != null && category.getName() != null ? category.getName() : "TODAS";
                // The first child of alphabetBar also serves as the category label. It is renamed
                // only when it exists and is a TextView, and it reads TODAS for the null category.
                View child = cinemaGridActivity.alphabetBar != null ? cinemaGridActivity.alphabetBar.getChildAt(0) : null;
                TextView pillTz = child instanceof TextView ? (TextView) child : null;
                if (pillTz != null) pillTz.setText(catName);

                // Loading runs last, after categoryId, both letter fields and page have been set.
                cinemaGridActivity.loadPage(1);
                return unit;

            case 1:
                openItem((SeriesItem) obj);
                return unit;

            default:
                openItem((SeriesItem) obj);
                return unit;
        }
    }

    public CinemaGridCallback(CinemaGridActivity cinemaGridActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = cinemaGridActivity;
    }

    /**
     * Abre el item: con kind 1 anida CinemaGridActivity con
     * row_type=collection; si no, SeriesDetailActivity o
     * MovieDetailActivity segun el tipo del item y el modo de la pantalla.
     */
    public final void openItem(SeriesItem item) {
        int i = this.kind;
        CinemaGridActivity cinemaGridActivity = this.activity;

        switch (i) {
            case 1: {
                Intrinsics.checkNotNullParameter(item, "item");
                Intent intent = new Intent(cinemaGridActivity, CinemaGridActivity.class);
                // The nested grid receives the item's id and name as collection_id and row_name.
                // origin_section is forwarded only when the current screen was started with one.
                intent.putExtra("row_type", "collection");
                intent.putExtra("collection_id", item.getId());
                intent.putExtra("row_name", item.getName());
                String origin = cinemaGridActivity.getIntent().getStringExtra("origin_section");
                if (origin != null) intent.putExtra("origin_section", origin);
                cinemaGridActivity.startActivity(intent);
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(item, "item");
                // SeriesDetailActivity is chosen when mixed content holds a series-typed item, or
                // when provider or documentary mode has movies hidden; otherwise
                // MovieDetailActivity is chosen. For example, providerMode on with moviesHidden
                // opens the series screen even for an item typed movie.
                Intent intent = cinemaGridActivity.mixedContent && Intrinsics.areEqual(item.getType(), "series")
                        ? new Intent(cinemaGridActivity, SeriesDetailActivity.class)
                        : (cinemaGridActivity.providerMode || cinemaGridActivity.documentaryMode) && cinemaGridActivity.moviesHidden
                            ? new Intent(cinemaGridActivity, SeriesDetailActivity.class)
                            : new Intent(cinemaGridActivity, MovieDetailActivity.class);
                // The extra key repeats the condition used to choose the target, so series_id goes
                // only to the series screen and movie_id only to the movie screen; change both
                // together.
                intent.putExtra((cinemaGridActivity.mixedContent && Intrinsics.areEqual(item.getType(), "series"))
                        || ((cinemaGridActivity.providerMode || cinemaGridActivity.documentaryMode) && cinemaGridActivity.moviesHidden)
                        ? "series_id" : "movie_id", item.getId());
                cinemaGridActivity.startActivity(intent);
        }
    }
}
