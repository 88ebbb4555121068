/*
 * Click listener for the buttons of a series grid screen, with the mode chosen at construction
 * selecting the action. Modes 0 and 1 apply fixed year filters, mode 2 opens a favourites search
 * dialog, and mode 3 opens the provider search screen for series. Mode 4 and any higher mode both
 * open the activity's search. Mode 3 reads the activity's categoryId and allSeriesItems fields to
 * build its request.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pellanor.app.ProviderSearchActivity;
import com.pellanor.app.SeriesGridActivity;
import com.pellanor.app.models.Category;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class SearchMenuClickListener implements View.OnClickListener {
    public final SeriesGridActivity activity;
    public final int mode;

    public SearchMenuClickListener(SeriesGridActivity seriesGridActivity, int i) {
        this.mode = i;
        this.activity = seriesGridActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = null;
        final SeriesGridActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int i = SeriesGridActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Modes 0 and 1 differ only in the year passed to selectYear.
                activity.selectYear(2026);
                return;
            case 1:
                int i2 = SeriesGridActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.selectYear(2025);
                return;
            case 2:
                int i3 = SeriesGridActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final EditText editText = new EditText(activity);
                editText.setHint("Buscar en favoritos...");
                editText.setTextColor(-1);
                editText.setHintTextColor(-7829368);
                // The positive button receives the EditText and the activity, and the neutral
                // button is labelled "Mostrar todas". The negative button has no listener, so it
                // only closes the dialog.
                new AlertDialog.Builder(activity).setTitle("Buscar").setView(editText).setPositiveButton("Buscar", new androidx.media3.ui.q_2(editText, 6, activity)).setNeutralButton("Mostrar todas", new ConfirmDialogClickListener(activity, 6)).setNegativeButton("Cancelar", null).show();
                return;
            case 3:
                int i4 = SeriesGridActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, ProviderSearchActivity.class);
                // The "search_series" flag is always true here, and "provider_label" defaults to
                // "Series" when no category name is found.
                intent.putExtra("search_series", true);
                String str = "Series";
                Integer categoryId = activity.categoryId;
                // Only a category id above 0 adds "category_id". A null or 0 id sends no id and
                // keeps the default label.
                if (categoryId != null && categoryId.intValue() > 0) {
                    Integer num = activity.categoryId;
                    Intrinsics.checkNotNull(num);
                    intent.putExtra("category_id", num.intValue());
                    // Look up the selected category to use its name as the label
                    Iterator it = activity.allSeriesItems.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        Integer current = activity.categoryId;
                        // categoryId is re-read for each element, and the first match wins.
                        // Elements are cast to Category, so the list must hold only categories.
                        if (current != null && ((Category) next).getId() == current.intValue()) {
                            obj = next;
                            break;
                        }
                    }
                    Category category = (Category) obj;
                    // A missing category, or one with a null name, leaves the label as "Series".
                    if (category != null) {
                        String name = category.getName();
                        if (name != null) {
                            str = name;
                        }
                    }
                }
                intent.putExtra("provider_label", str);
                activity.startActivity(intent);
                return;
            case 4:
                int i5 = SeriesGridActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openSearch();
                return;
            // Mode 4 and every mode above it end in openSearch.
            default:
                int i6 = SeriesGridActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openSearch();
                return;
        }
    }
}
