/*
 * Feeds a RecyclerView grid that may start with one hero banner for featured items. One card per
 * series follows, drawn as a 2:3 poster or, in YouTube mode, as a 16:9 card with a plot subtitle.
 * Card image heights are fixed once, when a holder is created, from the list width and the grid's
 * span count. Binding then loads the image with Glide or shows the name's first letter. Positions
 * shift by one whenever the banner is present, and getItemCount, getItemViewType and
 * onBindViewHolder must agree on that offset.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pellanor.app.R
import com.pellanor.app.models.SeriesItem
import app.ui2.HeroBannerViewHolder
import app.ui.SeriesCardViewHolder as PosterCardCompactHolder

class PosterAdapter(
    private val items: MutableList<Any?>,
    private val series: MutableList<SeriesItem?>,
    private val youtubeMode: Boolean,
    @JvmField val onItemClick: (SeriesItem) -> Unit,
    @JvmField val onHeroClick: (Any?) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: three featured items and ten series give 11 rows; no featured items gives 10.
     */
    override fun getItemCount(): Int {
        return (if (items.isNotEmpty()) 1 else 0) + series.size
    }

    // 0 = hero banner (only when featured items exist), 1 = poster card, 2 = YouTube-style card
    override fun getItemViewType(position: Int): Int {
        // Only position 0 becomes the banner, and only when items is non-empty; youtubeMode
        // applies to every other row.
        return if (items.isEmpty() || position != 0) (if (youtubeMode) 2 else 1) else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_youtube_card, parent, false)
            // Before the list has been laid out its width is 0, so the screen width is used
            // instead.
            val rw = if (parent.width > 0) parent.width - parent.paddingLeft - parent.paddingRight else parent.context.resources.displayMetrics.widthPixels
            // Without a GridLayoutManager this falls back to 4 columns.
            val sc2 = (parent as? androidx.recyclerview.widget.RecyclerView)?.layoutManager?.let { it as? GridLayoutManager }?.spanCount ?: 4
            val dg = parent.context.resources.displayMetrics.density
            val gap2 = (10 * dg).toInt()
            // Example: width 1920, 4 spans and density 2 give 480 - 20 - 48 = 412 px, so the
            // thumbnail is 412 * 9 / 16 = 231 px tall.
            val cw2 = rw / sc2 - gap2 - (24 * dg).toInt()
            // If the computed width is not positive, the layout's own heights are kept.
            if (cw2 > 0) {
                // 16:9 thumbnail
                val ch2 = cw2 * 9 / 16
                v.findViewById<ImageView>(R.id.posterImage).layoutParams.height = ch2
                v.findViewById<TextView>(R.id.fallbackLetter).layoutParams.height = ch2
            }
            return PosterCardCompactHolder(v)
        }
        if (viewType == 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_poster_hero, parent, false)
            // Both banner callbacks forward to the same onHeroClick handler.
            return HeroBannerViewHolder(
                v,
                { movie -> onHeroClick(movie) },
                { episode -> onHeroClick(episode) }
            )
        }
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_poster, parent, false)
        val rw = if (parent.width > 0) parent.width - parent.paddingLeft - parent.paddingRight else parent.context.resources.displayMetrics.widthPixels
        // Poster mode assumes 6 columns when no grid span is available.
        val sc = (parent as? androidx.recyclerview.widget.RecyclerView)?.layoutManager?.let { it as? GridLayoutManager }?.spanCount ?: 6
        // Example: width 1920, 6 spans and density 2 give 320 - 16 = 304 px wide and 456 px tall.
        var cw = rw / sc - (8 * parent.context.resources.displayMetrics.density).toInt()
        if (cw > 0) {
            // 2:3 poster
            val ch = (cw * 1.5).toInt()
            v.findViewById<ImageView>(R.id.posterImage).layoutParams.height = ch
            v.findViewById<TextView>(R.id.fallbackLetter).layoutParams.height = ch
        }
        return PosterCardHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gopts = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL
        if (holder is HeroBannerViewHolder) {
            // The banner receives the whole featured list, not a single entry.
            holder.bindFeaturedItems(items)
        } else if (holder is PosterCardHolder) {
            // Undoes the banner offset, so series[0] sits at position 1 when the banner is shown.
            val seriesIdx = if (items.isNotEmpty()) position - 1 else position
            // Series entries must be non-null at bound positions, because !! throws otherwise.
            val serie = series[seriesIdx]!!
            holder.title.text = serie.name
            // Grid cells load the smaller poster size
            val posterUrl = serie.posterUrl?.replace("/t/p/w500/", "/t/p/w185/")
            val fb = holder.fallbackLetter
            val pt = holder.poster
            if (!posterUrl.isNullOrEmpty()) {
                pt.visibility = View.VISIBLE; fb.visibility = View.GONE
                Glide.with(pt.context).load(posterUrl).diskCacheStrategy(gopts).centerCrop().into(pt)
            } else {
                pt.visibility = View.GONE; fb.visibility = View.VISIBLE
                // An empty name shows "?".
                fb.text = serie.name.firstOrNull()?.toString()?.uppercase() ?: "?"
            }
            // Listeners are set on every bind because holders are recycled across series.
            holder.itemView.setOnFocusChangeListener(FocusListener(3, holder))
            holder.itemView.setOnClickListener(ItemClickListener(onItemClick, serie, 0))
        } else if (holder is PosterCardCompactHolder) {
            val seriesIdx = if (items.isNotEmpty()) position - 1 else position
            val serie = series[seriesIdx]!!
            holder.title.text = serie.name
            val sub = holder.subtitle
            sub.text = serie.plot ?: ""
            sub.visibility = if (!(serie.plot.isNullOrBlank())) View.VISIBLE else View.GONE
            // Unlike poster mode, the full-size URL is used unchanged.
            val posterUrl = serie.posterUrl
            val fb = holder.fallbackLetter
            val pt = holder.poster
            if (!posterUrl.isNullOrEmpty()) {
                pt.visibility = View.VISIBLE; fb.visibility = View.GONE
                Glide.with(pt.context).load(posterUrl).diskCacheStrategy(gopts).centerCrop().into(pt)
            } else {
                pt.visibility = View.GONE; fb.visibility = View.VISIBLE
                fb.text = serie.name.firstOrNull()?.toString()?.uppercase() ?: "?"
            }
            holder.itemView.setOnFocusChangeListener(FocusListener(4, holder))
            holder.itemView.setOnClickListener(ItemClickListener(onItemClick, serie, 1))
        }
    }
}
