/*
 * Converts a clicked SeriesItem into a NinosItem and hands it to the owning HomeAdapter2's
 * onItemClick. Kinds 0 and 1 always label the result "movie". Any other kind keeps the item's own
 * type and falls back to "movie" when that type is null. The id, name, poster, backdrop, year and
 * rating are passed in that order, with null in the seventh slot.
 */
package app.ui2;

import com.pellanor.app.models.NinosItem;
import com.pellanor.app.models.SeriesItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeriesItemMapper extends Lambda implements h2.l_2 {

    public final int kind;
    public final HomeAdapter2 owner;

    public SeriesItemMapper(HomeAdapter2 homeAdapter2, int kind) {
        super(1);
        this.kind = kind;
        this.owner = homeAdapter2;
    }

    /**
     * A null item fails checkNotNullParameter before any NinosItem is built, so onItemClick never
     * receives partial data.
     */
    public final void map(SeriesItem seriesItem) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                // Kinds 0 and 1 never read getType, so an item with a type set is still reported
                // as "movie".
                NinosItem ninosItem = new NinosItem(seriesItem.getId(), seriesItem.getName(), seriesItem.getPosterUrl(), seriesItem.getBackdropUrl(), seriesItem.getYear(), seriesItem.getRating(), null, "movie");
                HomeAdapter2 homeAdapter2 = owner;
                homeAdapter2.onItemClick.invoke(ninosItem);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                NinosItem ninosItem = new NinosItem(seriesItem.getId(), seriesItem.getName(), seriesItem.getPosterUrl(), seriesItem.getBackdropUrl(), seriesItem.getYear(), seriesItem.getRating(), null, "movie");
                HomeAdapter2 homeAdapter2 = owner;
                homeAdapter2.onItemClick.invoke(ninosItem);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                String type = seriesItem.getType();
                // A type of "tv", for example, stays "tv", while a null type becomes "movie".
                NinosItem ninosItem = new NinosItem(seriesItem.getId(), seriesItem.getName(), seriesItem.getPosterUrl(), seriesItem.getBackdropUrl(), seriesItem.getYear(), seriesItem.getRating(), null, type != null ? type : "movie");
                HomeAdapter2 homeAdapter2 = owner;
                homeAdapter2.onItemClick.invoke(ninosItem);
                return;
            }
        }
    }

    /**
     * Every kind maps the item and returns the same Unit.INSTANCE value. If obj is not a SeriesItem,
     * the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                map((SeriesItem) obj);
                return Unit.INSTANCE;
            case 1:
                map((SeriesItem) obj);
                return Unit.INSTANCE;
            default:
                map((SeriesItem) obj);
                return Unit.INSTANCE;
        }
    }
}
