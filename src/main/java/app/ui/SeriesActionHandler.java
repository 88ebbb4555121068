package app.ui;

import kotlin.jvm.internal.Lambda;

/**
 * The browse hero screens' adapter callbacks (HomeAdapter4), one kind each: 0 open a title, 1 open
 * a row's grid, 2 follow the hero's item with the backdrop, 3 play a title, 4 ask whether a title
 * is in My List, 5 toggle it. The first commit keeps what each kind does in HomeAdapterCallback,
 * which this hands every call to.
 */
public final class SeriesActionHandler extends Lambda implements h2.l_2 {
    public final HomeAdapterCallback callback;

    public SeriesActionHandler(BrowseHeroActivity activity, int kind) {
        super(1);
        this.callback = new HomeAdapterCallback(activity, kind);
    }

    @Override
    public final Object invoke(Object item) {
        return callback.invoke(item);
    }
}
