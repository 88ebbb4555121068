/*
 * Forwards a tapped series item to one of PosterAdapter's callbacks: kind 0 goes to onItemClick
 * and any other kind to onHeroClick. invoke casts its argument to SeriesItem and returns Unit.
 * Both of its branches call onSeriesItem, where kind is checked.
 */
package app.ui;

import com.pellanor.app.models.SeriesItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeriesItemCallback extends Lambda implements h2.l_2 {
    public final int kind;
    public final PosterAdapter target;

    public SeriesItemCallback(PosterAdapter posterAdapter, int kind) {
        super(1);
        this.kind = kind;
        this.target = posterAdapter;
    }

    public final void onSeriesItem(SeriesItem si) {
        int kind = this.kind;
        PosterAdapter target = this.target;
        switch (kind) {
            case 0:
                // A null item fails the parameter check before either callback is called.
                Intrinsics.checkNotNullParameter(si, "si");
                target.onItemClick.invoke(si);
                return;
            default:
                Intrinsics.checkNotNullParameter(si, "si");
                target.onHeroClick.invoke(si);
                return;
        }
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        switch (kind) {
            case 0:
                onSeriesItem((SeriesItem) value);
                return unit;
            default:
                onSeriesItem((SeriesItem) value);
                return unit;
        }
    }
}
