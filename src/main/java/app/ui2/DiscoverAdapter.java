/*
 * Builds a vertical discover list from two parts: an optional provider grid at position 0,
 * followed by category rows. setContent stores the providers, rebuilds rows and redraws
 * everything. Only two rows can be built, a Documentales row and a Colecciones row, and each is
 * added only when its input list is non-empty. getItemCount, getItemViewType and onBindViewHolder
 * all work out positions from whether providers is empty. Each RowHolder gets its own horizontal
 * SeriesCardAdapter, and taps on row items come back through RowClickHandler to onDocumentaryClick
 * or onCollectionClick.
 */
package app.ui2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.pellanor.app.R;
import com.pellanor.app.models.CollectionRow;
import com.pellanor.app.models.ProviderInfo;
import com.pellanor.app.models.SeriesItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ui.ActionCallback;
import app.ui.ActionRunner;
import app.ui.DispatchClickListener;
import app.ui.FocusChangeHandler;
import ui.ItemCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Adapter con la rejilla de proveedores y las filas de categoria. */
public final class DiscoverAdapter extends RecyclerView.Adapter {
    public final h2.a onRetry;
    public final h2.l_2 onProviderClick;
    /**
     * RowClickHandler invokes onDocumentaryClick and onCollectionClick when a row item is tapped.
     */
    public final h2.l_2 onDocumentaryClick;
    public final h2.l_2 onCollectionClick;
    public final h2.a onRefresh;

    /**
     * Starts as an empty list, so no grid position exists until setContent supplies providers.
     */
    public List providers;
    /**
     * setContent clears and refills this list on every call, putting Documentales before
     * Colecciones.
     */
    public final ArrayList rows;

    public DiscoverAdapter(ItemCallback onProviderClick, ItemCallback onDocumentaryClick, ActionCallback onRetry, ItemCallback onCollectionClick, ActionCallback onRefresh) {
        this.onProviderClick = onProviderClick;
        this.onDocumentaryClick = onDocumentaryClick;
        this.onRetry = onRetry;
        this.onCollectionClick = onCollectionClick;
        this.onRefresh = onRefresh;
        this.providers = CollectionsKt.emptyList();
        this.rows = new ArrayList();
    }

    public final void setContent(List providerList, List documentales, List collections) {
        Intrinsics.checkNotNullParameter(providerList, "providerList");
        Intrinsics.checkNotNullParameter(documentales, "documentales");
        Intrinsics.checkNotNullParameter(collections, "collections");
        this.providers = providerList;
        ArrayList rows = this.rows;
        rows.clear();

        if (!documentales.isEmpty()) {
            // Mask 24 sets bits 8 and 16 in RowData, so isCollections becomes false and
            // collectionRows an empty list whatever is passed here; only isDocumentales = true is
            // taken from the arguments.
            rows.add(new RowData("Documentales", documentales, true, false, null, 24));
        }
        if (!collections.isEmpty()) {
            ArrayList collectionItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(collections, 10));
            // Each CollectionRow becomes a SeriesItem carrying its id, name and backdrop URL, so
            // the card adapter can show it. RowClickHandler later matches that id to find the
            // original CollectionRow.
            for (CollectionRow collectionRow : (List<CollectionRow>) collections) {
                collectionItems.add(new SeriesItem(collectionRow.getId(), collectionRow.getName(), null, collectionRow.getBackdropUrl(), null, null, null, null, null, null, null, null, 3584, null));
            }
            // Mask 4 only forces isDocumentales to false. isCollections stays true and the
            // original collections list is kept, so it can be searched when a card is tapped.
            rows.add(new RowData("Colecciones", collectionItems, false, true, collections, 4));
        }
        // Both the grid and every row may have changed, so the whole list is rebound rather than
        // individual positions.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // For example, 5 providers and both rows give 1 + 2 = 3 items, while no providers and one
        // row give 1.
        return (!this.providers.isEmpty() ? 1 : 0) + this.rows.size();
    }

    @Override
    public final int getItemViewType(int i) {
        boolean hasProviders = !this.providers.isEmpty();
        // Position 0 is the grid only when providers exist; without them every position, including
        // 0, is a category row of type 1.
        return hasProviders && i == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof ProviderGridHolder) {
            ProviderGridHolder gridHolder = (ProviderGridHolder) holder;
            List providerList = this.providers;

            Intrinsics.checkNotNullParameter(providerList, "providerList");
            LinearLayout firstRow = gridHolder.firstRow;
            // All three row layouts are emptied first, because a rebound holder would otherwise
            // keep tiles from its previous bind on top of the new ones.
            firstRow.removeAllViews();
            LinearLayout secondRow = gridHolder.secondRow;
            secondRow.removeAllViews();
            LinearLayout thirdRow = gridHolder.thirdRow;
            thirdRow.removeAllViews();

            List rowLayouts = CollectionsKt.listOf(new LinearLayout[]{firstRow, secondRow, thirdRow});
            Iterator iterator = providerList.iterator();
            int index = 0;
            // Tres proveedores por fila; los que no caben se descartan
            while (iterator.hasNext()) {
                int nextIndex = index + 1;
                ProviderInfo provider = (ProviderInfo) iterator.next();
                // index / 3 picks the row: indices 0-2 go to the first row, 3-5 to the second and
                // 6-8 to the third. Index 9 gives rowIndex 3 and ends the loop, so at most nine
                // tiles appear; 10 providers show 9.
                int rowIndex = index / 3;
                if (rowIndex >= rowLayouts.size()) {
                    break;
                }
                ViewGroup rowLayout = (LinearLayout) rowLayouts.get(rowIndex);
                View tile = LayoutInflater.from(gridHolder.itemView.getContext()).inflate(R.layout.item_provider_tile, rowLayout, false);
                View providerCard = tile.findViewById(R.id.providerCard);
                CardView cardView = (CardView) providerCard;
                View providerImage = tile.findViewById(R.id.providerImage);
                ImageView imageView = (ImageView) providerImage;
                View providerAccent = tile.findViewById(R.id.providerAccent);
                View accentView = providerAccent;
                View providerName = tile.findViewById(R.id.providerName);
                TextView nameText = (TextView) providerName;
                View providerCount = tile.findViewById(R.id.providerCount);
                TextView countText = (TextView) providerCount;
                nameText.setText(provider.getLabel());
                countText.setText(provider.getCount() + " títulos");
                String backdropUrl = provider.getBackdropUrl();
                if (backdropUrl != null) {
                    // A null or blank URL skips the image load, and the tile keeps the image it
                    // was inflated with.
                    if (!StringsKt.isBlank(backdropUrl)) {
                        RequestBuilder<Drawable> request = Glide.with(gridHolder.itemView.getContext()).load(provider.getBackdropUrl());
                        request.transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build())).centerCrop().into(imageView);
                    }
                }
                // Any exception while parsing the provider color, such as an unrecognized color
                // string, sets the accent to 0, which is fully transparent, instead of failing the
                // whole bind.
                try {
                    accentView.setBackgroundColor(Color.parseColor(provider.getColor()));
                } catch (Exception e) {
                    accentView.setBackgroundColor(0);
                }

                tile.setFocusable(true);
                tile.setOnFocusChangeListener(new FocusChangeHandler(cardView, 2, tile));
                DiscoverAdapter discoverAdapter = gridHolder.adapter;
                // A new listener is built for each tile and captures this provider, so each tile
                // reports its own provider.
                tile.setOnClickListener(new DispatchClickListener(discoverAdapter, 26, provider));
                rowLayout.addView(tile);
                index = nextIndex;
            }

            // 0 is View.VISIBLE and 8 is View.GONE. For example, 5 providers show the second row
            // and hide the third, and 3 providers hide both lower rows.
            secondRow.setVisibility(providerList.size() > 3 ? 0 : 8);
            thirdRow.setVisibility(providerList.size() > 6 ? 0 : 8);
        } else if (holder instanceof RowHolder) {
            int offset = 0;
            boolean hasProviders = !this.providers.isEmpty();
            if (hasProviders) {
                // With the grid at position 0, adapter positions are one ahead of rows, so
                // position 1 reads rows[0].
                offset = 1;
            }
            RowHolder rowHolder = (RowHolder) holder;
            RowData rowData = (RowData) this.rows.get(position - offset);
            Intrinsics.checkNotNullParameter(rowData, "row");
            // Stored on the holder so RowClickHandler can read, at tap time, which row the tapped
            // card belongs to.
            rowHolder.currentRow = rowData;
            rowHolder.titleText.setText(rowData.title);
            // The inner adapter and the layout manager are created only on a holder's first bind.
            // Later binds of a recycled holder only swap items into the existing
            // SeriesCardAdapter.
            if (rowHolder.rowAdapter == null) {
                RowClickHandler rowClickHandler = new RowClickHandler(rowHolder, 0, rowHolder.owner);
                ActionRunner actionRunner = new ActionRunner(rowHolder, 3, rowHolder.owner);
                rowHolder.rowAdapter = new SeriesCardAdapter(rowClickHandler, actionRunner);
                rowHolder.itemView.getContext();
                // Orientation 0 is LinearLayoutManager.HORIZONTAL, which makes each row scroll
                // sideways without reversed order.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rowHolder.itemView.getContext(), 0, false);
                RecyclerView recyclerView = rowHolder.recyclerView;
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(rowHolder.rowAdapter);
                recyclerView.setHasFixedSize(true);
            }
            SeriesCardAdapter rowAdapter = rowHolder.rowAdapter;

            if (rowAdapter != null) {
                boolean isDocumentales = rowData.isDocumentales;
                // The flag is true when the row is either documentaries or collections. Each of
                // the two rows built by setContent sets one of these, so it is true for both of
                // them.
                boolean isDocumentalOrCollection = true;
                if (!isDocumentales) {
                    isDocumentalOrCollection = rowData.isCollections;
                }
                rowAdapter.setItems(rowData.items, isDocumentalOrCollection);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        // Type 0 from getItemViewType gets the provider grid holder; any other value gets a
        // RowHolder.
        if (type == 0) {
            View view = androidx.activity.e_2.c(parent, R.layout.item_provider_grid, parent, false);
            Intrinsics.checkNotNull(view);
            holder = new ProviderGridHolder(this, view);
        } else {
            View view = androidx.activity.e_2.c(parent, R.layout.item_category_row, parent, false);
            Intrinsics.checkNotNull(view);
            holder = new RowHolder(this, view);
        }
        return holder;
    }

}
