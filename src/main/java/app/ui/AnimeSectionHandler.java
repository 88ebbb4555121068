/*
 * Builds the launch of one of two anime rows in CinemaGridActivity from AnimeBrowseActivity. The
 * activity passes a kind to the constructor. a() is the no-argument entry point and simply runs
 * openSection(), which reads that kind and the activity's stored category numbers and then starts
 * the grid. The two branches differ only in the row title and in which pair of activity fields
 * supplies the category ids.
 */
package app.ui;

import android.content.Intent;

import com.pellanor.app.AnimeBrowseActivity;
import com.pellanor.app.CinemaGridActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class AnimeSectionHandler extends Lambda implements h2.a {
    public final int kind;
    public final AnimeBrowseActivity activity;

    public AnimeSectionHandler(AnimeBrowseActivity animeBrowseActivity, int i) {
        // Arity 0 for the Kotlin Lambda base, matching the no-argument a().
        super(0);
        this.kind = i;
        this.activity = animeBrowseActivity;
    }

    @Override
    public final Object a() {
        Unit unit = Unit.INSTANCE;
        // Both branches do the same thing, because the choice by kind is made inside
        // openSection().
        switch (this.kind) {
            case 0:
                openSection();
                return unit;
            default:
                openSection();
                return unit;
        }
    }

    public final void openSection() {
        switch (this.kind) {
            case 0:
                AnimeBrowseActivity animeBrowseActivity = this.activity;
                Intent intent = new Intent(animeBrowseActivity, CinemaGridActivity.class);
                intent.putExtra("row_type", "documental");
                intent.putExtra("row_name", "Animes Japoneses");
                intent.putExtra("origin_section", "anime");
                Number number = animeBrowseActivity.pendingRow;
                // Each extra is added only when its field is set. With pendingRow 12 and
                // pendingColumn null, the intent carries doc_movie_category_id 12 and no series
                // category id.
                if (number != null) {
                    intent.putExtra("doc_movie_category_id", number.intValue());
                }
                Number number2 = animeBrowseActivity.pendingColumn;
                if (number2 != null) {
                    intent.putExtra("doc_series_category_id", number2.intValue());
                }
                animeBrowseActivity.startActivity(intent);
                return;
            // Every kind other than 0 takes this path, reading savedRow and savedColumn instead of
            // the pending pair.
            default:
                AnimeBrowseActivity animeBrowseActivity2 = this.activity;
                Intent intent2 = new Intent(animeBrowseActivity2, CinemaGridActivity.class);
                intent2.putExtra("row_type", "documental");
                intent2.putExtra("row_name", "Animación Latinoamericana");
                intent2.putExtra("origin_section", "anime");
                Number number3 = animeBrowseActivity2.savedRow;
                if (number3 != null) {
                    intent2.putExtra("doc_movie_category_id", number3.intValue());
                }
                Number number4 = animeBrowseActivity2.savedColumn;
                if (number4 != null) {
                    intent2.putExtra("doc_series_category_id", number4.intValue());
                }
                animeBrowseActivity2.startActivity(intent2);
                return;
        }
    }
}
