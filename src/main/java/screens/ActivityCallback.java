/*
 * Builds a CinemaGridActivity intent when called through ActionCallback's a(), tags it with
 * origin_section especial, adds the extras for its kind, and starts it.
 */
package screens;

import android.content.Intent;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.EspecialBrowseActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import ui.ActionCallback;

/**
 * The "more" card at the end of the Especial screen's rows: kind 0 opens every documentary (movie
 * and series categories from the browse response), kind 1 every collection.
 */
public final class ActivityCallback extends Lambda implements ActionCallback {
    public final EspecialBrowseActivity activity;
    public final int kind;

    public ActivityCallback(EspecialBrowseActivity activity, int kind) {
        // super(0) sets the Kotlin Lambda arity, so this callback takes no arguments.
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object a() {
        Intent intent = new Intent(activity, CinemaGridActivity.class);
        intent.putExtra("origin_section", "especial");
        // Any kind other than 0 takes the collections branch, so kind 1 and kind 5 behave the
        // same.
        if (kind == 0) {
            intent.putExtra("row_type", "documental");
            intent.putExtra("row_name", "Documentales");
            // lastIndex and lastRowIndex are nullable Integers; a null one leaves its extra out
            // entirely, so the grid finds no key rather than a placeholder value.
            if (activity.lastIndex != null) intent.putExtra("doc_movie_category_id", activity.lastIndex.intValue());
            if (activity.lastRowIndex != null) intent.putExtra("doc_series_category_id", activity.lastRowIndex.intValue());
        } else {
            intent.putExtra("row_type", "collections");
            intent.putExtra("row_name", "Colecciones");
        }
        activity.startActivity(intent);
        // The Lambda contract needs an Object result, so the callback returns Kotlin's
        // Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
