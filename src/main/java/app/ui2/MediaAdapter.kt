/*
 * Renders one flat list in one of three layouts, chosen by mode at construction: landscape cards,
 * portrait posters sized for a grid, or a numbered channel strip. Items are held untyped and cast
 * on bind, to SeriesItem in the card modes and to Channel in strip mode, so the list contents must
 * match the mode. The shared selection field changes meaning with mode. In the card modes it holds
 * a load-more callback that binding calls near the end of the list. In strip mode it holds the
 * playing channel id, which setSelectedId updates by redrawing only the affected rows.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DispatchClickListener
import app.ui.FocusHighlightListener2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.R
import com.pellanor.app.models.Channel
import com.pellanor.app.models.SeriesItem

class MediaAdapter(
    @JvmField val callbacks: (Any) -> Unit,
    selection: (() -> Unit)? = null,
    private var mode: Int = MODE_LANDSCAPE // 0=landscape, 1=poster, 2=channel strip
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val MODE_LANDSCAPE = 0
        const val MODE_POSTERS = 1
        const val MODE_CHANNEL_STRIP = 2
    }

    // Load-more callback in modes 0 and 1, selected channel id in mode 2
    @JvmField var selection: Any? = selection

    /**
     * Contents in display order; addItems appends, and both replace methods swap everything.
     */
    private val items = ArrayList<Any>()

    fun addItems(newItems: List<Any>) {
        // The inserted range starts at the old size: 20 existing items plus 10 new notifies
        // positions 20 through 29, so rows already bound keep their views.
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    fun replaceChannels(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setSelectedId(id: Int?) {
        // Strip mode only: selection must hold an Int or null here, or the cast throws.
        val prev = selection as Int?
        selection = id

        // Update the old playing channel inline
        if (prev != null) {
            // The lookup casts every item to Channel; if the old channel is no longer listed,
            // indexOfFirst returns -1 and nothing is redrawn.
            val prevPos = items.indexOfFirst { (it as Channel).id == prev }
            if (prevPos >= 0) notifyItemChanged(prevPos)
        }
        // Update the new playing channel inline
        if (id != null) {
            val newPos = items.indexOfFirst { (it as Channel).id == id }
            if (newPos >= 0) notifyItemChanged(newPos)
        }
    }

    fun replaceItems(newItems: List<Any>) {
        // Every mode clears and reloads the whole list, so all visible rows rebind.
        when (mode) {
            MODE_LANDSCAPE -> {
                items.clear()
                items.addAll(newItems)
                notifyDataSetChanged()
            }
            else -> {
                items.clear()
                items.addAll(newItems)
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return when (mode) {
            MODE_POSTERS -> items.size
            MODE_CHANNEL_STRIP -> items.size
            else -> items.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            MODE_LANDSCAPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_landscape_card, parent, false)
                LandscapeViewHolder(this, view)
            }
            MODE_POSTERS -> {
                // Poster mode: tall portrait covers.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_poster, parent, false)
                // itemW = container_width − container_padding_left − container_padding_right.
                val mediaItemWidth = if (parent.width > 0) {
                    parent.width - parent.paddingLeft - parent.paddingRight
                } else {
                    // RecyclerView not yet laid out: use display width.
                    parent.context.resources.displayMetrics.widthPixels
                }
                // The span count comes from a GridLayoutManager on the parent when there is one,
                // otherwise 3.
                val spanCount = (parent as? RecyclerView)?.layoutManager?.let {
                    (it as? GridLayoutManager)?.spanCount
                } ?: 3
                val pxPerDp = parent.context.resources.displayMetrics.density
                // 8 dp of horizontal margin per card, in pixels; at density 2.0 that is 16 px.
                val horizontalMarginsPx = (8f * pxPerDp).toInt()
                // 1032 / 3 = 344, minus 16 gives 328 px, so the height becomes 492 px, a 2:3
                // portrait shape.
                val cardW = (mediaItemWidth / spanCount) - horizontalMarginsPx
                // A width of zero or less keeps the layout's own heights. Image and fallback
                // letter get the same height, so a card has one size with or without a cover.
                if (cardW > 0) {
                    val cardH = (cardW * 1.5).toInt()
                    view.findViewById<android.widget.ImageView>(R.id.posterImage).layoutParams.height = cardH
                    view.findViewById<android.widget.TextView>(R.id.fallbackLetter).layoutParams.height = cardH
                }
                TitleCardViewHolder(this, view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_channel_strip, parent, false)
                ChannelStripViewHolder(this, view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // One disk cache strategy, shared by the Glide loads in every mode.
        val glideOptions = DiskCacheStrategy.ALL
        when (mode) {
            MODE_LANDSCAPE -> {
                val h = holder as LandscapeViewHolder
                val item = items[position] as SeriesItem
                h.cardTitle.text = item.name

                // Prefers the backdrop over the poster and rewrites the w500 path segment to w300;
                // URLs without that segment pass unchanged.
                val imageUrl = item.backdropUrl ?: item.posterUrl
                val cdnImageUrl = imageUrl?.replace("/t/p/w500/", "/t/p/w300/")
                // A null or empty URL shows the name's first letter, upper-cased, or "?" for an
                // empty name.
                if (cdnImageUrl.isNullOrEmpty()) {
                    h.cardImage.visibility = android.view.View.GONE
                    h.cardFallback.visibility = android.view.View.VISIBLE
                    h.cardFallback.text = item.name.firstOrNull()?.toString()?.uppercase() ?: "?"
                } else {
                    h.cardImage.visibility = android.view.View.VISIBLE
                    h.cardFallback.visibility = android.view.View.GONE
                    Glide.with(h.cardImage.context)
                        .load(cdnImageUrl)
                        .diskCacheStrategy(glideOptions)
                        .centerCrop()
                        .into(h.cardImage)
                }

                // Ratings of zero or less are hidden; 7.84 shows as "7.8".
                if (item.rating != null && item.rating > 0) {
                    h.cardRating.visibility = android.view.View.VISIBLE
                    h.cardRating.text = "%.1f".format(item.rating)
                } else {
                    h.cardRating.visibility = android.view.View.GONE
                }

                // Listeners are set again on every bind, since a recycled view would otherwise
                // keep the previous item's listeners.
                h.itemView.onFocusChangeListener = FocusHighlightListener2(17, h)
                h.itemView.setOnClickListener(DispatchClickListener(h.adapter, 28, item))

                // Near the end of the list, ask for more items
                if (position >= items.size - 10) {
                    (selection as (() -> Unit)?)?.invoke()
                }
            }
            MODE_POSTERS -> {
                val h = holder as TitleCardViewHolder
                val item = items[position] as SeriesItem
                h.titleText.text = item.name

                // Posters rewrite to the w185 segment, smaller than the w300 used for landscape
                // cards.
                val posterUrl = item.posterUrl?.replace("/t/p/w500/", "/t/p/w185/")
                if (posterUrl.isNullOrEmpty()) {
                    h.posterImage.visibility = android.view.View.GONE
                    h.fallbackLetter.visibility = android.view.View.VISIBLE
                    h.fallbackLetter.text = item.name.firstOrNull()?.toString()?.uppercase() ?: "?"
                } else {
                    h.posterImage.visibility = android.view.View.VISIBLE
                    h.fallbackLetter.visibility = android.view.View.GONE
                    Glide.with(h.posterImage.context)
                        .load(posterUrl)
                        .diskCacheStrategy(glideOptions)
                        .centerCrop()
                        .into(h.posterImage)
                }

                if (item.rating != null && item.rating > 0) {
                    h.ratingBadge.visibility = android.view.View.VISIBLE
                    h.ratingBadge.text = "%.1f".format(item.rating)
                } else {
                    h.ratingBadge.visibility = android.view.View.GONE
                }

                h.itemView.onFocusChangeListener = FocusHighlightListener2(19, h)
                h.itemView.setOnClickListener(ClickDispatcher(h.adapter, 3, item))

                // Near the end of the list, ask for more items
                if ((selection as (() -> Unit)?) != null && position >= items.size - 10) {
                    (selection as () -> Unit).invoke()
                }
            }
            else -> {
                val h = holder as ChannelStripViewHolder
                val channel = items[position] as Channel
                h.nameText.text = channel.name
                // Numbering is one-based: position 0 shows "1".
                h.indexText.text = "${position + 1}"

                // A row counts as playing when its channel id equals the stored selection.
                val isPlaying = (h.owner.selection as Int?) == channel.id

                val logoUrl = channel.logoUrl
                // Logos use fitCenter rather than centerCrop, so the whole logo stays visible.
                if (!logoUrl.isNullOrEmpty()) {
                    h.logo.visibility = android.view.View.VISIBLE
                    h.fallbackText.visibility = android.view.View.GONE
                    Glide.with(h.logo.context)
                        .load(channel.logoUrl)
                        .diskCacheStrategy(glideOptions)
                        .fitCenter()
                        .into(h.logo)
                } else {
                    h.logo.visibility = android.view.View.GONE
                    h.fallbackText.visibility = android.view.View.VISIBLE
                    h.fallbackText.text = channel.name.firstOrNull()?.toString()?.uppercase() ?: "?"
                }

                // The border is redrawn on every bind, so a recycled row does not keep the
                // previous channel's playing state; the inline updates in setSelectedId depend on
                // this rebind.
                h.updatePlayingBorder(isPlaying, false)
                h.itemView.onFocusChangeListener = FocusHighlightListener(channel, h.owner, h)
                h.itemView.setOnClickListener(DispatchClickListener(h.owner, 24, channel))
            }
        }
    }
}
