/*
 * Implements a one-argument callback whose behavior is fixed by kind. With kind 0, owner is a
 * RowHolder and handler its DiscoverAdapter: a tapped SeriesItem goes to onCollectionClick or
 * onDocumentaryClick, depending on the holder's current row. Any other kind casts owner to q2.c_2
 * and handler to a Runnable, and passes that Runnable to removeCallbacks on the owner's e field.
 * invoke returns Unit.INSTANCE in every case.
 */
package app.ui2;

import com.pellanor.app.models.CollectionRow;
import com.pellanor.app.models.SeriesItem;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Lambda compartida: clic en un elemento de fila (kind 0) o retirada de un callback pendiente (resto). */
public final class RowClickHandler extends Lambda implements h2.l_2 {
    public final int kind;

    public final Object owner;

    public final Object handler;

    public RowClickHandler(Object owner, int kind, Object handler) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object handler = this.handler;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                SeriesItem seriesItem = (SeriesItem) obj;
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                RowData rowData = ((RowHolder) owner).currentRow;
                // currentRow is null until the holder's first bind, and a tap in that state does
                // nothing.
                if (rowData != null) {
                    boolean isCollections = rowData.isCollections;
                    DiscoverAdapter discoverAdapter = (DiscoverAdapter) handler;
                    if (isCollections) {
                        // Busca la coleccion con el mismo id que el elemento pulsado
                        Iterator it = rowData.collectionRows.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it.next();
                            // The first CollectionRow with a matching id wins. The ids match
                            // because DiscoverAdapter.setContent built each SeriesItem from a
                            // CollectionRow's id.
                            if (((CollectionRow) obj).getId() == seriesItem.getId()) {
                                break;
                            }
                        }
                        CollectionRow collectionRow = (CollectionRow) obj;
                        // If no collection shares the id, the tap is dropped rather than passing
                        // null to the callback.
                        if (collectionRow != null) {
                            discoverAdapter.onCollectionClick.invoke(collectionRow);
                        }
                    } else {
                        // Documentary rows need no lookup: the tapped SeriesItem itself goes to
                        // the callback.
                        discoverAdapter.onDocumentaryClick.invoke(seriesItem);
                    }
                }
                return unit;
            default: {
                Throwable th = (Throwable) obj;
                ((q2.c_2) owner).e.removeCallbacks((Runnable) handler);
                return unit;
            }
        }
    }

}
