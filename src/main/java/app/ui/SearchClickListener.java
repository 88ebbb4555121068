/*
 * Click handler for CinemaGridActivity whose integer type, fixed at construction, picks one action
 * per button. Types 0 and 1 open a search dialog whose positive button goes to
 * SearchDialogListener and neutral button to ShowAllListener, each given that same type. Types 2
 * to 4 start ProviderSearchActivity with extras built from the activity's current mode, category
 * and labels. Types 5 and 6 call setYear, and 7 and all other values call setMoviesHidden. The
 * clicked view is not read.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.ProviderSearchActivity;
import com.pellanor.app.models.Category;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class SearchClickListener implements View.OnClickListener {
    public final CinemaGridActivity activity;
    /**
     * Types 0 through 7 have their own branch; any larger or negative value behaves like the
     * branch that hides movies.
     */
    public final int type;

    public SearchClickListener(CinemaGridActivity cinemaGridActivity, int i) {
        this.type = i;
        this.activity = cinemaGridActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        CinemaGridActivity cinemaGridActivity = this.activity;
        switch (i) {
            case 0: {
                int zero = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                EditText editText = new EditText(cinemaGridActivity);
                editText.setHint("Buscar en favoritos...");
                editText.setTextColor(-1);
                editText.setHintTextColor(-7829368);
                // Both listeners receive 0, matching this branch, while the type 1 dialog passes
                // them 1.
                new AlertDialog.Builder(cinemaGridActivity).setTitle("Buscar").setView((View) editText).setPositiveButton("Buscar", new SearchDialogListener(editText, cinemaGridActivity, 0)).setNeutralButton("Mostrar todas", new ShowAllListener(cinemaGridActivity, 0)).setNegativeButton("Cancelar", null).show();
                return;
            }
            case 1: {
                int zero = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                EditText editText = new EditText(cinemaGridActivity);
                editText.setHint("Nombre de colección...");
                editText.setTextColor(-1);
                editText.setHintTextColor(-7829368);
                // Padding is 16 on the left and right and 12 on the top and bottom, each value
                // passed through the activity's dp method first.
                editText.setPadding(cinemaGridActivity.dp(16), cinemaGridActivity.dp(12), cinemaGridActivity.dp(16), cinemaGridActivity.dp(12));
                editText.setSingleLine(true);
                new AlertDialog.Builder(cinemaGridActivity, android.R.style.Theme_Material_Dialog_Alert).setTitle("Buscar colección").setView((View) editText).setPositiveButton("Buscar", new SearchDialogListener(editText, cinemaGridActivity, 1)).setNeutralButton("Mostrar todas", new ShowAllListener(cinemaGridActivity, 1)).setNegativeButton("Cancelar", null).show();
                return;
            }
            case 2: {
                int zero = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                Intent intent = new Intent(cinemaGridActivity, ProviderSearchActivity.class);
                // In documentaryMode the search is scoped by category: docSeriesCategoryId when
                // moviesHidden is true, otherwise docMovieCategoryId. If the chosen id is null, no
                // category_id extra is sent; outside that mode the provider string is sent
                // instead.
                if (cinemaGridActivity.documentaryMode) {
                    Number number = cinemaGridActivity.moviesHidden ? cinemaGridActivity.docSeriesCategoryId : cinemaGridActivity.docMovieCategoryId;
                    if (number != null) {
                        intent.putExtra("category_id", number.intValue());
                    }
                } else {
                    intent.putExtra("provider", cinemaGridActivity.provider);
                }
                intent.putExtra("provider_label", cinemaGridActivity.rowName);
                // search_series carries moviesHidden unchanged, for example true when movies are
                // hidden.
                intent.putExtra("search_series", cinemaGridActivity.moviesHidden);
                cinemaGridActivity.startActivity(intent);
                return;
            }
            case 3: {
                int zero = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                Intent intent = new Intent(cinemaGridActivity, ProviderSearchActivity.class);
                Number number = cinemaGridActivity.categoryId;
                if (number != null) {
                    intent.putExtra("category_id", number.intValue());
                }
                intent.putExtra("provider_label", cinemaGridActivity.rowName);
                // Unlike type 2, this branch sends search_series as false and never sends a
                // provider.
                intent.putExtra("search_series", false);
                cinemaGridActivity.startActivity(intent);
                return;
            }
            case 4: {
                int zero = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                Intent intent = new Intent(cinemaGridActivity, ProviderSearchActivity.class);
                Integer categoryId = cinemaGridActivity.categoryId;
                String label = "Películas";
                // The category_id extra and the name lookup happen only for ids above zero; a
                // null, zero or negative id sends just the default label "Películas".
                if (categoryId != null && categoryId.intValue() > 0) {
                    Integer checkedId = cinemaGridActivity.categoryId;
                    Intrinsics.checkNotNull(checkedId);
                    intent.putExtra("category_id", checkedId.intValue());
                    // label falls back to the default unless the selected category has a name
                    Object obj;
                    // A linear search finds the first item in allItems whose id equals categoryId;
                    // with no match obj stays null and the label keeps its default. Each item is
                    // cast to Category, so a non-Category entry throws ClassCastException.
                    Iterator it = cinemaGridActivity.allItems.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        } else {
                            obj = it.next();
                            int id = ((Category) obj).getId();
                            Integer currentId = cinemaGridActivity.categoryId;
                            if (currentId != null && id == currentId.intValue()) {
                                break;
                            }
                        }
                    }
                    Category category = (Category) obj;
                    if (category != null) {
                        String name = category.getName();
                        if (name != null) {
                            label = name;
                        }
                    }
                }
                // Unlike types 2 and 3, this intent carries no search_series extra.
                intent.putExtra("provider_label", label);
                cinemaGridActivity.startActivity(intent);
                return;
            }
            case 5: {
                int zero = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                // Types 5 and 6 pass fixed years to setYear: 2026 here and 2025 for type 6.
                cinemaGridActivity.setYear(2026);
                return;
            }
            case 6: {
                int zero = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                cinemaGridActivity.setYear(2025);
                return;
            }
            case 7: {
                int zero = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                // Type 7 passes false to setMoviesHidden, and the default branch passes true.
                cinemaGridActivity.setMoviesHidden(false);
                return;
            }
            default: {
                int zero = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(cinemaGridActivity, "this$0");
                cinemaGridActivity.setMoviesHidden(true);
                return;
            }
        }
    }
}
