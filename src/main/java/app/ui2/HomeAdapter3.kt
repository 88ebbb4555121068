/*
 * Feeds a vertical home list whose first entry is a hero banner, present whenever any featured
 * items exist, followed by one horizontal card strip per row. setRows replaces the rows,
 * recomputes the banner items and refreshes the whole list. getItemCount, getItemViewType and
 * onBindViewHolder all shift positions by one while the banner is present. Each row holder gets
 * its own nested card adapter and horizontal layout manager once, on its first bind, and later
 * binds only swap the cards.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionRunner
import app.ui.ActivityCallbacks
import com.pellanor.app.R
import com.pellanor.app.models.NovelaRow

class HomeAdapter3(
    @JvmField val heroCallbacks: (Any) -> Unit,
    @JvmField val rowCallbacks: (Any) -> Unit,
    @JvmField val cardCallbacks: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val rows = mutableListOf<NovelaRow>()
    /**
     * Banner items; an empty list means there is no banner position at all, so each isNotEmpty
     * check decides the position offset.
     */
    private var flatItems: List<Any> = emptyList()
    var heroHolder: HeroBannerViewHolder? = null

    fun setRows(newRows: List<NovelaRow>) {
        rows.clear()
        rows.addAll(newRows)
        // Hero banner: the items of the first two rows, at most 8
        val all = rows.take(2).flatMap { row -> row.items }
        // Rows of 5 and 6 items give 11, trimmed to 8; a single row of 3 gives 3; no rows gives an
        // empty list and no banner.
        flatItems = all.take(8)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size + if (flatItems.isNotEmpty()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Type 10 marks the banner and 0 a category row; onCreateViewHolder switches on the same
        // values.
        return if (flatItems.isNotEmpty() && position == 0) 10 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 10) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_poster_hero, parent, false)
            HeroBannerViewHolder(view, heroCallbacks, cardCallbacks)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_row, parent, false)
            NovelaRowViewHolder(this, view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeroBannerViewHolder) {
            // Keeps the most recently bound banner holder reachable from outside the adapter.
            heroHolder = holder
            holder.bindFeaturedItems(flatItems)
        } else if (holder is NovelaRowViewHolder) {
            // With a banner, position 1 maps to rows[0]; without one, position 0 does.
            val rowIndex = position - if (flatItems.isNotEmpty()) 1 else 0
            val row = rows[rowIndex]
            holder.row = row
            holder.titleView.text = row.name.lowercase().replaceFirstChar { it.uppercase() }.replace(" de ", " de ").replace(" De ", " de ")

            // Holders are recycled, so the nested adapter and layout manager are created only on
            // the first bind and reused afterwards.
            if (holder.nestedAdapter == null) {
                val cardAdapter = SeriesCardAdapter(ActivityCallbacks(12, holder.owner), ActionRunner(holder, 4, holder.owner))
                holder.nestedAdapter = cardAdapter
                val lm = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                holder.recyclerView.layoutManager = lm
                holder.recyclerView.adapter = cardAdapter
                holder.recyclerView.setHasFixedSize(true)
            }
            holder.nestedAdapter?.setItems(row.items, true)
        }
    }
}
