/*
 * onCreate reads every extra and then reuses, replaces or builds the ExoPlayer kept in
 * SharedPlayback, or starts libVLC instead. Main-thread handlers drive the rest: timed chrome
 * tasks, the learning subtitle ticker, the up-next ticker and a 30-second history sync.
 * playNextEpisode and syncHistory start plain threads running StreamUrlFetcher and
 * HistorySyncTask, which work through this activity's public fields. leave() runs at most once,
 * from onPause when finishing or from onDestroy. It stops the handlers, reports the position, and
 * either hands the ExoPlayer back to SharedPlayback or releases it.
 */
package com.pellanor.app

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import app.ui.ActivityCallbacks
import app.ui.CueUtils
import app.ui.DelayedUiTask
import app.ui.DispatchClickListener
import app.ui.ExitDialogListener
import app.ui.HistorySyncTask
import app.ui.IconFadeTask
import app.ui.ItemPickerListener
import app.ui.PlaybackTracker
import app.ui.PlayerScrubListener
import app.ui.PlayerTicker
import app.ui.ProgressBubbleRunnable
import app.ui.SharedPlayback
import app.ui.StreamUrlFetcher
import app.ui.SubtitleLoader
import app.ui.TrackSelectionAction
import com.google.gson.Gson
import com.pellanor.app.models.Episode
import com.pellanor.app.models.LearningSubtitleTracks
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import vocabulary.VocabularyHelpers

/**
 * Full-screen player for the URL in the intent (extras: url, title, stream_id, stream_type, content_type, content_id,
 * jwt, api_base_url, use_shared_player, series_id, series_name, current_episode_index, episodes_json, learning_mode,
 * learning_episode_id, learning_movie_id, external_subtitle_labels/urls/langs, start_position, use_vlc).
 * With use_shared_player it takes over the detail screen's player in SharedPlayback and leaves it there on exit, on the stream
 * it ended on. Episodes and lessons advance through the "up next" card; progress goes to {api_base_url}/api/user/history.
 */
class PlayerActivity : Activity(), Player.Listener {
    companion object {
        const val DEFAULT_FLAGS = 0

        /** The scrub bubble: the time under the thumb, placed over the bar by ProgressBubbleRunnable. */
        @JvmStatic
        fun showTimeLabel(activity: PlayerActivity, position: Long) {
            // Without a label view nothing happens, not even the bubble placement.
            val label = activity.timeLabel ?: return
            val s = position / 1000
            // Hours appear only from one hour on: 3725000 ms gives s = 3725 and shows "1:02:05";
            // 65000 ms shows "1:05".
            label.text = if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
            label.visibility = View.VISIBLE
            // Drops anything still pending on timeHandler before the bubble is placed again for
            // the new position.
            activity.timeHandler.removeCallbacksAndMessages(null)
            // Posted to the bar's queue, so the placement runs after this call returns rather than
            // inside it.
            activity.timeBar?.let { it.post(ProgressBubbleRunnable(it, activity, position, label)) }
        }
    }

    @JvmField var rootLayout: ViewGroup? = null
    @JvmField var playerView: PlayerView? = null
    @JvmField var titleView: TextView? = null
    @JvmField var audioMenu: View? = null
    @JvmField var downloadButton: View? = null
    @JvmField var loadingText: TextView? = null
    @JvmField var timeLabel: TextView? = null
    @JvmField var learningSubtitleView: TextView? = null
    @JvmField var learningTranslationView: TextView? = null
    @JvmField var pickerLayout: LinearLayout? = null
    @JvmField var pickerStatus: TextView? = null
    @JvmField var pickerNextButton: TextView? = null
    @JvmField var exoPlayer: ExoPlayer? = null
    @JvmField var bandwidthMeter: DefaultBandwidthMeter? = null
    @JvmField var vlc: LibVLC? = null
    @JvmField var vlcPlayer: MediaPlayer? = null
    /** libVLC plays instead of ExoPlayer (use_vlc). */
    @JvmField var vlcReady = false
    /** Set while the screen is going away: a late stream switch then touches no player. */
    @JvmField var pendingFlag = false
    /**
     * The stream now playing; the download, the failure offer, history and the SharedPlayback
     * handoff all use it.
     */
    @JvmField var currentUrl = ""
    @JvmField var streamId = 0
    @JvmField var streamType = ""
    @JvmField var contentType = ""
    @JvmField var contentId = 0
    @JvmField var seriesName = ""
    @JvmField var authToken = ""
    @JvmField var apiBaseUrl = ""
    @JvmField var episodes: List<Episode> = emptyList()
    /** Position of the playing episode in episodes; -1 for a single title. */
    @JvmField var currentEpisodeIndex = -1
    @JvmField var seekOffset = 0
    @JvmField var pickerVisible = false
    @JvmField var pickerDismissed = false
    @JvmField var loadingNext = false
    @JvmField var upNextSeconds = 30
    /**
     * Filled by applySubtitleTracks with timed cues once the learning subtitles load; empty until
     * then.
     */
    @JvmField var subtitlesEn: List<*> = emptyList<Any>()
    @JvmField var subtitlesEs: List<*> = emptyList<Any>()
    /**
     * Starts tracking in onCreate; leave() pauses it when the player goes to SharedPlayback and
     * releases it otherwise.
     */
    @JvmField val progressReporter = PlaybackTracker()
    /**
     * Every handler runs on the main looper. leave() clears the first five, and releaseVlc clears
     * vlcHandler.
     */
    @JvmField val controllerHideHandler = Handler(Looper.getMainLooper())
    @JvmField val subtitleHandler = Handler(Looper.getMainLooper())
    @JvmField val tickHandler = Handler(Looper.getMainLooper())
    @JvmField val timeHandler = Handler(Looper.getMainLooper())
    @JvmField val vlcHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so playNextEpisode can remove exactly this runnable from tickHandler.
     */
    @JvmField val tickRunnable: Runnable = PlayerTicker(2, this)
    @JvmField val scope = MainScope()

    private var timeBar: DefaultTimeBar? = null
    private var seekIcon: TextView? = null
    private var seriesId = 0
    private var sharedPlayer = false
    private var learningMode = false
    /** Episode index whose completion was already sent, so the exit does not overwrite it. */
    private var completedIndex = Int.MIN_VALUE
    private val historyHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 30 s; the chain ends only when leave() clears historyHandler.
     */
    private val historyTask = object : Runnable {
        override fun run() {
            syncHistory(false)
            historyHandler.postDelayed(this, 30000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(128)
        window.decorView.systemUiVisibility = 4102
        setContentView(R.layout.activity_player)
        rootLayout = findViewById(R.id.rootLayout)
        playerView = findViewById(R.id.playerView)
        titleView = findViewById(R.id.titleView)
        audioMenu = findViewById(R.id.audioMenu)
        downloadButton = findViewById(R.id.downloadButton)
        loadingText = findViewById(R.id.loadingText)
        timeLabel = findViewById(R.id.timeLabel)
        seekIcon = findViewById(R.id.seekIcon)
        learningSubtitleView = findViewById(R.id.learningSubtitleView)
        learningTranslationView = findViewById(R.id.learningTranslationView)
        val i = intent
        currentUrl = i.getStringExtra("url") ?: ""
        // Leaves before any handler or player exists. leave() still runs from onDestroy, and
        // syncHistory returns at once because contentType is still empty.
        if (currentUrl.isEmpty()) {
            Toast.makeText(this, "No hay nada que reproducir", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        streamId = i.getIntExtra("stream_id", 0)
        streamType = i.getStringExtra("stream_type") ?: ""
        contentType = i.getStringExtra("content_type") ?: ""
        contentId = i.getIntExtra("content_id", 0)
        authToken = i.getStringExtra("jwt") ?: ""
        apiBaseUrl = i.getStringExtra("api_base_url") ?: ""
        seriesId = i.getIntExtra("series_id", 0)
        seriesName = i.getStringExtra("series_name") ?: ""
        currentEpisodeIndex = i.getIntExtra("current_episode_index", -1)
        // Without episodes_json the list stays empty, so hasNextEpisode is false whatever index
        // was passed.
        i.getStringExtra("episodes_json")?.let { episodes = Gson().fromJson(it, Array<Episode>::class.java).toList() }
        sharedPlayer = i.getBooleanExtra("use_shared_player", false)
        learningMode = i.getBooleanExtra("learning_mode", false)
        titleView?.text = i.getStringExtra("title")
        audioMenu?.setOnClickListener { showTrackMenu() }
        downloadButton?.setOnClickListener { download() }
        // The download button shows only outside learning mode.
        if (!learningMode) downloadButton?.visibility = View.VISIBLE
        // Title and menus show with the controls (ActivityCallbacks kind 9) and leave a few seconds after the start.
        val chrome = ActivityCallbacks(9, this)
        playerView?.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { chrome.invoke(it == View.VISIBLE) })
        controllerHideHandler.postDelayed(DelayedUiTask(0, this), 1000)
        controllerHideHandler.postDelayed(DelayedUiTask(1, this), 5000)
        controllerHideHandler.postDelayed(DelayedUiTask(2, this), 5000)
        controllerHideHandler.postDelayed(DelayedUiTask(3, this), 8000)
        // The time bar is looked up inside the player view's controller by media3's own id.
        timeBar = playerView?.findViewById(androidx.media3.ui.R.id.exo_progress)
        timeBar?.addListener(PlayerScrubListener(this))

        val shared = SharedPlayback.player
        if (i.getBooleanExtra("use_vlc", false)) {
            // VLC does not use the shared ExoPlayer, so it is released and SharedPlayback is
            // cleared before libVLC starts.
            if (sharedPlayer && shared != null) {
                shared.release()
                SharedPlayback.player = null
            }
            startVlc(currentUrl)
        } else if (sharedPlayer && shared != null && SharedPlayback.url == currentUrl) {
            // The detail screen's player goes on where it was.
            exoPlayer = shared
            // Reuse requires the same URL. Only the listener and playWhenReady are set: no prepare
            // or seek, so playback keeps its position.
            playerView?.player = shared
            shared.addListener(this)
            if (learningMode) learningTracks(shared)
            shared.playWhenReady = true
        } else {
            // A shared player on another URL is released; createPlayer then stores the new one in
            // SharedPlayback.
            if (sharedPlayer && shared != null) {
                shared.release()
                SharedPlayback.player = null
            }
            createPlayer(currentUrl)
            val start = i.getLongExtra("start_position", 0L)
            // start_position applies only to a newly built player, never to a reused one.
            if (start > 0) exoPlayer?.seekTo(start)
        }
        progressReporter.track(streamId, streamType)
        controllerHideHandler.post(PlayerTicker(0, this))
        if (learningMode) {
            learningSubtitleView?.let { it.visibility = View.VISIBLE; it.setOnClickListener(DispatchClickListener(it, 15, this)) }
            learningTranslationView?.visibility = View.VISIBLE
            subtitleHandler.post(PlayerTicker(1, this))
            // A positive episode id wins over the movie id: episode 0 with movie 42 loads 42; with
            // both 0 nothing loads.
            val id = i.getIntExtra("learning_episode_id", 0).takeIf { it > 0 } ?: i.getIntExtra("learning_movie_id", 0)
            if (id > 0) scope.launch { SubtitleLoader(this@PlayerActivity, id) }
        }
        // The up-next ticker starts only when an episode follows.
        if (hasNextEpisode()) tickHandler.postDelayed(tickRunnable, 1000)
        historyHandler.postDelayed(historyTask, 30000)
    }

    /** Builds ExoPlayer for url, with the bandwidth meter the bitrate display reads and the caller's external subtitles. */
    fun createPlayer(url: String) {
        val meter = DefaultBandwidthMeter.Builder(this).build()
        bandwidthMeter = meter
        val player = ExoPlayer.Builder(this).setBandwidthMeter(meter).build()
        exoPlayer = player
        // Stored at once, so SharedPlayback holds the live player from the moment it exists.
        if (sharedPlayer) SharedPlayback.player = player
        playerView?.player = player
        player.addListener(this)
        if (learningMode) learningTracks(player)
        // External subtitles belong to the intent's URL only. A later call for a next episode's
        // URL builds its media item without them.
        val subtitles = if (url != intent.getStringExtra("url")) null else intent.getStringArrayExtra("external_subtitle_urls")?.mapIndexed { n, u ->
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(u)).setMimeType(MimeTypes.TEXT_VTT)
                .setLanguage(intent.getStringArrayExtra("external_subtitle_langs")?.getOrNull(n))
                .setLabel(intent.getStringArrayExtra("external_subtitle_labels")?.getOrNull(n)).build()
        }
        // Subtitles are added as WebVTT, taking language and label from the same index. A missing
        // or shorter array gives null there through getOrNull.
        player.setMediaItem(MediaItem.Builder().setUri(url).setSubtitleConfigurations(subtitles ?: emptyList()).build())
        player.prepare()
        player.playWhenReady = true
    }

    /** Learning mode: English audio first, and the player's own subtitles off under the dual ones. */
    private fun learningTracks(player: ExoPlayer) {
        // buildUpon keeps every other selection parameter as it was.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setPreferredAudioLanguage("en").setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
    }

    private fun startVlc(url: String) {
        // Set before anything can fail, so from here on syncHistory reads VLC time, which is 0
        // when no VLC player exists.
        vlcReady = true
        try {
            val lib = LibVLC(this, arrayListOf("--http-reconnect", "--network-caching=3000", "--no-drop-late-frames", "--no-skip-frames",
                "--avcodec-skiploopfilter", "1", "--http-user-agent=Dalvik/2.1.0"))
            vlc = lib
            val player = MediaPlayer(lib)
            val media = Media(lib, Uri.parse(url)).apply { setHWDecoderEnabled(true, false) }
            player.setMedia(media)
            media.release()
            player.setEventListener(androidx.media3.exoplayer.analytics.h_2(this, 13, url))
            player.play()
            vlcPlayer = player
            val start = intent.getLongExtra("start_position", 0L)
            // The start seek waits 1 s on vlcHandler; releaseVlc clears that handler, so the seek
            // cannot reach a released player.
            if (start > 0) vlcHandler.postDelayed(androidx.media3.exoplayer.audio.e_2(player, start, 2), 1000)
        } catch (e: Exception) {
            // Any failure in building the player releases what was created, then offers another
            // player.
            releaseVlc()
            offerOtherPlayer(url)
        }
    }

    fun releaseVlc() {
        // Drops the pending start seek first.
        vlcHandler.removeCallbacksAndMessages(null)
        vlcPlayer?.let { it.stop(); it.release() }
        vlcPlayer = null
        vlc?.release()
        vlc = null
    }

    /** The failure offer: open the stream in another installed player, or close. */
    fun offerOtherPlayer(url: String) {
        // No dialog is shown on a screen that is already finishing.
        if (isFinishing) return
        AlertDialog.Builder(this).setTitle("No se pudo reproducir").setMessage("¿Deseas abrir con otro reproductor instalado?")
            .setPositiveButton("Abrir con otro", androidx.media3.ui.q_2(this, 3, url))
            .setNegativeButton("Cerrar", ExitDialogListener(this, 4)).setCancelable(false).show()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        loadingText?.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        if (playbackState == Player.STATE_ENDED) {
            // Completion is sent here only for the last item. When an episode follows,
            // playNextEpisode sends it as the switch starts.
            if (!hasNextEpisode()) syncHistory(true)
            // Kind 7: the next episode when there is one and the card was not dismissed, otherwise leave.
            controllerHideHandler.post(DelayedUiTask(7, this))
        }
    }

    /**
     * Every playback error ends in the same offer, for the stream now playing.
     */
    override fun onPlayerError(error: PlaybackException) = offerOtherPlayer(currentUrl)

    /**
     * With 3 episodes, index 1 gives true, index 2 gives false, and -1 always gives false.
     */
    fun hasNextEpisode(): Boolean = currentEpisodeIndex >= 0 && currentEpisodeIndex + 1 < episodes.size

    /** Asks for the next episode's (or lesson's) stream; StreamUrlFetcher hands it to PlayerStreamSwitchRunnable. */
    fun playNextEpisode() {
        // loadingNext rejects further calls while a request is in flight.
        if (loadingNext || !hasNextEpisode()) return
        loadingNext = true
        tickHandler.removeCallbacks(tickRunnable)
        // Completion is sent before the index moves on, so completedIndex records the finished
        // episode.
        syncHistory(true)
        val next = episodes[currentEpisodeIndex + 1]
        val isCourse = contentType == "course"
        // Courses use the lesson id. Series use seriesId, or contentId when seriesId is 0:
        // seriesId 0, contentId 12, season 2, episode 5 gives
        // /api/series/12/seasons/2/episodes/5/stream?mirror=1.
        val endpoint = if (isCourse) "$apiBaseUrl/api/learning/episodes/${next.id}/stream"
            else "$apiBaseUrl/api/series/${if (seriesId > 0) seriesId else contentId}/seasons/${next.seasonNumber}/episodes/${next.episodeNumber}/stream?mirror=1"
        // The request runs on a plain thread; StreamUrlFetcher gets the activity, the course flag
        // and the next episode.
        Thread(StreamUrlFetcher(endpoint, this, isCourse, next)).start()
    }

    fun exitPlayer() = finish()

    /** POSTs the position (seconds) to {api_base_url}/api/user/history off the main thread. */
    fun syncHistory(completed: Boolean) {
        // Nothing is reported without a content type, a content id or a base URL.
        if (contentType.isEmpty() || contentId == 0 || apiBaseUrl.isEmpty()) return
        // Reads the position from whichever engine plays; a missing player counts as 0.
        val ms = if (vlcReady) vlcPlayer?.time ?: 0L else exoPlayer?.currentPosition ?: 0L
        // A zero position is sent only as a completion; a plain sync at 0 is skipped.
        if (ms <= 0 && !completed) return
        if (completed) completedIndex = currentEpisodeIndex
        // Truncated to whole seconds: 89999 ms is sent as 89.
        Thread(HistorySyncTask(this, (ms / 1000).toInt(), completed)).start()
    }

    fun applySubtitleTracks(tracks: LearningSubtitleTracks) {
        subtitlesEn = CueUtils.toTimedCues(tracks.en, 0)
        subtitlesEs = CueUtils.toTimedCues(tracks.es, 0)
    }

    /** The tapped English line opens the vocabulary card (words, meanings, explanation), with the player paused. */
    fun saveLearningWord() {
        exoPlayer?.pause()
        VocabularyHelpers.showVocabularyDialog(this, learningSubtitleView?.text.toString(), learningTranslationView?.text?.toString(), scope)
    }

    /** Audio and subtitle tracks of the stream (external subtitles included), picked through ItemPickerListener. */
    fun showTrackMenu() {
        // No menu while VLC plays, since exoPlayer stays null in that mode.
        val player = exoPlayer ?: return
        val items = ArrayList<Pair<String, Any>>()
        for (group in player.currentTracks.groups) {
            if (group.type != C.TRACK_TYPE_AUDIO && group.type != C.TRACK_TYPE_TEXT) continue
            for (t in 0 until group.length) {
                val f = group.getTrackFormat(t)
                // Names fall back from label to language to a 1-based "Pista n".
                val name = f.label ?: f.language ?: "Pista ${t + 1}"
                // A check mark marks each track that is selected now.
                val label = (if (group.type == C.TRACK_TYPE_AUDIO) "Audio: " else "Subtítulos: ") + name + if (group.isTrackSelected(t)) " ✓" else ""
                items.add(Pair(label, TrackSelectionAction(group.mediaTrackGroup, t, player)))
            }
        }
        // The last entry turns off every text track.
        items.add(Pair("Sin subtítulos", h2.a {
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
        }))
        // The dialog shows only the labels; ItemPickerListener gets the same list, so a tapped
        // index finds its action.
        AlertDialog.Builder(this).setTitle("Audio y subtítulos").setItems(items.map { it.first }.toTypedArray(), ItemPickerListener(0, items)).show()
    }

    private fun download() {
        try {
            // The file name is the URL's last path segment, or "video" when there is none. Any
            // failure here, including DownloadManager rejecting the request, shows the second
            // toast.
            val uri = Uri.parse(currentUrl)
            (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(DownloadManager.Request(uri).setTitle(titleView?.text)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment ?: "video"))
            Toast.makeText(this, "Descarga iniciada", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(this, "No se pudo descargar", Toast.LENGTH_SHORT).show()
        }
    }

    private fun seekBy(deltaMs: Long) {
        val player = exoPlayer ?: return
        // The seek is clamped to the stream. An unknown duration (not above 0) leaves only the
        // lower bound: position 5000 minus 10000 seeks to 0.
        player.seekTo((player.currentPosition + deltaMs).coerceIn(0L, if (player.duration > 0) player.duration else Long.MAX_VALUE))
        val icon = seekIcon ?: return
        // The text always reads 10 s; both key callers pass ±10000.
        icon.text = if (deltaMs > 0) "⏩ 10 s" else "⏪ 10 s"
        // Any running fade is cancelled and the alpha restored, so repeated presses show the icon
        // fully.
        icon.animate().cancel()
        icon.alpha = 1f
        icon.visibility = View.VISIBLE
        controllerHideHandler.postDelayed(IconFadeTask(icon, 0), 600)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // These three keys are consumed; any other key goes to the default handling.
            KeyEvent.KEYCODE_MENU -> showTrackMenu()
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> seekBy(10000)
            KeyEvent.KEYCODE_MEDIA_REWIND -> seekBy(-10000)
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    /** Back first closes the "up next" card (playback then ends without advancing), then leaves. */
    override fun onBackPressed() {
        // With no card showing, Back leaves the player.
        if (!pickerVisible) return exitPlayer()
        pickerDismissed = true
        pickerVisible = false
        // The card view is removed and its references dropped, so later code finds no card to
        // update.
        pickerLayout?.let { rootLayout?.removeView(it) }
        pickerLayout = null
        pickerStatus = null
        pickerNextButton = null
    }

    override fun onPause() {
        super.onPause()
        // Every pause stops playback, and onResume restarts it.
        exoPlayer?.playWhenReady = false
        vlcPlayer?.pause()
        // Leaving: the caller resumes before this screen is destroyed, so the player goes back now.
        if (isFinishing) leave()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer?.playWhenReady = true
        vlcPlayer?.play()
    }

    override fun onDestroy() {
        // pendingFlag makes leave() idempotent, so after the onPause call this one does nothing.
        leave()
        super.onDestroy()
    }

    private fun leave() {
        if (pendingFlag) return
        pendingFlag = true
        for (h in listOf(controllerHideHandler, subtitleHandler, tickHandler, timeHandler, historyHandler)) h.removeCallbacksAndMessages(null)
        // The exit sync is skipped only when completion was already sent for this same index.
        if (completedIndex != currentEpisodeIndex) syncHistory(false)
        // Does nothing harmful when VLC never started, since it checks both fields for null.
        releaseVlc()
        // Detached from this screen's view before any handoff or release.
        playerView?.player = null
        val player = exoPlayer
        if (sharedPlayer && player != null) {
            // Left for the detail screen, on the stream it ended on, which tracks it from there.
            progressReporter.pause()
            player.removeListener(this)
            SharedPlayback.player = player
            SharedPlayback.url = currentUrl
            SharedPlayback.streamId = streamId
            SharedPlayback.streamType = streamType
        } else {
            // Here the player is released. SharedPlayback is cleared only in shared mode, so it
            // keeps no released player; outside shared mode it is left alone.
            progressReporter.release()
            player?.release()
            if (sharedPlayer) {
                SharedPlayback.player = null
                SharedPlayback.url = null
                SharedPlayback.streamId = 0
                SharedPlayback.streamType = ""
            }
        }
        // The scope is cancelled last, so coroutines such as the subtitle load stop with the
        // screen.
        exoPlayer = null
        scope.cancel()
    }
}
