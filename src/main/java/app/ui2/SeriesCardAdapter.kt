/*
 * Binds a row of landscape series cards, with an optional trailing "more" card that can only
 * appear when a more callback was given. setItems replaces the whole list and rebinds every
 * position. Cards either load a backdrop image with Glide or show the name's first letter. Each
 * bind installs focus, key and click listeners on the holder.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActivityClickListener
import app.ui.DispatchClickListener
import app.ui.FocusHighlightListener2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.R
import com.pellanor.app.models.SeriesItem
import java.util.Locale

class SeriesCardAdapter(
    val onItemClick: (SeriesItem) -> Unit,
    val onMoreClick: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SeriesItem>()

    /** The names the Java click groups read the callbacks by. */
    @JvmField val listener = onItemClick
    /**
     * Null when no more callback was given.
     */
    @JvmField val moreListener = onMoreClick?.let { more -> functions.Cancelable<Unit> { more() } }

    /** Whether a trailing "more" card is shown after the items. */
    var showMore = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is LandscapeCardHolder2) {
            if (holder is MoreCardHolder) {
                holder.itemView.setOnFocusChangeListener(FocusHighlightListener2(16, holder))
                holder.itemView.setOnKeyListener(DpadRightKeyListener())
                holder.itemView.setOnClickListener(ActivityClickListener(6, holder.adapter))
                return
            }
            return
        }
        val series = items[position]
        holder.titleText.text = series.name
        var backdropUrl = series.backdropUrl
        if (backdropUrl == null) {
            backdropUrl = series.posterUrl
        }
        // Prefers the backdrop over the poster, and swaps a w500 size segment for w300.
        val imageUrl = backdropUrl?.replace("/t/p/w500/", "/t/p/w300/")
        val cardFallbackText = holder.cardFallbackText
        val cardImage = holder.cardImage
        if (imageUrl == null || imageUrl.length == 0) {
            cardImage.visibility = 8
            cardFallbackText.visibility = 0
            val firstLetter = series.name.firstOrNull()
            // An empty name shows a question mark instead of a letter.
            cardFallbackText.text = if (firstLetter != null) firstLetter.toString().uppercase(Locale.ROOT) else "?"
        } else {
            cardImage.visibility = 0
            cardFallbackText.visibility = 8
            Glide.with(cardImage.context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(cardImage)
        }
        val rating = series.rating
        val ratingText = holder.ratingText
        // A positive rating is shown with one decimal in the default locale, e.g. 7.46 as 7.5; a
        // null, zero or negative rating hides the badge.
        if (rating == null || rating <= 0.0) {
            ratingText.visibility = 8
        } else {
            ratingText.visibility = 0
            ratingText.text = String.format("%.1f", rating)
        }
        // Listeners are replaced on each bind because holders are recycled.
        holder.itemView.setOnFocusChangeListener(FocusHighlightListener2(15, holder))
        holder.itemView.setOnKeyListener(KeyNavigationListener(2, holder))
        holder.itemView.setOnClickListener(DispatchClickListener(holder.parentAdapter, 27, series))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type except 1 gets a landscape card.
        if (viewType != 1) {
            val view: View = androidx.activity.e_2.c(parent, R.layout.item_landscape_card, parent, false)
            return LandscapeCardHolder2(this, view)
        }
        val view: View = androidx.activity.e_2.c(parent, R.layout.item_more_button, parent, false)
        return MoreCardHolder(this, view)
    }

    override fun getItemCount(): Int {
        return items.size + (if (showMore) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        return if (showMore && position == items.size) 1 else 0
    }

    fun setItems(newItems: List<SeriesItem>, hasMore: Boolean) {
        items.clear()
        // Copies the elements, so later changes to newItems do not reach the adapter.
        items.addAll(newItems)
        // Example: hasMore true with a null onMoreClick still hides the more card, so the count
        // equals items.size.
        showMore = hasMore && onMoreClick != null
        // Rebinds every position rather than animating individual changes.
        notifyDataSetChanged()
    }
}
