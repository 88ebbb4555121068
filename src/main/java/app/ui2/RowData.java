package app.ui2;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Datos de una fila de categoria (documentales o colecciones). */
public final class RowData {
    public final List collectionRows;
    public final boolean isCollections;
    public final boolean isDocumentales;
    public final List items;
    public final String title;

    /**
     * Mask bits 4, 8 and 16 override isDocumentales, isCollections and collectionRows with
     * defaults, and the passed values are then ignored. Bits 1 and 2 are never read, so title and
     * items are always kept as given. For example, mask 24 forces isCollections to false and
     * collectionRows to an empty list.
     */
    public RowData(String title, List items, boolean isDocumentales, boolean isCollections, List collectionRows, int mask) {
        // Cada bit de mask pide el valor por defecto de un parametro
        if ((mask & 4) != 0) {
            isDocumentales = false;
        }
        if ((mask & 8) != 0) {
            isCollections = false;
        }
        if ((mask & 16) != 0) {
            collectionRows = CollectionsKt.emptyList();
        }
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(collectionRows, "collectionRows");
        this.title = title;
        this.items = items;
        this.isDocumentales = isDocumentales;
        this.isCollections = isCollections;
        this.collectionRows = collectionRows;
    }

    @Override
    public final boolean equals(Object other) { if (this == other) return true; if (!(other instanceof RowData)) return false; RowData o = (RowData) other; if (!Intrinsics.areEqual(title, o.title)) return false; if (!Intrinsics.areEqual(items, o.items)) return false; if (isDocumentales != o.isDocumentales) return false; if (isCollections != o.isCollections) return false; if (!Intrinsics.areEqual(collectionRows, o.collectionRows)) return false; return true; }

    /**
     * Uses the same five fields that equals compares, with 1231/1237 for booleans as
     * Boolean.hashCode does, so equal rows hash equally.
     */
    @Override
    public final int hashCode() { return this.collectionRows.hashCode() + ((((this.items.hashCode() + (this.title.hashCode() * 31)) * 31 + (this.isDocumentales ? 1231 : 1237)) * 31 + (this.isCollections ? 1231 : 1237)) * 31); }

    @Override
    public final String toString() { return androidx.activity.e_2.k(new StringBuilder("RowData(title=").append(this.title).append(", items=").append(this.items).append(", isDocumentales=").append(this.isDocumentales).append(", isCollections=").append(this.isCollections).append(", collectionRows="), this.collectionRows, ')'); }
}
