/*
 * Binds one horizontal row of series posters, optionally ending with a "more" card, for a row that
 * sits inside an outer vertical RecyclerView. Card width is measured once, when the first holder
 * is created, from the parent's width, and that value is reused for every later card. Poster cards
 * either load a smaller image with Glide or show the name's first letter. Each bind installs
 * focus, key and click listeners that carry either the holder or this adapter. The companion
 * helper walks from a card up to the outer list and posts a task there for the card's row.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.tasks.PlayUrlTask
import app.ui.ActivityClickListener
import app.ui.DispatchClickListener
import app.ui.FocusChangeHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.R
import com.pellanor.app.models.SeriesItem
import java.util.Locale

/**
 * Items and showMore are public and mutable; nothing in this class calls notify after they change.
 */
class PosterRowAdapter(
    val onItemClick: (SeriesItem) -> Unit,
    val onMoreClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SeriesItem>()

    /** Whether a trailing "more" card is shown after the items. */
    var showMore = false

    /**
     * 0 means not measured yet; onCreateViewHolder fills it once and never recomputes it.
     */
    var itemWidth = 0

    var posterHeight = 0

    /** The click callbacks under the names Java callers read. */
    @JvmField val listener = onItemClick
    @JvmField val moreListener = functions.Cancelable<Unit> { onMoreClick() }

    fun scrollParentRowIntoView(view: View) = scrollParentRowIntoView(this, view)

    companion object {
        /** Posts a task on the outer list for the row that holds [view]. */
        @JvmStatic
        fun scrollParentRowIntoView(adapter: PosterRowAdapter, view: View) {
            // Expects the chain card, inner list, row container, outer list. Any other shape, or a
            // container the outer adapter no longer maps (position -1), does nothing.
            val rowList = view.parent as? RecyclerView
            if (rowList != null) {
                val rowContainer = rowList.parent as? View
                if (rowContainer != null) {
                    val outerList = rowContainer.parent as? RecyclerView
                    if (outerList != null && outerList.getChildAdapterPosition(rowContainer) >= 0) {
                        // post runs the task later on the UI thread's queue, not inside this call.
                        outerList.post(PlayUrlTask(rowContainer, 14, outerList))
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: 5 items with showMore gives a count of 6, and position 5 is the more card.
        return items.size + (if (showMore) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        return if (showMore && position == items.size) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is PosterViewHolder) {
            if (holder is MoreCardViewHolder) {
                val posterRowAdapter = holder.adapter
                holder.itemView.setOnFocusChangeListener(FocusChangeHandler(holder, 1, posterRowAdapter))
                holder.itemView.setOnKeyListener(KeyNavigationListener(0, posterRowAdapter))
                holder.itemView.setOnClickListener(ActivityClickListener(5, posterRowAdapter))
                return
            }
            return
        }
        val item = items[position]
        val name = item.name
        val titleView = holder.posterTitle
        titleView.text = name
        var posterUrl = item.posterUrl
        if (posterUrl == null) {
            posterUrl = item.backdropUrl
        }
        // Only a w500 size segment is swapped for w342; other URLs load unchanged.
        val imageUrl = posterUrl?.replace("/t/p/w500/", "/t/p/w342/")
        val hasImage = !(imageUrl == null || imageUrl.length == 0)
        val fallbackLetter = holder.fallbackLetter
        val posterImage = holder.posterImage
        if (hasImage) {
            posterImage.visibility = 0
            fallbackLetter.visibility = 8
            // The title text shows only while the letter fallback is visible.
            titleView.visibility = 8
            Glide.with(posterImage.context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(posterImage)
        } else {
            posterImage.visibility = 8
            fallbackLetter.visibility = 0
            val firstLetter = item.name.firstOrNull()
            // Example: the name dune shows D; an empty name shows a question mark.
            fallbackLetter.text = if (firstLetter != null) firstLetter.toString().uppercase(Locale.ROOT) else "?"
            titleView.visibility = 0
        }
        val rating = item.rating
        // A null, zero or negative rating counts as none.
        val hasRating = rating != null && rating > 0.0
        val ratingBadge = holder.ratingBadge
        if (hasRating) {
            // Formatted with one decimal and a locale-dependent separator, e.g. 7.46 becomes 7.5.
            ratingBadge.text = String.format("%.1f", rating)
        }
        ratingBadge.visibility = 8
        val posterRowAdapter = holder.adapter
        // Listeners are set again on every bind because holders are recycled across positions.
        holder.itemView.setOnFocusChangeListener(CardFocusListener(holder, hasRating, posterRowAdapter))
        holder.itemView.setOnKeyListener(KeyNavigationListener(1, holder))
        holder.itemView.setOnClickListener(DispatchClickListener(posterRowAdapter, 21, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Six cards per row; posters keep a 2:3 ratio.
        if (itemWidth == 0) {
            val availableWidth: Int
            if (parent.width > 0) {
                availableWidth = parent.width - parent.paddingLeft - parent.paddingRight
            } else {
                val density = parent.context.resources.displayMetrics.density
                // Before layout the parent width is 0, so the screen width minus 40 dp is used
                // instead.
                availableWidth = parent.context.resources.displayMetrics.widthPixels - (40 * density).toInt()
            }
            itemWidth = availableWidth / 6
            val spacing = (8 * parent.context.resources.displayMetrics.density).toInt()
            // Example: 1200 px available gives an itemWidth of 200; at density 2 the spacing is
            // 16, so posterHeight is (200 - 16) * 1.5 = 276.
            posterHeight = ((itemWidth - spacing) * 1.5).toInt()
        }
        if (viewType == 1) {
            val view: View = androidx.activity.e_2.c(parent, R.layout.item_browse_more, parent, false)
            // Height -2 is WRAP_CONTENT; only the inner container gets the fixed poster height.
            view.layoutParams = ViewGroup.LayoutParams(itemWidth, -2)
            if (posterHeight > 0) {
                view.findViewById<View>(R.id.moreContainer).layoutParams.height = posterHeight
            }
            return MoreCardViewHolder(this, view)
        }
        val view: View = androidx.activity.e_2.c(parent, R.layout.item_browse_poster, parent, false)
        view.layoutParams = ViewGroup.LayoutParams(itemWidth, -2)
        if (posterHeight > 0) {
            view.findViewById<ImageView>(R.id.posterImage).layoutParams.height = posterHeight
        }
        return PosterViewHolder(this, view)
    }
}
