/*
 * Turns a tapped SeriesItem into a NinosItem and passes it to the HomeAdapter's
 * onSectionItemClick. The id, name, poster URL, backdrop URL, year and rating are copied, and the
 * seventh field is null. invoke is the entry point, and dispatchItem builds and sends the item.
 */
package app.ui2;

import com.pellanor.app.models.NinosItem;
import com.pellanor.app.models.SeriesItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Convierte un SeriesItem pulsado en NinosItem y lo entrega al callback del adapter. */
public final class SeriesItemDispatcher extends Lambda implements h2.l_2 {
    public final int kind;
    public final HomeAdapter callbacks;

    public SeriesItemDispatcher(HomeAdapter callbacks, int kind) {
        super(1);
        this.kind = kind;
        this.callbacks = callbacks;
    }

    /**
     * Kinds 0 and 1 always label the result "movie", while any other kind keeps the item's own
     * type and uses "movie" only when that type is null. For example, an item of type "tv" stays
     * "tv" under kind 2 but becomes "movie" under kind 0. A null item throws before anything is
     * sent.
     */
    public final void dispatchItem(SeriesItem seriesItem) { switch (this.kind) { case 0: Intrinsics.checkNotNullParameter(seriesItem, "item"); NinosItem ninosItem = new NinosItem(seriesItem.getId(), seriesItem.getName(), seriesItem.getPosterUrl(), seriesItem.getBackdropUrl(), seriesItem.getYear(), seriesItem.getRating(), null, "movie"); this.callbacks.onSectionItemClick.invoke(ninosItem); return; case 1: Intrinsics.checkNotNullParameter(seriesItem, "item"); NinosItem ninosItem2 = new NinosItem(seriesItem.getId(), seriesItem.getName(), seriesItem.getPosterUrl(), seriesItem.getBackdropUrl(), seriesItem.getYear(), seriesItem.getRating(), null, "movie"); this.callbacks.onSectionItemClick.invoke(ninosItem2); return; default: Intrinsics.checkNotNullParameter(seriesItem, "item"); String type = seriesItem.getType(); NinosItem ninosItem3 = new NinosItem(seriesItem.getId(), seriesItem.getName(), seriesItem.getPosterUrl(), seriesItem.getBackdropUrl(), seriesItem.getYear(), seriesItem.getRating(), null, type == null ? "movie" : type); this.callbacks.onSectionItemClick.invoke(ninosItem3); return; } }

    @Override
    public final Object invoke(Object obj) { Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: dispatchItem((SeriesItem) obj); return unit;
            case 1: dispatchItem((SeriesItem) obj); return unit;
            default: dispatchItem((SeriesItem) obj); return unit;
        } }

}
