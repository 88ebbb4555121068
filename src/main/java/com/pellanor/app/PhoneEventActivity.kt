package com.pellanor.app

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DispatchClickListener
import app.ui.FavoritesManager
import app.ui.PhoneEventActions
import app.ui.PhoneEventClickListener
import app.ui.PlaybackTracker
import app.ui.PlayerEventListener
import app.ui.SearchEditorActionListener
import app.ui.StreamUrlDecoder
import app.ui2.EventChannelAdapter
import com.pellanor.app.models.Channel
import com.pellanor.app.models.ChannelCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider

/**
 * Phone events: the channels of the event categories (names with "EVENTO"), filtered by category chips
 * and a search field; a tap plays the channel inline, "Pantalla completa" hands it to PlayerActivity,
 * the heart toggles the favourite.
 */
class PhoneEventActivity : Activity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    @JvmField val scope = CoroutineScope(Dispatchers.Main)
    @JvmField var allChannels: List<Channel> = emptyList()
    @JvmField var categories: List<ChannelCategory> = emptyList()
    @JvmField var categoryCounts: Map<Int, Int> = emptyMap()
    @JvmField var selectedCategoryId: Int? = null
    /** Favourite channel ids. */
    @JvmField var selectedIds: Set<Int> = emptySet()
    @JvmField var eventAdapter: EventChannelAdapter? = null
    @JvmField var headerTitle: TextView? = null
    @JvmField var loadingView: View? = null
    @JvmField var errorView: View? = null
    @JvmField var player: ExoPlayer? = null
    @JvmField var currentChannel: Channel? = null
    /** The playing stream: its URL (empty while none), id and type, as PlayerActivity takes them. */
    @JvmField var lastQuery = ""
    @JvmField var playbackStatus = 0
    @JvmField var streamKey = ""
    @JvmField val retryController = PlaybackTracker()
    lateinit var searchInput: EditText
    lateinit var chipBar: LinearLayout
    lateinit var playerContainer: View
    lateinit var listSpinner: View
    lateinit var emptyText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_event)
        headerTitle = findViewById(R.id.headerTitle)
        searchInput = findViewById<EditText>(R.id.searchInput)!!
        chipBar = findViewById<LinearLayout>(R.id.categoryChips)!!
        playerContainer = findViewById<View>(R.id.playerContainer)!!
        loadingView = findViewById(R.id.playerLoading)
        errorView = findViewById(R.id.playerError)
        listSpinner = findViewById<View>(R.id.loadingSpinner)!!
        emptyText = findViewById<TextView>(R.id.emptyText)!!
        findViewById<View>(R.id.btnBack)!!.setOnClickListener(PhoneEventClickListener(this, 2))
        findViewById<View>(R.id.btnSearch)!!.setOnClickListener(PhoneEventClickListener(this, 1))
        findViewById<View>(R.id.btnFullscreen)!!.setOnClickListener(PhoneEventClickListener(this, 0))
        searchInput.setOnEditorActionListener(SearchEditorActionListener(this, 1))

        val exo = ExoPlayer.Builder(this).build()
        exo.addListener(PlayerEventListener(this))
        findViewById<PlayerView>(R.id.playerView)!!.player = exo
        player = exo

        val adapter = EventChannelAdapter(PhoneEventActions(this, 0), PhoneEventActions(this, 1))
        eventAdapter = adapter
        val list = findViewById<RecyclerView>(R.id.eventList)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        scope.launch { loadEvents() }
    }

    fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /** The event categories, their channels and the favourite ids. */
    suspend fun loadEvents() {
        try {
            val api = ApiProvider.api()
            categories = withContext(Dispatchers.IO) { api.getChannelCategories(0) }.filter { it.name.contains("EVENTO", true) }
            allChannels = categories.flatMap { c -> withContext(Dispatchers.IO) { api.getChannels(page = 1, limit = 200, lastChannelId = c.id) }.data }
            categoryCounts = allChannels.groupingBy { it.category?.id ?: 0 }.eachCount()
            FavoritesManager.loadFavoriteChannelIds()
            selectedIds = FavoritesManager.favoriteChannelIds.toSet()
            eventAdapter?.favoriteIds = selectedIds
            buildCategoryChips()
            applyFilters()
        } catch (e: Exception) {
            emptyText.text = "No se pudieron cargar los eventos"
            emptyText.visibility = View.VISIBLE
        }
        listSpinner.visibility = View.GONE
    }

    /** "Todos" and one chip per category with its count; the chosen one is red. */
    fun buildCategoryChips() {
        chipBar.removeAllViews()
        val entries = listOf<Pair<Int?, String>>(null to "Todos") + categories.map { it.id to it.name }
        for ((id, name) in entries) {
            val count = if (id == null) allChannels.size else categoryCounts[id] ?: 0
            val selected = id == selectedCategoryId
            chipBar.addView(TextView(this).apply {
                text = "$name ($count)"
                setTextColor(Color.WHITE)
                setPadding(dp(12), dp(6), dp(12), dp(6))
                background = GradientDrawable().apply { cornerRadius = dp(16).toFloat(); setColor(Color.parseColor(if (selected) "#E50914" else "#333333")) }
                layoutParams = LinearLayout.LayoutParams(-2, -2).apply { marginEnd = dp(8) }
                setOnClickListener(DispatchClickListener(this@PhoneEventActivity, 10, id))
            })
            if (selected) headerTitle?.text = if (id == null) "Todos los eventos" else name
        }
    }

    /** Shows the channels of the chosen category whose name holds the searched text. */
    fun applyFilters() {
        val query = searchInput.text.toString().trim()
        val shown = allChannels.filter { (selectedCategoryId == null || it.category?.id == selectedCategoryId) && it.name.contains(query, true) }
        eventAdapter?.apply {
            channels.clear()
            channels.addAll(shown)
            notifyDataSetChanged()
        }
        emptyText.text = "No hay eventos"
        emptyText.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
    }

    fun toggleSearch() {
        if (searchInput.visibility == View.VISIBLE) {
            searchInput.setText("")
            searchInput.visibility = View.GONE
            applyFilters()
        } else {
            searchInput.visibility = View.VISIBLE
            searchInput.requestFocus()
        }
    }

    /** Plays the channel in the inline player. */
    fun playChannel(channel: Channel) {
        currentChannel = channel
        retryController.reset()
        lastQuery = ""
        player?.stop()
        playerContainer.visibility = View.VISIBLE
        loadingView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        scope.launch {
            try {
                val stream = withContext(Dispatchers.IO) { ApiProvider.api().getChannelStream(channel.id, 1) }
                val url = stream.streamUrl
                if (currentChannel != channel) return@launch
                if (!stream.success || url.isNullOrEmpty()) throw IllegalStateException("sin stream")
                lastQuery = StreamUrlDecoder.decode(url)
                playbackStatus = stream.streamId ?: 0
                streamKey = stream.streamType ?: "live"
                player?.apply {
                    setMediaItem(MediaItem.fromUri(lastQuery))
                    prepare()
                    playWhenReady = true
                }
                retryController.start(playbackStatus, streamKey)
            } catch (e: Exception) {
                loadingView?.visibility = View.GONE
                errorView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
    }

    override fun onDestroy() {
        scope.cancel()
        retryController.shutdown()
        player?.release()
        player = null
        super.onDestroy()
    }
}
