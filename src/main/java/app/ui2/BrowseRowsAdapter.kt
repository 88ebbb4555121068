package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellanor.app.R
import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.SeriesItem

/** Browse rows, one RowViewHolder2 each: the row's title over a horizontal PosterRowAdapter of its items. */
open class BrowseRowsAdapter(private val onItemClick: (SeriesItem) -> Unit, private val onMoreClick: (BrowseRow) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var rows: List<BrowseRow> = emptyList()

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RowViewHolder2(this, LayoutInflater.from(parent.context).inflate(R.layout.item_category_row, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowHolder = holder as RowViewHolder2
        val row = rows[position]
        rowHolder.row = row
        rowHolder.rowTitle.text = row.name
        val adapter = PosterRowAdapter(onItemClick) { onMoreClick(row) }
        adapter.items.addAll(row.items)
        rowHolder.rowAdapter = adapter
        rowHolder.rowRecycler.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        rowHolder.rowRecycler.adapter = adapter
    }
}
