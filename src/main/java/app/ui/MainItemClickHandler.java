/*
 * Routes taps and queries from the phone main screen, and mode picks the behavior. Modes 0, 2 and
 * 3 take a SeriesItem and go through openItem. Mode 1 takes a BrowseRow and opens a grid for it.
 * Any other mode returns whether the item's key is in the activity's seenKeys set. In openItem,
 * mode 0 opens the detail directly, mode 2 picks series or movie by type, and the remaining modes
 * toggle the key and launch FavoriteToggler3 on the activity scope.
 */
package app.ui;

import android.content.Intent;

import com.pellanor.app.PhoneGridActivity;
import com.pellanor.app.PhoneMainActivity;
import com.pellanor.app.PhoneMovieDetailActivity;
import com.pellanor.app.models.BrowseRow;
import com.pellanor.app.models.SeriesItem;

import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class MainItemClickHandler extends Lambda implements h2.l_2 {
    public final int mode;
    public final PhoneMainActivity activity;

    public MainItemClickHandler(PhoneMainActivity phoneMainActivity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = phoneMainActivity;
    }

    public final void openItem(SeriesItem item) {
        int mode = this.mode;
        PhoneMainActivity phoneMainActivity = this.activity;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(item, "item");
                int detailValue = PhoneMainActivity.NO_VALUE;
                phoneMainActivity.openDetail(item);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(item, "item");
                int typedValue = PhoneMainActivity.NO_VALUE;
                phoneMainActivity.getClass();
                String type = item.getType();
                if (type == null) {
                    // An item without its own type counts as series only while the current
                    // category is serie. For example, a null type under cinema opens the movie
                    // screen.
                    type = Intrinsics.areEqual(phoneMainActivity.currentCategory, "serie") ? "series" : "movie";
                }
                if (Intrinsics.areEqual(type, "series")) {
                    phoneMainActivity.openDetail(item);
                    return;
                }
                Intent intent = new Intent(phoneMainActivity, (Class<?>) PhoneMovieDetailActivity.class);
                intent.putExtra("movie_id", item.getId());
                phoneMainActivity.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(item, "item");
                int toggleValue = PhoneMainActivity.NO_VALUE;
                phoneMainActivity.getClass();
                // seenKeys stores keys built by seriesKey, so this toggle and the Boolean query in
                // invoke's last mode agree as long as both use that function.
                String seriesKey = PhoneMainActivity.seriesKey(item);
                Set set = phoneMainActivity.seenKeys;
                // Membership is read before the set changes, and that earlier value goes to the
                // coroutine, so true means this tap just removed the key.
                boolean contains = set.contains(seriesKey);
                if (contains) {
                    set.remove(seriesKey);
                } else {
                    set.add(seriesKey);
                }
                m1.i_2.A(phoneMainActivity.scope, new FavoriteToggler3(phoneMainActivity, contains, seriesKey, item, null));
                return;
        }
    }

    @Override // h2.l_2
    public final Object invoke(Object flag) {
        Unit a = Unit.INSTANCE;
        int mode = this.mode;
        PhoneMainActivity phoneMainActivity = this.activity;
        switch (mode) {
            case 0:
                openItem((SeriesItem) flag);
                return a;
            case 1:
                BrowseRow row = (BrowseRow) flag;
                Intrinsics.checkNotNullParameter(row, "row");
                int rowValue = PhoneMainActivity.NO_VALUE;
                phoneMainActivity.getClass();
                Intent intent = new Intent(phoneMainActivity, (Class<?>) PhoneGridActivity.class);
                intent.putExtra("title", row.getName());
                // Mixed rows send two category ids, one per content kind, under their own extra
                // names. All other rows pass row_type, category_id and provider through as given.
                if (Intrinsics.areEqual(row.getType(), "mixed_category")) {
                    intent.putExtra("row_type", "mixed_category");
                    Number categoryId = row.getCategoryId();
                    if (categoryId != null) {
                        intent.putExtra("doc_movie_category_id", categoryId.intValue());
                    }
                    String provider = row.getProvider();
                    if (provider != null) {
                        // For mixed rows the provider field carries the series category id
                        Number seriesCategoryId = StringsKt.toIntOrNull(provider);
                        // toIntOrNull returns null for text that is not a plain integer. So a
                        // provider of 12 sends 12, and one of abc sends no extra.
                        if (seriesCategoryId != null) {
                            intent.putExtra("doc_series_category_id", seriesCategoryId.intValue());
                        }
                    }
                } else {
                    intent.putExtra("row_type", row.getType());
                    if (row.getCategoryId() != null) {
                        intent.putExtra("category_id", row.getCategoryId().intValue());
                    }
                    if (row.getProvider() != null) {
                        intent.putExtra("provider", row.getProvider());
                    }
                }
                // The series content type is added for the three listed series row types, or
                // whenever the main screen is on the serie category. So a row of another type
                // shown under serie is still sent as series.
                if (CollectionsKt.listOf(new String[]{"series_category", "all_series", "favorites_series"}).contains(row.getType()) || Intrinsics.areEqual(phoneMainActivity.currentCategory, "serie")) {
                    intent.putExtra("content_type", "series");
                }
                // Only the row whose id is series_2026 sets force_letters.
                if (Intrinsics.areEqual(row.getId(), "series_2026")) {
                    intent.putExtra("force_letters", true);
                }
                phoneMainActivity.startActivity(intent);
                return a;
            case 2:
                openItem((SeriesItem) flag);
                return a;
            // Mode 3 reaches openItem's default branch, which toggles the item in seenKeys instead
            // of opening a screen.
            case 3:
                openItem((SeriesItem) flag);
                return a;
            default:
                SeriesItem item = (SeriesItem) flag;
                Intrinsics.checkNotNullParameter(item, "item");
                // This mode returns a Boolean, while every other mode returns Unit.INSTANCE.
                return Boolean.valueOf(phoneMainActivity.seenKeys.contains(PhoneMainActivity.seriesKey(item)));
        }
    }
}
