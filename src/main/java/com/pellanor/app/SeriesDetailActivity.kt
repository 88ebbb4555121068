package com.pellanor.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.e_2
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.ui.CatalogAdapter
import app.ui.FocusListener
import app.ui.PlayEpisodeTask
import app.ui.PlaybackTracker
import app.ui.PlayerFactory
import app.ui.SeasonSelectLambda
import app.ui.SeriesDetailClickListener2
import app.ui.SeriesDetailRunnable
import app.ui.SeriesFavoriteLoader
import app.ui.SharedPlayback
import app.ui.fetchSeriesDetail
import app.ui.fetchSeriesProgress
import app.ui2.CategoryAdapter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pellanor.app.models.Episode
import com.pellanor.app.models.SeriesItem
import com.pellanor.app.models.WatchProgressBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider
import tasks.ActivityRunnable

/**
 * TV series detail (extras series_id, autoplay): details, season tabs and their episodes, inline play of an episode
 * through the shared player in SharedPlayback, fullscreen to PlayerActivity, "Mi lista", and resume from the saved progress.
 */
class SeriesDetailActivity : Activity() {
    companion object {
        const val DEFAULT_FLAG = 0
        const val DEFAULT_INDEX = 0
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun updateFavoriteButton(activity: SeriesDetailActivity) = activity.updateFavoriteButton()

        /** A season tab was picked: its tab lit and its episodes listed. */
        @JvmStatic
        fun onItemSelected(activity: SeriesDetailActivity, seasonNumber: Int) {
            activity.seasonTabAdapter.selectSeason(seasonNumber)
            SeasonSelectLambda(activity, 1).selectSeason(seasonNumber)
        }
    }

    @JvmField val scope = MainScope()
    @JvmField var seriesId = 0
    @JvmField var series: SeriesItem? = null
    @JvmField var episodes: List<Episode> = emptyList()
    @JvmField var currentSeason = 1
    @JvmField var currentEpisode: Episode? = null
    @JvmField var currentStreamUrl: String? = null
    @JvmField var currentStreamId = 0
    @JvmField var currentStreamType = ""
    @JvmField var isFavorite = false
    /** The season tabs and episodes are shown. */
    @JvmField var expanded = true
    @JvmField var inlinePlaybackActive = false
    @JvmField val historyTracker = PlaybackTracker()
    /** Saved progress of an unfinished episode, applied by runPendingUpdate and by the next play. */
    @JvmField var pendingProgress: WatchProgressBody? = null
    private var resumeFromPlayer = false
    private var player: ExoPlayer? = null
    private val clock = ActivityRunnable(12, this)

    lateinit var backdropImage: ImageView
    lateinit var seasonPoster: ImageView
    lateinit var posterGradient: View
    lateinit var btnPlay: TextView
    lateinit var playerContainer: View
    lateinit var horizontalSplit: LinearLayout
    lateinit var inlinePlayerView: PlayerView
    lateinit var detailTitle: TextView
    lateinit var detailSeasonLabel: TextView
    lateinit var detailRating: TextView
    lateinit var detailDot: TextView
    lateinit var detailGenre: TextView
    lateinit var detailPlot: TextView
    lateinit var favButton: TextView
    lateinit var seasonDetailMode: View
    lateinit var episodeCountLabel: TextView
    lateinit var episodeLoading: View
    lateinit var loadingSpinner: View
    lateinit var seasonTabAdapter: CategoryAdapter
    lateinit var episodeAdapter: CatalogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(128)
        window.decorView.systemUiVisibility = 4102
        setContentView(R.layout.activity_series_detail)
        seriesId = intent.getIntExtra("series_id", 0)
        if (seriesId <= 0) {
            Toast.makeText(this, "Serie no encontrada", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        backdropImage = view(R.id.detailBgBackdrop)
        seasonPoster = view(R.id.seasonPoster)
        posterGradient = view(R.id.posterGradient)
        btnPlay = view(R.id.btnPlay)
        playerContainer = view(R.id.playerContainer)
        horizontalSplit = view(R.id.horizontalSplit)
        inlinePlayerView = view(R.id.inlinePlayerView)
        detailTitle = view(R.id.detailTitle)
        detailSeasonLabel = view(R.id.detailSeasonLabel)
        detailRating = view(R.id.detailRating)
        detailDot = view(R.id.detailDot)
        detailGenre = view(R.id.detailGenre)
        detailPlot = view(R.id.detailPlot)
        favButton = view(R.id.btnFavNav)
        seasonDetailMode = view(R.id.seasonDetailMode)
        episodeCountLabel = view(R.id.episodeCountLabel)
        episodeLoading = view(R.id.episodeLoading)
        loadingSpinner = view(R.id.loadingSpinner)
        clock.run()
        btnPlay.setOnClickListener { play() }
        playerContainer.setOnClickListener { play() }
        favButton.setOnClickListener(SeriesDetailClickListener2(this, 2))
        // The season line and the episode count open and close the episode panel.
        detailSeasonLabel.isFocusable = true
        detailSeasonLabel.setOnClickListener(SeriesDetailClickListener2(this, 0))
        episodeCountLabel.setOnClickListener(SeriesDetailClickListener2(this, 1))
        seasonTabAdapter = CategoryAdapter(SeasonSelectLambda(this, 0))
        val tabs: RecyclerView = view(R.id.detailSeasonTabs)
        e_2.n(0, tabs)
        tabs.adapter = seasonTabAdapter
        val pick = SeasonSelectLambda(this, 2)
        episodeAdapter = CatalogAdapter({ pick.invoke(it) }, 7)
        val list: RecyclerView = view(R.id.episodeList)
        e_2.n(1, list)
        list.adapter = episodeAdapter
        playerContainer.post(SeriesDetailRunnable(this, 0))
        loadingSpinner.visibility = View.VISIBLE
        scope.launch { load() }
    }

    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    private suspend fun load() {
        try {
            val detail = withContext(Dispatchers.IO) { fetchSeriesDetail(this@SeriesDetailActivity) }
            val item = detail.series
            series = item
            detailTitle.text = item.name
            val image = item.backdropUrl?.replace("/t/p/w500/", "/t/p/w1280/") ?: item.posterUrl
            if (!image.isNullOrBlank()) {
                Glide.with(this).load(image).centerCrop().into(seasonPoster)
                Glide.with(this).load(image).centerCrop().into(backdropImage)
            }
            val rating = item.rating
            val rated = rating != null && rating > 0
            detailRating.text = if (rated) "★ %.1f".format(rating) else ""
            detailRating.visibility = if (rated) View.VISIBLE else View.GONE
            detailDot.visibility = if (rated && !item.genre.isNullOrBlank()) View.VISIBLE else View.GONE
            detailGenre.text = listOfNotNull(item.genre, item.year?.takeIf { it > 0 }?.toString()).joinToString(" · ")
            detailPlot.text = item.plot ?: ""
            val seasons = detail.seasons ?: emptyList()
            seasonTabAdapter.items.clear()
            seasonTabAdapter.items.addAll(seasons)
            seasonTabAdapter.notifyDataSetChanged()
            currentSeason = seasons.firstOrNull()?.seasonNumber ?: 1
            detailSeasonLabel.text = "Temporada $currentSeason · ${seasons.size} temporada" + if (seasons.size != 1) "s" else ""
            loadingSpinner.visibility = View.GONE
            btnPlay.requestFocus()
            scope.launch { SeriesFavoriteLoader(this@SeriesDetailActivity) }
            showSeason(currentSeason)
            pendingProgress = try {
                withContext(Dispatchers.IO) { fetchSeriesProgress(this@SeriesDetailActivity) }.takeIf { !it.completed && it.position > 0 && it.seasonNumber != null }
            } catch (e: Exception) {
                null
            }
            if (pendingProgress != null) playerContainer.post(SeriesDetailRunnable(this, 1))
            if (intent.getBooleanExtra("autoplay", false)) {
                intent.removeExtra("autoplay")
                btnPlay.post(SeriesDetailRunnable(this, 2))
            }
        } catch (e: Exception) {
            loadingSpinner.visibility = View.GONE
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    fun loadSeason(seasonNumber: Int) {
        scope.launch { showSeason(seasonNumber) }
    }

    private suspend fun showSeason(seasonNumber: Int) {
        episodeLoading.visibility = View.VISIBLE
        try {
            val list = withContext(Dispatchers.IO) { ApiProvider.api.getSeriesEpisodes(seriesId, seasonNumber) }
            if (seasonNumber != currentSeason) return
            episodes = list
            episodeAdapter.setItems(list)
            episodeCountLabel.text = "${list.size} episodios"
        } catch (e: Exception) {
            if (seasonNumber == currentSeason) episodeCountLabel.text = "No se pudieron cargar los episodios"
        } finally {
            episodeLoading.visibility = View.GONE
        }
    }

    fun resetEpisodes() {
        episodes = emptyList()
        episodeAdapter.setItems(emptyList())
        episodeCountLabel.text = ""
    }

    /** Resume: the saved episode's season is opened and the play button offers to go on with it. */
    fun runPendingUpdate() {
        val progress = pendingProgress ?: return
        val season = progress.seasonNumber ?: return
        if (season != currentSeason) onItemSelected(this, season)
        btnPlay.text = "▶ Continuar T${season}E${progress.episodeNumber}"
    }

    fun expand() {
        expanded = true
        seasonDetailMode.visibility = View.VISIBLE
    }

    fun collapse() {
        expanded = false
        seasonDetailMode.visibility = View.GONE
        btnPlay.requestFocus()
    }

    fun updateFavoriteButton() {
        favButton.text = if (isFavorite) "♥ Mi lista" else "♡ Mi lista"
        favButton.isSelected = isFavorite
    }

    /** Play: fullscreen while an episode plays inline, else the picked, saved or first episode. */
    private fun play() {
        if (inlinePlaybackActive) return openFullscreen()
        val saved = pendingProgress?.let { p -> episodes.firstOrNull { it.seasonNumber == p.seasonNumber && it.episodeNumber == p.episodeNumber } }
        openEpisode(currentEpisode ?: saved ?: episodes.firstOrNull() ?: return)
    }

    fun openEpisode(episode: Episode) {
        scope.launch { PlayEpisodeTask(this@SeriesDetailActivity, episode)() }
    }

    /** Inline play in the player area, on the shared player (reused when it already plays url). */
    fun playStream(url: String, preBuffered: ExoPlayer?) {
        val shared = SharedPlayback.player
        val p = if (shared != null && SharedPlayback.url == url) shared else {
            shared?.release()
            (preBuffered ?: PlayerFactory.createPlayer(this).apply { setMediaItem(MediaItem.fromUri(url)); prepare() }).also {
                SharedPlayback.player = it
                SharedPlayback.url = url
                SharedPlayback.streamId = currentStreamId
                SharedPlayback.streamType = currentStreamType
                val saved = pendingProgress
                if (saved != null && saved.seasonNumber == currentEpisode?.seasonNumber && saved.episodeNumber == currentEpisode?.episodeNumber) {
                    it.seekTo(saved.position * 1000L)
                    pendingProgress = null
                }
            }
        }
        player = p
        inlinePlayerView.player = p
        inlinePlayerView.visibility = View.VISIBLE
        seasonPoster.visibility = View.GONE
        posterGradient.visibility = View.GONE
        btnPlay.visibility = View.GONE
        p.playWhenReady = true
        inlinePlaybackActive = true
        playerContainer.isFocusable = true
        playerContainer.isFocusableInTouchMode = true
        playerContainer.requestFocus()
        playerContainer.onFocusChangeListener = FocusListener(10, this)
    }

    private fun openFullscreen() {
        val url = currentStreamUrl ?: return
        val episode = currentEpisode ?: return
        resumeFromPlayer = true
        historyTracker.pause()
        inlinePlayerView.player = null
        player = null
        val name = series?.name ?: ""
        val intent = Intent(this, PlayerActivity::class.java).putExtra("url", url)
            .putExtra("title", "$name - T${episode.seasonNumber}E${episode.episodeNumber}")
            .putExtra("stream_id", currentStreamId).putExtra("stream_type", currentStreamType)
            .putExtra("content_type", "series").putExtra("content_id", seriesId).putExtra("jwt", ApiProvider.token)
            .putExtra("api_base_url", "https://api.example").putExtra("use_shared_player", true)
            .putExtra("series_id", seriesId).putExtra("series_name", name)
            .putExtra("current_episode_index", episodes.indexOfFirst { it.id == episode.id })
        if (episodes.isNotEmpty()) intent.putExtra("episodes_json", Gson().toJson(episodes))
        startActivityForResult(intent, 100)
    }

    /** Back to the poster: the shared player is released and SharedPlayback cleared. */
    private fun stopInline() {
        inlinePlayerView.player = null
        SharedPlayback.player?.release()
        SharedPlayback.player = null
        SharedPlayback.url = null
        SharedPlayback.streamId = 0
        SharedPlayback.streamType = ""
        player = null
        historyTracker.stop()
        inlinePlaybackActive = false
        inlinePlayerView.visibility = View.GONE
        seasonPoster.visibility = View.VISIBLE
        posterGradient.visibility = View.VISIBLE
        btnPlay.text = "▶ Reproducir"
        btnPlay.isEnabled = true
        btnPlay.visibility = View.VISIBLE
        playerContainer.isFocusable = false
        playerContainer.isFocusableInTouchMode = false
        playerContainer.onFocusChangeListener = null
        btnPlay.requestFocus()
        currentStreamUrl = null
        currentEpisode = null
    }

    override fun onResume() {
        super.onResume()
        if (!resumeFromPlayer) return
        resumeFromPlayer = false
        val shared = SharedPlayback.player
        val url = SharedPlayback.url
        // The player comes back on the stream PlayerActivity ended on (it may have moved on an episode).
        if (shared == null || url == null) return stopInline()
        currentStreamUrl = url
        currentStreamId = SharedPlayback.streamId
        currentStreamType = SharedPlayback.streamType
        historyTracker.track(currentStreamId, currentStreamType)
        playStream(url, null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        if (inlinePlaybackActive) stopInline() else finish()
        return true
    }

    override fun onPause() {
        super.onPause()
        if (!resumeFromPlayer) player?.playWhenReady = false
    }

    override fun onDestroy() {
        historyTracker.release()
        if (player != null) {
            inlinePlayerView.player = null
            SharedPlayback.player?.release()
            SharedPlayback.player = null
            SharedPlayback.url = null
            SharedPlayback.streamId = 0
            SharedPlayback.streamType = ""
        }
        scope.cancel()
        super.onDestroy()
    }
}
