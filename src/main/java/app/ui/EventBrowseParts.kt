/*
 * Pieces of the events screen. MenuAdapter draws the menu column from the activity's entries and
 * selected index, and sends clicks to EventActionListener. LeagueLoader fetches the leagues,
 * stores them on the activity, shows them in the second column and starts the first league's
 * fixtures. FixtureViewHolder resolves the fixture row's views. OpenChannelRequest fetches a
 * channel's stream and starts PlayerActivity with it.
 */
package app.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.pellanor.app.EventBrowseActivity
import com.pellanor.app.PlayerActivity
import com.pellanor.app.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiProvider

/** The events screen's first column: emoji and label of each menu entry; the chosen one is red. */
class MenuAdapter(private val activity: EventBrowseActivity) : RecyclerView.Adapter<DetailRowViewHolder>() {
    /**
     * The count reads activity.menuEntries on every call, so the adapter must be notified whenever
     * that list changes.
     */
    override fun getItemCount() = activity.menuEntries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailRowViewHolder {
        // Sizes scale with density. At density 2, padding is 20 px, the emoji gap is 16 px and the
        // corner radius is 12 px.
        val density = activity.resources.displayMetrics.density
        val row = LinearLayout(parent.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            val pad = (10 * density).toInt()
            setPadding(pad, pad, pad, pad)
            isFocusable = true; isClickable = true
            // Each row owns its own GradientDrawable, so the setColor call in onBindViewHolder
            // recolours only that row.
            background = GradientDrawable().apply { cornerRadius = 6 * density; setColor(Color.TRANSPARENT) }
        }
        val emoji = TextView(parent.context).apply { textSize = 14f; setPadding(0, 0, (8 * density).toInt(), 0) }
        val label = TextView(parent.context).apply { textSize = 13f; setTextColor(Color.WHITE) }
        row.addView(emoji); row.addView(label)
        return DetailRowViewHolder(row, emoji, label)
    }

    override fun onBindViewHolder(holder: DetailRowViewHolder, position: Int) {
        val entry = activity.menuEntries[position]
        // In this adapter, titleView holds the emoji and subtitleView holds the label.
        holder.titleView.text = entry.emoji
        holder.subtitleView.text = entry.label
        // Selection is read from activity.selectedMenuIndex at bind time, so a changed index shows
        // only after the rows are rebound.
        val selected = position == activity.selectedMenuIndex
        val bg = holder.root.background as GradientDrawable
        bg.setColor(if (selected) Color.parseColor("#E50914") else Color.TRANSPARENT)
        // The focus listener is replaced on every bind, so a recycled row never keeps the selected
        // flag of its previous position.
        holder.root.onFocusChangeListener = FocusHighlightListener3(selected, bg, 2)
        holder.root.setOnClickListener(EventActionListener(activity, position, 2))
    }
}

/** "Liga": the leagues fill the second column and the first league's fixtures load. */
class LeagueLoader(private val activity: EventBrowseActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Only the fetch runs on IO; the activity and views are updated back in the caller's
            // context.
            val leagues = withContext(Dispatchers.IO) { ApiProvider.api().getFootballLeagues() }
            activity.leagueOptions = leagues
            activity.contextList.adapter = EventListAdapter(activity, leagues, 2)
            // An empty result shows a message instead of fixtures. Otherwise the first league's
            // apiLeagueId is loaded.
            if (leagues.isEmpty()) activity.showEmptyMessage("No hay ligas") else activity.loadFixtures(leagueId = leagues[0].apiLeagueId)
        } catch (_: Exception) {
            activity.showEmptyMessage("Error al cargar ligas")
        }
    }
}

/** A fixture row (layout item_football_fixture). */
class FixtureViewHolder(val adapter: EventListAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup uses !!, so construction throws if the inflated view lacks any of these ids.
     */
    val dateView: TextView = view.findViewById(R.id.fixtureDate)!!
    val timeView: TextView = view.findViewById(R.id.fixtureTime)!!
    val homeTeam: TextView = view.findViewById(R.id.fixtureHomeTeam)!!
    val awayTeam: TextView = view.findViewById(R.id.fixtureAwayTeam)!!
    val scoreView: TextView = view.findViewById(R.id.fixtureScore)!!
    val statusView: TextView = view.findViewById(R.id.fixtureStatus)!!
    val homeLogo: ImageView = view.findViewById(R.id.fixtureHomeLogo)!!
    val awayLogo: ImageView = view.findViewById(R.id.fixtureAwayLogo)!!

    companion object { const val VIEW_TYPE = 0 }
}

/** Opens a match's channel full screen: its stream goes to PlayerActivity with the match as title. */
class OpenChannelRequest(private val activity: EventBrowseActivity, private val channelId: Int, private val title: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val stream = withContext(Dispatchers.IO) { ApiProvider.api().getChannelStream(channelId, 1) }
            val url = stream.streamUrl
            // An unsuccessful response or an empty URL shows a toast and starts nothing.
            if (!stream.success || url.isNullOrEmpty()) {
                Toast.makeText(activity, "No se pudo obtener el stream", Toast.LENGTH_SHORT).show()
                return
            }
            // The URL is decoded before it is passed on. stream_id defaults to 0 and stream_type
            // to "live" when the response leaves them null, and the current jwt travels with the
            // intent.
            activity.startActivity(Intent(activity, PlayerActivity::class.java).putExtra("url", StreamUrlDecoder.decode(url))
                .putExtra("title", title).putExtra("stream_id", stream.streamId ?: 0).putExtra("stream_type", stream.streamType ?: "live")
                .putExtra("jwt", ApiProvider.jwt).putExtra("api_base_url", "https://media-api.example"))
        } catch (e: Exception) {
            // The toast text comes from ApiProvider.errorMessage for the caught exception.
            Toast.makeText(activity, ApiProvider.errorMessage(e), Toast.LENGTH_SHORT).show()
        }
    }
}
