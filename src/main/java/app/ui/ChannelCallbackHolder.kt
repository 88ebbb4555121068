/*
 * Search results are flattened into one mixed list of header strings and result objects. onResults
 * rebuilds that list, getItemViewType picks the type by whether a row is a String, and
 * onBindViewHolder branches on the holder class to fill either a header or a card.
 */
package app.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.SeriesCardViewHolder
import com.bumptech.glide.Glide
import com.pellanor.app.R
import com.pellanor.app.models.Channel
import com.pellanor.app.models.SearchResponse
import com.pellanor.app.models.SeriesItem

/**
 * The phone search's results: a header (view type 0, the whole row) before each group of channels,
 * movies and series, then one card per result (view type 1); a click hands the channel or the typed
 * title to onClick.
 */
class ChannelCallbackHolder(private val onClick: (Any) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows appear in display order: String headers mixed with Channel or SeriesItem results. Only
     * headers may be Strings, because the view type depends on that.
     */
    private val rows = ArrayList<Any>()

    fun onResults(response: SearchResponse) {
        rows.clear()
        response.channels?.takeIf { it.isNotEmpty() }?.let { rows.add("Canales"); rows.addAll(it) }
        // A null or empty group adds neither a header nor rows. Movies and series are copied with
        // their type set. Example: 2 channels, no movies and 1 series give ["Canales", c1, c2,
        // "Series", s1], which is 5 items.
        response.movies?.takeIf { it.isNotEmpty() }?.let { rows.add("Películas"); rows.addAll(it.map { m -> m.copy(type = "movie") }) }
        response.series?.takeIf { it.isNotEmpty() }?.let { rows.add("Series"); rows.addAll(it.map { s -> s.copy(type = "series") }) }
        // The whole list is replaced, so a full refresh is signalled.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position] is String) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            // -1 is opaque white (0xFFFFFFFF).
            setTextColor(-1); textSize = 18f; setPadding(16, 24, 16, 8)
        }) {}
        else SeriesCardViewHolder(android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_phone_card, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        // Any holder that is not a card was built for view type 0, so its row is a header String.
        if (holder !is SeriesCardViewHolder) {
            (holder.itemView as TextView).text = row as String
            return
        }
        val name = if (row is Channel) row.name else (row as SeriesItem).name
        // Channels use their logo. Series items use the poster, falling back to the backdrop when
        // the poster is null.
        val image = if (row is Channel) row.logoUrl else (row as SeriesItem).posterUrl ?: row.backdropUrl
        holder.titleText.text = name
        holder.fallbackText.text = name
        // Both visibilities are set on every bind because holders are recycled. With no image, the
        // name text stands in for the picture.
        holder.fallbackText.visibility = if (image.isNullOrEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        holder.cardImage.visibility = if (image.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        if (!image.isNullOrEmpty()) Glide.with(holder.cardImage).load(image).into(holder.cardImage)
        holder.itemView.setOnClickListener { onClick(row) }
    }
}
