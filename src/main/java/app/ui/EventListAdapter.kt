/*
 * Supplies RecyclerView rows in one of four layouts set by the mode given at construction: date
 * rows, league headers mixed with fixtures, league tiles, or category rows with channel counts.
 * The first constructor serves EventBrowseActivity, and the second always uses mode 3 for
 * PhoneEventActivity; each binding path casts activity back to the type it needs. getItemViewType
 * separates headers from fixtures only in mode 1. onCreateViewHolder builds views in code for
 * modes 0, 2 and 3 and inflates layouts for mode 1, and onBindViewHolder then fills them.
 * Selection highlights and click listeners read state held by the activity, such as
 * selectedContextIndex and selectedCategoryId, each time a row is bound.
 */
package app.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.EventBrowseActivity
import com.pellanor.app.PhoneEventActivity
import com.pellanor.app.R
import com.pellanor.app.models.FootballDateItem
import com.pellanor.app.models.FootballFixtureItem
import com.pellanor.app.models.FootballLeagueGroup
import com.pellanor.app.models.FootballLeagueInfo
import com.pellanor.app.models.FootballLeagueOption
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EventListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val activity: Activity
    /**
     * Rows in adapter order: in mode 1 this is the flattened league-and-fixture list, and in other
     * modes it is the list exactly as passed in.
     */
    private val items: List<Any?>
    private val mode: Int // 0=dates, 1=fixtures, 2=leagues, 3=phone categories

    // EventBrowseActivity: dates, fixtures or leagues
    constructor(activity: EventBrowseActivity, items: List<Any?>, mode: Int) : super() {
        this.mode = mode
        this.activity = activity
        // Mode 1 receives FootballLeagueGroup objects and flattens them so each league comes right
        // before its fixtures. For example, two groups with 3 and 2 fixtures give 7 rows: league,
        // 3 fixtures, league, 2 fixtures. Any other element type makes the cast fail during
        // iteration.
        if (mode == 1) {
            val flat = mutableListOf<Any?>()
            @Suppress("UNCHECKED_CAST")
            (items as List<FootballLeagueGroup>).forEach { group ->
                flat.add(group.league); flat.addAll(group.fixtures)
            }
            this.items = flat
        } else {
            this.items = items
        }
    }

    // PhoneEventActivity: categories
    constructor(activity: PhoneEventActivity, items: ArrayList<Any?>) : super() {
        this.mode = 3
        this.activity = activity
        this.items = items
    }

    override fun getItemCount() = items.size

    /**
     * Only mode 1 uses two view types, 0 for league headers and 1 for fixtures. The other modes
     * keep the default type and are told apart by mode alone.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            1 -> if (items[position] is FootballLeagueInfo) 0 else 1
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            // The mode 0 row is built in code as a horizontal line holding the date title and the
            // weekday subtitle. Its 10dp padding is scaled by screen density, so a density of 2.0
            // gives 20 px.
            0 -> {
                val isTv = activity as EventBrowseActivity
                val density = isTv.resources.displayMetrics.density
                val layout = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = android.view.Gravity.CENTER_VERTICAL
                    val padding = (10 * density).toInt()
                    setPadding(padding, padding, padding, padding)
                    isFocusable = true; isClickable = true
                    // Each row gets its own GradientDrawable, so onBindViewHolder can recolour one
                    // row's background without touching the others.
                    background = GradientDrawable().apply { cornerRadius = 6 * density; setColor(Color.TRANSPARENT) }
                }
                val titleView = TextView(parent.context).apply {
                    textSize = 13f; setTextColor(Color.WHITE)
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = (8 * density).toInt() }
                }
                val subtitleView = TextView(parent.context).apply { textSize = 12f; setTextColor(Color.parseColor("#888888")) }
                layout.addView(titleView); layout.addView(subtitleView)
                DetailRowViewHolder(layout, titleView, subtitleView)
            }
            1 -> {
                if (viewType == 0) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_league_header, parent, false)
                    LeagueViewHolder(view)
                } else {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_football_fixture, parent, false)
                    FixtureViewHolder(this, view)
                }
            }
            // The mode 2 tile has 6dp padding at the sides and 8dp at top and bottom. It holds a
            // 22dp square icon and a label that takes the remaining width through weight 1 and
            // wraps to at most two lines.
            2 -> {
                val isTv = activity as EventBrowseActivity
                val density = isTv.resources.displayMetrics.density
                val layout = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = android.view.Gravity.CENTER_VERTICAL
                    val padding = (6 * density).toInt()
                    setPadding(padding, (8 * density).toInt(), padding, (8 * density).toInt())
                    isFocusable = true; isClickable = true
                    background = GradientDrawable().apply { cornerRadius = 6 * density; setColor(Color.TRANSPARENT) }
                }
                val icon = ImageView(parent.context).apply {
                    val iconSize = (22 * density).toInt()
                    layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply { marginEnd = (6 * density).toInt() }
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                val label = TextView(parent.context).apply {
                    textSize = 11f; setTextColor(Color.WHITE); maxLines = 2
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                }
                layout.addView(icon); layout.addView(label)
                TileViewHolder(layout, icon, label)
            }
            else -> {
                val isPhone = activity as PhoneEventActivity
                TextViewHolder(TextView(parent.context).apply {
                    setPadding(isPhone.dp(12), isPhone.dp(10), isPhone.dp(12), isPhone.dp(10))
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each category
                    // row spans the full list width.
                    textSize = 13f; layoutParams = RecyclerView.LayoutParams(-1, -2)
                }, 0)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // One disk cache strategy is shared by every Glide load below.
        val options = DiskCacheStrategy.ALL

        when (mode) {
            0 -> { // dates
                val dayHolder = holder as DetailRowViewHolder
                val dayItem = items[position] as FootballDateItem
                // Today and tomorrow use the same yyyy-MM-dd form as FootballDateItem.date, so
                // plain string equality picks the label. Tomorrow is now plus 86,400,000 ms, which
                // is 24 hours.
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 86400000))
                
                val dateParts = dayItem.date.split("-")
                // A yyyy-MM-dd value is shown as dd-MM. A value with fewer than three
                // dash-separated parts is shown unchanged.
                val formattedDate = if (dateParts.size >= 3) "${dateParts[2]}-${dateParts[1]}" else dayItem.date
                dayHolder.titleView.text = formattedDate

                val dayName = when {
                    dayItem.date == today -> "Hoy"
                    dayItem.date == tomorrow -> "mañana"
                    else -> try {
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekdayNames needs
                        // seven entries starting at Sunday. A parse failure or a bad index leaves
                        // the subtitle empty.
                        val cal = Calendar.getInstance(); cal.time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dayItem.date)!!
                        (activity as EventBrowseActivity).weekdayNames[cal.get(Calendar.DAY_OF_WEEK) - 1]
                    } catch (e: Exception) { "" }
                }
                dayHolder.subtitleView.text = dayName
                val isTv = activity as EventBrowseActivity
                // Selection is read from the activity at bind time, so the highlight only moves
                // when the row is rebound.
                val isSelected = position == isTv.selectedContextIndex
                val isToday = dayItem.date == today
                // This cast relies on the GradientDrawable that onCreateViewHolder sets as the
                // background in modes 0 and 2.
                val bg = dayHolder.root.background as GradientDrawable
                // Selected rows get a red fill with white text. Unselected rows stay transparent
                // and use red text only for today.
                if (isSelected) {
                    bg.setColor("#E50914".toColorInt()); dayHolder.titleView.setTextColor(Color.WHITE); dayHolder.subtitleView.setTextColor(Color.WHITE)
                } else {
                    bg.setColor(Color.TRANSPARENT)
                    dayHolder.titleView.setTextColor(if (isToday) "#E50914".toColorInt() else Color.WHITE)
                    dayHolder.subtitleView.setTextColor(if (isToday) "#E50914".toColorInt() else "#888888".toColorInt())
                }
                dayHolder.root.onFocusChangeListener = FocusHighlightListener3(isSelected, bg, 0)
                dayHolder.root.setOnClickListener(EventActionListener(isTv, position, 0))
            }
            1 -> { // fixtures
                // The holder type, which comes from getItemViewType, tells whether this position
                // holds a FootballLeagueInfo or a FootballFixtureItem.
                if (holder is LeagueViewHolder) {
                    val league = items[position] as FootballLeagueInfo
                    holder.name.text = league.name
                    val logo = league.logo
                    // A null or empty logo hides the image view instead of starting a load.
                    if (logo.isNullOrEmpty()) holder.logo.visibility = View.GONE else {
                        holder.logo.visibility = View.VISIBLE
                        Glide.with(holder.logo.context).load(league.logo).diskCacheStrategy(options).fitCenter().into(holder.logo)
                    }
                } else if (holder is FixtureViewHolder) {
                    val item = items[position] as FootballFixtureItem
                    holder.dateView.text = item.kickOffDate ?: ""
                    holder.timeView.text = item.kickOffTime
                    holder.homeTeam.text = item.homeTeam
                    holder.awayTeam.text = item.awayTeam

                    // isLive is checked before status, so a live fixture never shows FIN. Missing
                    // goals display as 0, giving "0 - 0".
                    if (item.isLive) {
                        holder.scoreView.text = "${item.homeGoals ?: 0} - ${item.awayGoals ?: 0}"
                        holder.scoreView.setTextColor("#FF1744".toColorInt())
                        holder.statusView.visibility = View.VISIBLE
                        // Elapsed minutes show with an apostrophe, so 67 becomes 67'. With no
                        // elapsed value the text is EN VIVO.
                        holder.statusView.text = item.elapsed?.let { "${it}'" } ?: "EN VIVO"
                        holder.statusView.setTextColor("#FF1744".toColorInt())
                        // Fades the status to 30% opacity over 500 ms and then back to full over
                        // another 500 ms, once per bind.
                        holder.statusView.animate().alpha(0.3f).setDuration(500).withEndAction { holder.statusView.animate().alpha(1f).setDuration(500).start() }.start()
                    } else if (item.status == "FT" || item.status == "AET" || item.status == "PEN") {
                        holder.scoreView.text = "${item.homeGoals ?: 0} - ${item.awayGoals ?: 0}"
                        holder.scoreView.setTextColor("#888888".toColorInt())
                        holder.statusView.visibility = View.VISIBLE; holder.statusView.text = "FIN"; holder.statusView.setTextColor("#888888".toColorInt())
                    } else {
                        holder.scoreView.text = "vs"; holder.scoreView.setTextColor("#CCCCCC".toColorInt())
                        holder.statusView.visibility = View.GONE
                    }
                    // Clearing the Glide request and the drawable keeps a recycled row from
                    // showing the previous fixture's logo or receiving a late load.
                    if (!item.homeLogo.isNullOrEmpty()) Glide.with(holder.homeLogo.context).load(item.homeLogo).diskCacheStrategy(options).fitCenter().into(holder.homeLogo) else { Glide.with(holder.homeLogo.context).clear(holder.homeLogo); holder.homeLogo.setImageDrawable(null) }
                    if (!item.awayLogo.isNullOrEmpty()) Glide.with(holder.awayLogo.context).load(item.awayLogo).diskCacheStrategy(options).fitCenter().into(holder.awayLogo) else { Glide.with(holder.awayLogo.context).clear(holder.awayLogo); holder.awayLogo.setImageDrawable(null) }
                    holder.itemView.isFocusable = true
                    holder.itemView.onFocusChangeListener = FocusStyleListener(9)
                    // The activity is reached through the adapter handed to FixtureViewHolder at
                    // creation, and the clicked fixture is passed on to DispatchClickListener.
                    holder.itemView.setOnClickListener(DispatchClickListener(holder.adapter.activity as EventBrowseActivity, 4, item))
                }
            }
            2 -> { // leagues
                val tileHolder = holder as TileViewHolder
                val league = items[position] as FootballLeagueOption
                tileHolder.label.text = league.name
                // Uses the same clearing as the team logos, so a tile without a logoUrl shows no
                // icon.
                if (!league.logoUrl.isNullOrEmpty()) Glide.with(tileHolder.icon.context).load(league.logoUrl).diskCacheStrategy(options).fitCenter().into(tileHolder.icon) else { Glide.with(tileHolder.icon.context).clear(tileHolder.icon); tileHolder.icon.setImageDrawable(null) }
                val isTv = activity as EventBrowseActivity
                // Uses the same selection check as mode 0 but changes only the background, leaving
                // the label colour as it was created.
                val isSelected = position == isTv.selectedContextIndex
                val bg = tileHolder.root.background as GradientDrawable
                bg.setColor(if (isSelected) "#E50914".toColorInt() else Color.TRANSPARENT)
                tileHolder.root.onFocusChangeListener = FocusHighlightListener3(isSelected, bg, 1)
                tileHolder.root.setOnClickListener(EventActionListener(isTv, position, 1))
            }
            else -> { // phone categories
                // Each category row is a Pair of a nullable Int id and a String label.
                val state = items[position] as Pair<*, *>
                val isPhone = activity as PhoneEventActivity
                val categoryId = state.first as Int?
                val label = state.second as String
                // A null id marks the all-channels row, which counts allChannels. Otherwise the
                // count comes from categoryCounts, or 0 when the id is absent, so a label News
                // with 12 becomes "News (12)".
                val count = if (categoryId == null) isPhone.allChannels.size else isPhone.categoryCounts[categoryId] ?: 0
                val selected = categoryId == isPhone.selectedCategoryId
                (holder.itemView as TextView).text = "$label ($count)"
                (holder.itemView as TextView).setTextColor(if (selected) "#E50914".toColorInt() else Color.WHITE)
                holder.itemView.setOnClickListener(ViewClickListener(isPhone, categoryId, this, label))
            }
        }
    }
}
