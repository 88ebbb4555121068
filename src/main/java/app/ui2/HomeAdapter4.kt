package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionRunner
import app.ui.ActivityCallbacks
import com.pellanor.app.R
import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.SeriesItem

/**
 * The browse hero screens' list: a hero header (HeroViewHolder) over one poster row per BrowseRow
 * (RowViewHolder2). The callbacks are BrowseHeroActivity's SeriesActionHandlers: onOpenSection opens
 * a title, onOpenHero a row's grid, onOpenDetail follows the hero's item, onVisibleApproaching plays
 * a title, onOpenRow answers whether a title is in My List, onAlphabetTile toggles it.
 */
class HomeAdapter4(
    onOpenSection: h2.l_2,
    onOpenHero: h2.l_2,
    private val onOpenDetail: h2.l_2,
    private val onVisibleApproaching: h2.l_2,
    private val onOpenRow: h2.l_2,
    private val onAlphabetTile: h2.l_2,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Called with a row's clicked SeriesItem (ActivityCallbacks) and the hero's "Más info". */
    @JvmField val itemCallback = onOpenSection
    /** Called with the BrowseRow whose "more" card was clicked (ActionRunner). */
    @JvmField val rowCallbacks = onOpenHero
    var heroHolder: HeroViewHolder? = null
    private var heroItems: List<SeriesItem> = emptyList()
    private val rows = ArrayList<BrowseRow>()
    private val heroCount get() = if (heroItems.isEmpty()) 0 else 1

    fun setData(heroItems: List<SeriesItem>, rows: List<BrowseRow>) {
        this.heroItems = heroItems
        this.rows.clear()
        this.rows.addAll(rows)
        notifyDataSetChanged()
    }

    override fun getItemCount() = heroCount + rows.size

    override fun getItemViewType(position: Int) = if (position < heroCount) 10 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 10) return HeroViewHolder(inflater.inflate(R.layout.item_hero_header, parent, false),
            itemCallback, onOpenDetail, onOpenRow, onVisibleApproaching)
        // The holder's owner slot is never read, so it stays empty.
        val holder = RowViewHolder2(null, inflater.inflate(R.layout.item_category_row, parent, false))
        holder.rowAdapter = PosterRowAdapter(ActivityCallbacks(14, this), ActionRunner(holder, 2, this))
        holder.rowRecycler.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        holder.rowRecycler.adapter = holder.rowAdapter
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeroViewHolder) {
            heroHolder = holder
            holder.items = heroItems
            holder.selectedIndex = 0
            holder.bindItem(0)
            val current = { holder.items.getOrNull(holder.selectedIndex) }
            holder.itemView.findViewById<View>(R.id.heroHeaderBtnPlay).setOnClickListener { current()?.let { onVisibleApproaching.invoke(it) } }
            holder.infoButton.setOnClickListener { current()?.let { itemCallback.invoke(it) } }
            holder.myListButton.setOnClickListener { current()?.let { onAlphabetTile.invoke(it); holder.updateMyListButton() } }
            // The hero moves on to its next item every 8 s while it has more than one.
            holder.handler.removeCallbacks(holder.refreshTask)
            if (heroItems.size > 1) holder.handler.postDelayed(holder.refreshTask, 8000L)
            return
        }
        val rowHolder = holder as RowViewHolder2
        val row = rows[position - heroCount]
        rowHolder.row = row
        rowHolder.rowTitle.text = row.name
        rowHolder.rowAdapter.items.clear()
        rowHolder.rowAdapter.items.addAll(row.items)
        // Every row but "continue watching" ends with a card that opens the whole row.
        rowHolder.rowAdapter.showMore = row.type != "continue"
        rowHolder.rowAdapter.notifyDataSetChanged()
    }
}
