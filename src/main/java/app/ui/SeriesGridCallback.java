/*
 * Callback for the series grid screen. Kind 0 takes a Category, with null meaning all, and resets
 * the letter filter and page. It shows the alphabet strip when there are at least 10 series, moves
 * the highlight to the first alphabet-bar view, relabels that view and reloads page 1. Any other
 * kind opens SeriesDetailActivity for the given SeriesItem.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pellanor.app.SeriesDetailActivity;
import com.pellanor.app.SeriesGridActivity;
import com.pellanor.app.models.Category;
import com.pellanor.app.models.SeriesItem;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeriesGridCallback extends Lambda implements h2.l_2 {
    public final int kind;
    public final SeriesGridActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        SeriesGridActivity seriesGridActivity = this.activity;

        switch (i) {
            case 0:
                Category category = (Category) obj;
                seriesGridActivity.categoryId = category != null ? Integer.valueOf(category.getId()) : null;
                seriesGridActivity.letterFilter = null;
                seriesGridActivity.letterRangeEnd = null;
                seriesGridActivity.currentPage = 1;
                int total_ = 0;

                // Calcular total series para esta categoria
                if (category == null) {
                    // TODAS seleccionada
                    Iterator<Category> it = seriesGridActivity.allSeriesItems.iterator();
                    // Null counts count as 0, so counts 3, 5 and null give 8; that is below 10, so
                    // the strip is hidden.
                    while (it.hasNext()) {
                        Integer moviesCount = it.next().getMoviesCount();
                        total_ += moviesCount != null ? moviesCount : 0;
                    }
                } else {
                    if (category.getMoviesCount() != null) total_ = category.getMoviesCount();
                }

                // Here the threshold is a fixed 10, and a total of exactly 10 shows the strip.
                boolean showAlpha = total_ >= 10;
                if (seriesGridActivity.alphabetScroll != null)
                    seriesGridActivity.alphabetScroll.setVisibility(showAlpha ? android.view.View.VISIBLE : android.view.View.GONE);

                // Resetear color de la pestaña seleccionada y marcar la primera del alfabeto
                if (seriesGridActivity.allLetterTab != null)
                    seriesGridActivity.allLetterTab.setTextColor(0xFF888888);
                // allLetterTab is reassigned to child 0 of alphabetBar, or to null when that child
                // is missing or not a TextView; only a non-null tab is then coloured.
                View child = seriesGridActivity.alphabetBar != null ? seriesGridActivity.alphabetBar.getChildAt(0) : null;
                TextView tabTodas = child instanceof TextView ? (TextView) child : null;
                seriesGridActivity.allLetterTab = tabTodas;
                if (seriesGridActivity.allLetterTab != null)
                    seriesGridActivity.allLetterTab.setTextColor(0xFFE50914);

                // Actualizar pill
                String catName = category != null && category.getName() != null ? category.getName() : "TODAS";
                // Child 0 is the same view that was just highlighted, so the category name
                // replaces its label text. TODAS is used for the null category or for a category
                // without a name.
                View child2 = seriesGridActivity.alphabetBar != null ? seriesGridActivity.alphabetBar.getChildAt(0) : null;
                TextView pillTz = child2 instanceof TextView ? (TextView) child2 : null;
                if (pillTz != null) pillTz.setText(catName);

                // Loading runs last, after categoryId, both letter fields and currentPage have
                // been set.
                seriesGridActivity.loadSeries(1);
                return unit;

            default:
                SeriesItem item = (SeriesItem) obj;
                Intrinsics.checkNotNullParameter(item, "item");
                Intent intent = new Intent(seriesGridActivity, SeriesDetailActivity.class);
                intent.putExtra("series_id", item.getId());
                seriesGridActivity.startActivity(intent);
                return unit;
        }
    }

    public SeriesGridCallback(SeriesGridActivity seriesGridActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = seriesGridActivity;
    }
}
