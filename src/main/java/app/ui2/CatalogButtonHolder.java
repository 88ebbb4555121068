/*
 * Keeps the catalog button view and its count TextView from one inflated item view, so binding
 * code reaches them without repeated lookups. Both lookups are null-checked in the constructor, so
 * a layout missing either id fails as soon as the holder is built.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

/** ViewHolder del boton de catalogo con su contador. */
public final class CatalogButtonHolder extends RecyclerView.ViewHolder {
    public final View catalogButton;
    public final TextView catalogCount;

    public CatalogButtonHolder(View view) {
        super(view);
        View buttonView = view.findViewById(R.id.catalogButton);
        Intrinsics.checkNotNullExpressionValue(buttonView, "findViewById(...)");
        this.catalogButton = buttonView;
        View countView = view.findViewById(R.id.catalogCount);
        Intrinsics.checkNotNullExpressionValue(countView, "findViewById(...)");
        this.catalogCount = (TextView) countView;
    }

    public static final int viewType = 0;
}
