/*
 * Shows one kind of catalog entry per adapter (episode rows, channel cards, course cards, series
 * cards or landscape cards) in a RecyclerView. The layout and binding branch are chosen by the
 * viewType fixed at construction, so every row in one adapter shares a layout. onCreateViewHolder
 * builds rows either in code or by inflating XML, and onBindViewHolder casts each item and its
 * holder to the matching types before filling them. Clicks pass the bound item to the shared
 * listener. Items and viewType must agree, or the casts in binding throw.
 */
package app.ui

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.EpisodeCardHolder
import app.ui2.LandscapeCardHolder
import app.ui2.LandscapeCardHolder3
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.R
import com.pellanor.app.models.Episode
import com.pellanor.app.models.LearningCourseCard
import com.pellanor.app.models.LearningCourseEpisode
import com.pellanor.app.models.LearningSeriesEpisode
import com.pellanor.app.models.NinosItem
import com.pellanor.app.models.SeriesItem

/**
 * The items list is used as given, so setItems changes the caller's list too when the primary
 * constructor is used. The viewType parameter, not RecyclerView's per-position type, picks both
 * the holder built and the binding branch.
 */
class CatalogAdapter(
    @JvmField val items: MutableList<Any>,
    @JvmField val listener: ((Any) -> Unit)?,
    private val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with an empty list; rows appear only after setItems.
     */
    constructor(onItemClick: (Any) -> Unit, viewType: Int) : this(mutableListOf(), onItemClick, viewType)

    /** The forms the learning screens use: YouTube channels (type 1), courses (3), series cards (4). */
    constructor(channels: Iterable<Channel2>, onChannelClick: (Channel2) -> Unit) : this(channels.toMutableList(), { onChannelClick(it as Channel2) }, 1)
    /**
     * toMutableList gives the adapter its own copy. The wrapped listener casts back to
     * LearningCourseCard, so any other item type reaching a click throws ClassCastException.
     */
    constructor(courses: Collection<LearningCourseCard>, onCourseClick: (LearningCourseCard) -> Unit) : this(courses.toMutableList(), { onCourseClick(it as LearningCourseCard) }, 3)
    /**
     * Copies the series list and fixes viewType 4. The listener casts every clicked item to
     * SeriesItem.
     */
    constructor(items: List<SeriesItem>, onSeriesClick: (SeriesItem) -> Unit) : this(items.toMutableList(), { onSeriesClick(it as SeriesItem) }, 4)

    /**
     * Clears before adding and then redraws every row, because notifyDataSetChanged carries no
     * per-item change information.
     */
    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The type argument is ignored; the branch follows the adapter's own viewType. Codes 0 to 7
     * have explicit branches, and any other value falls to LandscapeCardHolder3.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                // ── LearningSeriesEpisode: diseño compacto inline ──
                val context = parent.context
                // Converts dp to pixels; with density 2.0, 16 dp padding becomes 32 px.
                val density = context.resources.displayMetrics.density
                val container = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    // The toInt conversions truncate, so at density 1.5, 12 dp gives 18 px while
                    // 16 dp gives 24 px.
                    val padH = (16 * density).toInt(); val padV = (12 * density).toInt()
                    setPadding(padH, padV, padH, padV)
                    isFocusable = true; isClickable = true
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        // bottomMargin copies the top margin that was just computed, giving equal
                        // spacing above and below each row.
                        topMargin = (2 * density).toInt(); bottomMargin = topMargin
                    }
                    // The radius is cut to whole pixels before it becomes a float; at density 1.5
                    // that is 12.0.
                    background = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = (8 * density).toInt().toFloat(); setColor(Color.parseColor("#1A1A1A")) }
                }
                val numberTv = TextView(context).apply {
                    textSize = 14f; setTextColor(Color.parseColor("#FFD54F")); typeface = Typeface.DEFAULT_BOLD; gravity = Gravity.CENTER
                    // A fixed 60 dp width keeps the S00E00 labels aligned in one column across
                    // rows.
                    layoutParams = LinearLayout.LayoutParams((60 * density).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                val titleTv = TextView(context).apply {
                    textSize = 14f; setTextColor(Color.WHITE); maxLines = 1; ellipsize = TextUtils.TruncateAt.END
                    // Width 0 with weight 1 gives the title whatever space the number and duration
                    // leave. One line, cut with an ellipsis at the end.
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                        marginStart = (12 * density).toInt(); marginEnd = (12 * density).toInt()
                    }
                }
                val durationTv = TextView(context).apply {
                    textSize = 12f; setTextColor(Color.parseColor("#888888"))
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                container.addView(numberTv); container.addView(titleTv); container.addView(durationTv)
                // Focus changes are handed to FocusHighlightListener together with the density
                // used for these dimensions.
                container.onFocusChangeListener = FocusHighlightListener(density)
                // The holder keeps direct references to the three text views, so binding needs no
                // lookups.
                return LearningSeriesEpisodeHolder(container, numberTv, titleTv, durationTv)
            }
            1 -> {
                // ── Channel2 (Canales): Tarjeta YouTube con subtítulo gris ──
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_youtube_card, parent, false)
                // Calcular spanCount dinámico igual que SeriesCardViewHolder2
                val screenWidth = if (parent.width > 0) parent.width - parent.paddingLeft - parent.paddingRight
                    else parent.context.resources.displayMetrics.widthPixels
                // The safe cast yields null when the parent is not a RecyclerView, and the span
                // count then falls back to the default.
                val rv = parent as? androidx.recyclerview.widget.RecyclerView
                // The span count comes only from a GridLayoutManager; any other manager, or none,
                // gives 4.
                val spanCount = (rv?.layoutManager as? androidx.recyclerview.widget.GridLayoutManager)?.spanCount ?: 4
                val context = parent.context
                val density = context.resources.displayMetrics.density
                // Card width is one span minus 24 dp and 10 dp of spacing. For example, 1920 px
                // wide, 4 spans and density 2 give 480 - 48 - 20 = 412 px, so the image height is
                // 412 * 9 / 16 = 231 px.
                val cardWidth = (screenWidth / spanCount) - (24 * density).toInt() - (10 * density).toInt()
                // On narrow parents the result can be zero or negative; the heights from the
                // layout file are then kept.
                if (cardWidth > 0) {
                    val poster = view.findViewById<ImageView>(R.id.posterImage)
                    val fb = view.findViewById<TextView>(R.id.fallbackLetter)
                    // Poster and fallback letter get the same 16:9 height, so cards stay the same
                    // size whichever one is shown.
                    poster.layoutParams.height = cardWidth * 9 / 16
                    fb.layoutParams.height = cardWidth * 9 / 16
                }
                // The color is given as ARGB with full alpha.
                view.findViewById<TextView>(R.id.subtitleText).setTextColor(android.graphics.Color.parseColor("#FFB0B8C4"))
                return CardViewHolder(view)
            }
            2 -> {
                // ── LearningCourseEpisode: fila compacta inline ──
                val context = parent.context
                val density = context.resources.displayMetrics.density
                val container = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    // Padding is 14 dp on all four sides.
                    setPadding((14 * density).toInt(), (14 * density).toInt(), (14 * density).toInt(), (14 * density).toInt())
                    isClickable = true
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = (3 * density).toInt(); bottomMargin = topMargin
                    }
                    // The drawable keeps its default shape; only the radius and fill are set.
                    background = GradientDrawable().apply { cornerRadius = (8 * density).toInt().toFloat(); setColor(Color.parseColor("#1A1A1A")) }
                }
                val numberTv = TextView(context).apply {
                    textSize = 14f; setTextColor(Color.parseColor("#FFD54F")); typeface = Typeface.DEFAULT_BOLD; gravity = Gravity.CENTER
                    // This column is 48 dp, narrower than the 60 dp in types 0 and 5, since
                    // L-numbers are shorter.
                    layoutParams = LinearLayout.LayoutParams((48 * density).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                val titleTv = TextView(context).apply {
                    // Titles wrap to at most two lines before they are cut.
                    textSize = 14f; setTextColor(Color.WHITE); maxLines = 2; ellipsize = TextUtils.TruncateAt.END
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                        marginStart = (10 * density).toInt(); marginEnd = (10 * density).toInt()
                    }
                }
                // No layoutParams are set, so LinearLayout gives this view its default
                // wrap-content size when it is added.
                val durationTv = TextView(context).apply {
                    textSize = 12f; setTextColor(Color.parseColor("#888888"))
                }
                container.addView(numberTv); container.addView(titleTv); container.addView(durationTv)
                return LearningCourseEpisodeHolder(container, numberTv, titleTv, durationTv)
            }
            3 -> {
                // ── LearningCourseCard: tarjeta con imagen ──
                val context = parent.context
                val density = context.resources.displayMetrics.density
                val container = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = (6 * density).toInt(); bottomMargin = topMargin
                    }
                    // The radius is cut to whole pixels before it becomes a float.
                    background = GradientDrawable().apply { cornerRadius = (10 * density).toInt().toFloat(); setColor(Color.parseColor("#151515")) }
                    // Clips the poster to the rounded background, so image corners follow the
                    // card's radius.
                    clipToOutline = true
                }
                val posterIv = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // Height starts at 0; binding sets the real 16:9 height once the view width is
                    // known.
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                    setBackgroundColor(Color.parseColor("#1A2332"))
                }
                val titleTv = TextView(context).apply {
                    textSize = 16f; setTextColor(Color.WHITE); typeface = Typeface.DEFAULT_BOLD
                    maxLines = 1; ellipsize = TextUtils.TruncateAt.END
                    setPadding((14 * density).toInt(), (12 * density).toInt(), (14 * density).toInt(), (2 * density).toInt())
                }
                val descTv = TextView(context).apply {
                    textSize = 12f; setTextColor(Color.parseColor("#AAAAAA")); maxLines = 2; ellipsize = TextUtils.TruncateAt.END
                    // No top padding (0 dp), so the description sits right under the title's 2 dp
                    // bottom padding.
                    setPadding((14 * density).toInt(), (0 * density).toInt(), (14 * density).toInt(), (14 * density).toInt())
                }
                container.addView(posterIv); container.addView(titleTv); container.addView(descTv)
                return LearningCourseCardHolder(container, posterIv, titleTv, descTv)
            }
            4 -> {
                // ── Series → SeriesCardViewHolder2 ──
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_youtube_card, parent, false)
                // Calcular spanCount
                val screenWidth = if (parent.width > 0) parent.width - parent.paddingLeft - parent.paddingRight
                                  else parent.context.resources.displayMetrics.widthPixels
                val rv = parent as? androidx.recyclerview.widget.RecyclerView
                // Falls back to 2 spans here, unlike the 4 used for channel cards, so series cards
                // default to larger.
                val spanCount = (rv?.layoutManager as? androidx.recyclerview.widget.GridLayoutManager)?.spanCount ?: 2
                val context = parent.context
                val density = context.resources.displayMetrics.density
                // Same arithmetic as channel cards: 1080 px, 2 spans and density 3 give 540 - 72 -
                // 30 = 438 px, with an image height of 246 px.
                val cardWidth = (screenWidth / spanCount) - (24 * density).toInt() - (10 * density).toInt()
                if (cardWidth > 0) {
                    val poster = view.findViewById<ImageView>(R.id.posterImage)
                    val fb = view.findViewById<TextView>(R.id.fallbackLetter)
                    poster.layoutParams.height = cardWidth * 9 / 16
                    fb.layoutParams.height = cardWidth * 9 / 16
                }
                return SeriesCardViewHolder2(view)
            }
            5 -> {
                // ── SeriesEpisode ──
                val context = parent.context
                val density = context.resources.displayMetrics.density
                // Matches the type 0 row except for 14 dp padding, 3 dp margins, two-line titles
                // and no focus listener.
                val container = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding((14 * density).toInt(), (14 * density).toInt(), (14 * density).toInt(), (14 * density).toInt())
                    isClickable = true
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = (3 * density).toInt(); bottomMargin = topMargin
                    }
                    background = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = (8 * density).toInt().toFloat(); setColor(Color.parseColor("#1A1A1A")) }
                }
                val numberTv = TextView(context).apply {
                    textSize = 14f; setTextColor(Color.parseColor("#FFD54F")); typeface = Typeface.DEFAULT_BOLD; gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams((60 * density).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                val titleTv = TextView(context).apply {
                    textSize = 14f; setTextColor(Color.WHITE); maxLines = 2; ellipsize = TextUtils.TruncateAt.END
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                        marginStart = (10 * density).toInt(); marginEnd = (10 * density).toInt()
                    }
                }
                val durationTv = TextView(context).apply {
                    textSize = 12f; setTextColor(Color.parseColor("#888888"))
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                container.addView(numberTv); container.addView(titleTv); container.addView(durationTv)
                return SeriesEpisodeCardHolder(container, numberTv, titleTv, durationTv)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_landscape_card, parent, false)
                // The holder gets this adapter so its click handler can reach listener during
                // binding.
                return LandscapeCardHolder(this@CatalogAdapter, view)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_episode, parent, false)
                return EpisodeCardHolder(this@CatalogAdapter, view)
            }
            else -> {
                // Every unmatched viewType uses the landscape layout with LandscapeCardHolder3.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_landscape_card, parent, false)
                return LandscapeCardHolder3(this@CatalogAdapter, view)
            }
        }
    }

    /**
     * Each branch casts both the holder and items[position]; a mismatch between viewType and item
     * class throws ClassCastException. Click and focus listeners are set on every bind, so a
     * recycled view always reports the item it now shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Disk caching for Glide is applied in branches 1, 3, 4 and 7; the landscape branches load
        // without it.
        val requestOptions = DiskCacheStrategy.ALL
        when (viewType) {
            0 -> {
                val h = holder as LearningSeriesEpisodeHolder
                val item = items[position] as LearningSeriesEpisode
                // Zero-pads season and episode to two digits: season 1, episode 3 gives "S01E03".
                h.numberText.text = String.format("S%02dE%02d", item.season, item.episode)
                // Null or blank titles fall back to "Episodio" plus the episode number.
                h.titleText.text = item.title?.takeIf { !it.isBlank() } ?: "Episodio ${item.episode}"
                // Precise seconds win; otherwise duration is read as minutes and multiplied by 60,
                // and 0 when both are null. durationSeconds 125 gives "2:05 min"; duration 45
                // alone gives 2700 s, shown as "45:00 min".
                val secs = item.durationSeconds?.toInt() ?: (item.duration?.toInt() ?: 0) * 60
                // Zero or negative lengths leave the text empty rather than showing "0:00".
                h.durationText.text = if (secs > 0) String.format("%d:%02d min", secs / 60, secs % 60) else ""
                h.itemView.setOnClickListener { listener?.invoke(item) }
            }
            1 -> {
                val h = holder as CardViewHolder
                val item = items[position] as Channel2
                h.titleText.text = item.name
                // Subtítulo: número de videos
                h.subtitleText.text = if (item.videoCount == 1) "1 video" else "${item.videoCount} videos"
                h.subtitleText.visibility = View.VISIBLE
                // Imagen: usar thumbnailUrl; si vacía, letra
                val thumbUrl = item.thumbnailUrl
                // A null or blank URL skips Glide and shows the initial letter instead.
                if (thumbUrl != null && !thumbUrl.isBlank()) {
                    h.posterImage.visibility = View.VISIBLE
                    h.fallbackLetter.visibility = View.GONE
                    Glide.with(h.posterImage.context)
                        .load(thumbUrl)
                        .diskCacheStrategy(requestOptions)
                        .centerCrop()
                        .into(h.posterImage)
                } else {
                    h.posterImage.visibility = View.GONE
                    h.fallbackLetter.visibility = View.VISIBLE
                    // First character upper-cased: "news" gives "N"; an empty name shows "?".
                    h.fallbackLetter.text = item.name.firstOrNull()?.toString()?.uppercase() ?: "?"
                }
                h.itemView.setOnClickListener { listener?.invoke(item) }
                // The overlay and fallback background are looked up on every focus change; a
                // missing view is skipped by the null checks.
                h.itemView.setOnFocusChangeListener { v, hasFocus ->
                    h.itemView.findViewById<View>(R.id.cardOverlay)?.visibility = if (hasFocus) View.VISIBLE else View.GONE
                    val fl = v.findViewById<View>(R.id.fallbackLetter)
                    if (fl != null) fl.setBackgroundColor(if (hasFocus) android.graphics.Color.parseColor("#255583") else android.graphics.Color.parseColor("#FF222222"))
                    // Animación de escala
                    v.animate().scaleX(if (hasFocus) 1.05f else 1.0f).scaleY(if (hasFocus) 1.05f else 1.0f).setDuration(150).start()
                }
            }
            2 -> {
                val h = holder as LearningCourseEpisodeHolder
                val item = items[position] as LearningCourseEpisode
                // Prefixes the episode number with L: episode 7 shows "L7".
                h.numberText.text = "L${item.episodeNumber}"
                h.titleText.text = item.title
                h.durationText.text = item.durationSeconds?.let { secs ->
                    val mins = secs.toInt() / 60; val s = secs.toInt() % 60
                    // One hour or more switches to hours and minutes: 4500 s gives 75 min, shown
                    // as "1h 15m", while 125 s shows "2:05". Seconds are dropped in the hour form.
                    if (mins >= 60) "${mins / 60}h ${mins % 60}m" else "$mins:${s.toString().padStart(2, '0')}"
                } ?: ""
                // Toda la fila es clickeable
                h.container.setOnClickListener { listener?.invoke(item) }
            }
            3 -> {
                val h = holder as LearningCourseCardHolder
                val course = items[position] as LearningCourseCard
                h.titleText.text = course.title
                // Null fields are dropped before joining, so only present parts get the " · "
                // separator.
                val parts = listOfNotNull(
                    course.instructorName,
                    course.category,
                    course.description
                )
                val desc = parts.joinToString(" · ")
                // When every part is null, the joined text is empty and the placeholder is shown.
                h.descText.text = if (desc.isBlank()) "Sin descripción" else desc
                // Imagen de fondo: backdrop > poster
                val bgUrl = course.backdropUrl?.takeIf { !it.isBlank() } ?: course.posterUrl
                val iv = h.posterImage
                if (bgUrl != null && !bgUrl.isBlank()) {
                    Glide.with(iv.context).load(bgUrl).diskCacheStrategy(requestOptions).centerCrop().into(iv)
                } else {
                    // Clears the image so a recycled card does not keep the previous course's
                    // picture.
                    iv.setImageDrawable(null)
                }
                // Deferred until after layout, so iv.width is measured. Before layout it is 0 and
                // the display width is used; a width of 1080 px gives a height of 607 px.
                iv.post {
                    val metrics = iv.context.resources.displayMetrics
                    val screenWidth = metrics.widthPixels
                    val containerWidth = iv.width
                    val posterRes = if (containerWidth > 0) containerWidth else screenWidth
                    iv.layoutParams.height = posterRes * 9 / 16; iv.requestLayout()
                }
                // Click on the whole card
                h.container.setOnClickListener { listener?.invoke(course) }
            }
            4 -> {
                val h = holder as SeriesCardViewHolder2
                val item = items[position] as SeriesItem
                h.titleText.text = item.name
                // A null plot sets empty text, and the view is hidden whenever the plot is null or
                // blank.
                h.subtitleText.text = item.plot ?: ""
                h.subtitleText.visibility = if (item.plot.isNullOrBlank()) View.GONE else View.VISIBLE
                val poster = item.posterUrl
                val fallback = h.fallbackLetter
                // Only null or empty counts as missing here; a blank URL still goes to Glide.
                if (!poster.isNullOrEmpty()) {
                    h.posterImage.visibility = View.VISIBLE
                    fallback.visibility = View.GONE
                    Glide.with(h.posterImage.context).load(poster).diskCacheStrategy(requestOptions).centerCrop().into(h.posterImage)
                } else {
                    h.posterImage.visibility = View.GONE
                    fallback.visibility = View.VISIBLE
                    fallback.text = item.name.firstOrNull()?.toString()?.uppercase() ?: "?"
                }
                h.itemView.setOnClickListener { listener?.invoke(item) }
            }
            5 -> {
                val h = holder as SeriesEpisodeCardHolder
                val item = items[position] as LearningSeriesEpisode
                h.numberText.text = String.format("S%02dE%02d", item.season, item.episode)
                // Only a null title falls back; an empty or blank title is shown as it is.
                h.titleText.text = item.title ?: "Episodio ${item.episode}"
                // Duration is shown as whole minutes with no conversion: 45 gives "45min"; zero,
                // negative or null show nothing.
                h.durationText.text = item.duration?.let { if (it.toInt() > 0) "${it}min" else "" } ?: ""
                h.container.setOnClickListener { listener?.invoke(item) }
            }
            6 -> {
                val h = holder as LandscapeCardHolder
                val item = items[position] as NinosItem
                h.titleText.text = item.name

                // Tries the backdrop first, then the poster; with neither, the name's initial is
                // shown.
                val backdrop = item.backdropUrl
                if (backdrop != null && !backdrop.isBlank()) {
                    h.image.visibility = View.VISIBLE
                    h.fallbackText.visibility = View.GONE
                    Glide.with(h.itemView.context).load(backdrop).centerCrop().into(h.image)
                } else {
                    val poster = item.posterUrl
                    if (poster != null && !poster.isBlank()) {
                        h.image.visibility = View.VISIBLE
                        h.fallbackText.visibility = View.GONE
                        Glide.with(h.itemView.context).load(poster).centerCrop().into(h.image)
                    } else {
                        h.image.visibility = View.GONE
                        h.fallbackText.visibility = View.VISIBLE
                        h.fallbackText.text = item.name.firstOrNull()?.toString()?.uppercase() ?: "?"
                    }
                }

                // Only positive ratings appear; null or 0.0 hides the label.
                if (item.rating != null && item.rating!! > 0.0) {
                    h.ratingText.visibility = View.VISIBLE
                    // One decimal place in the default locale: 7.46 shows "7.5".
                    h.ratingText.text = String.format("%.1f", item.rating)
                } else {
                    h.ratingText.visibility = View.GONE
                }

                // Focus is marked by a white border drawn as the card's foreground and removed
                // when focus leaves.
                h.itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) h.itemView.foreground = h.itemView.context.getDrawable(R.drawable.focus_border_white)
                    else h.itemView.foreground = null
                }

                h.itemView.setOnClickListener {
                    // Reaches the listener through the holder's adapter reference.
                    h.adapter.listener?.invoke(item)
                }
            }
            7 -> {
                val h = holder as EpisodeCardHolder
                val episode = items[position] as Episode
                // Season and episode are not padded here: season 1, episode 4 shows "T1:E4".
                h.numberText.text = "T${episode.seasonNumber}:E${episode.episodeNumber}"
                h.titleText.text = episode.title ?: "Episodio ${episode.episodeNumber}"

                // Synopsis
                val synopsis = episode.plot?.takeIf { !it.isBlank() }
                if (synopsis != null) {
                    h.synopsisText.text = synopsis
                    h.synopsisText.visibility = View.VISIBLE
                } else {
                    h.synopsisText.visibility = View.GONE
                }

                // Duration
                if (episode.duration != null && episode.duration!! > 0) {
                    // Duration is read as seconds and cut to whole minutes: 5400 gives "1h 30m",
                    // 1500 gives "25 min", and anything under 60 shows "0 min".
                    val mins = episode.duration!! / 60
                    val hours = mins / 60
                    val remainingMins = mins % 60
                    val durationStr = if (hours > 0) "${hours}h ${remainingMins}m" else "$remainingMins min"
                    h.durationText.text = durationStr
                    h.durationText.visibility = View.VISIBLE
                } else {
                    h.durationText.visibility = View.GONE
                }

                // Thumbnail
                val posterUrl = episode.posterUrl
                // Without a URL the image is cleared so the recycled view does not keep an old
                // thumbnail.
                if (!posterUrl.isNullOrBlank()) {
                    Glide.with(h.thumbnail.context).load(posterUrl).diskCacheStrategy(requestOptions).centerCrop().into(h.thumbnail)
                } else {
                    h.thumbnail.setImageDrawable(null)
                }

                // Focus listener
                h.itemView.setOnFocusChangeListener { v, hasFocus ->
                    v.findViewById<View>(R.id.focusOverlay)?.visibility =
                        if (hasFocus) View.VISIBLE else View.GONE
                    // ContextCompat loads the border drawable; the overlay above is skipped if the
                    // layout lacks it.
                    v.foreground = if (hasFocus)
                        androidx.core.content.ContextCompat.getDrawable(v.context, R.drawable.focus_border_white)
                    else null
                }

                // Click
                h.itemView.setOnClickListener {
                    // Passes the Episode object itself, not its id.
                    h.adapter.listener?.invoke(episode)
                }
            }
            else -> {
                val h = holder as LandscapeCardHolder3
                val item = items[position] as NinosItem
                // Same fallback chain as branch 6, using LandscapeCardHolder3's own view fields.
                h.cardTitle.text = item.name

                val backdrop = item.backdropUrl
                if (backdrop != null && !backdrop.isBlank()) {
                    h.cardImage.visibility = View.VISIBLE
                    h.cardFallback.visibility = View.GONE
                    Glide.with(h.itemView.context).load(backdrop).centerCrop().into(h.cardImage)
                } else {
                    val poster = item.posterUrl
                    if (poster != null && !poster.isBlank()) {
                        h.cardImage.visibility = View.VISIBLE
                        h.cardFallback.visibility = View.GONE
                        Glide.with(h.itemView.context).load(poster).centerCrop().into(h.cardImage)
                    } else {
                        h.cardImage.visibility = View.GONE
                        h.cardFallback.visibility = View.VISIBLE
                        h.cardFallback.text = item.name.firstOrNull()?.toString()?.uppercase() ?: "?"
                    }
                }

                // Ratings show only when positive, with one decimal in the default locale.
                if (item.rating != null && item.rating!! > 0.0) {
                    h.cardRating.visibility = View.VISIBLE
                    h.cardRating.text = String.format("%.1f", item.rating)
                } else {
                    h.cardRating.visibility = View.GONE
                }

                // The border is set as the foreground on focus and cleared when focus leaves.
                h.itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) h.itemView.foreground = h.itemView.context.getDrawable(R.drawable.focus_border_white)
                    else h.itemView.foreground = null
                }

                h.itemView.setOnClickListener {
                    // The click goes through the adapter reference held by LandscapeCardHolder3.
                    h.adapter.listener?.invoke(item)
                }
            }
        }
    }

}
