/*
 * Plays a learning video in a WebView page built from an asset template, after its metadata and
 * WebVTT subtitles are loaded through the shared API. English and Spanish cues are parsed once,
 * shifted by subOffsetMs into the active lists, and looked up by updateSubtitles for a playback
 * position in seconds. dispatchKeyEvent maps remote keys. Center or enter toggles playback. While
 * paused, left and right shift the subtitle offset and up and down open the vocabulary dialog.
 * While playing, left and right move a local seek position that is sent to the page only when the
 * key is released. Delayed tasks on mainHandler hide the hint and the seek overlay, and onDestroy
 * drops them all.
 */
package com.pellanor.app

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.CueUtils
import app.ui.PlayerHintRunnable
import app.ui.SubtitleCue
import app.ui.WebViewChromeClient
import app.ui.YoutubeLearningRunnable
import app.ui.YoutubePlayerBridge
import com.pellanor.app.models.LearningSubtitleCue
import vocabulary.VocabularyHelpers
import network.ApiProvider.api as SupabaseLearning

/**
 * Reproductor de videos de aprendizaje en un WebView.
 * Sincroniza subtítulos en inglés y español con la posición de reproducción.
 */
class YoutubeLearningPlayerActivity : Activity() {

    lateinit var webView: WebView
    lateinit var loadingSpinner: ProgressBar
    lateinit var titleText: TextView
    lateinit var hintText: TextView
    lateinit var subEn: TextView
    lateinit var subEs: TextView
    lateinit var subOverlay: LinearLayout
    
    // Overlay de seek
    lateinit var seekOverlay: LinearLayout
    lateinit var seekBar: ProgressBar
    lateinit var currentTimeText: TextView
    lateinit var durationText: TextView

    @JvmField val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Cues as parsed, in seconds; the offset is never applied to these, so each offset change
     * rebuilds the active lists from them.
     */
    var enCues: List<LearningSubtitleCue> = emptyList()
    var esCues: List<LearningSubtitleCue> = emptyList()

    /**
     * Offset-shifted cues that CueUtils.findCueAt searches in updateSubtitles.
     */
    var activeEnCues: List<SubtitleCue> = emptyList()
    var activeEsCues: List<SubtitleCue> = emptyList()
    /**
     * Kept within -10000..10000 ms by adjustSubtitleOffset.
     */
    @JvmField var subOffsetMs: Long = 0L
    /** The learning video shown (extra learning_video_id); its subtitle offset is saved under it. */
    @JvmField var videoId = 0

    // Estado de reproducción
    var playing = false
    @JvmField var position = 0f          // segundos
    /**
     * Upper bound for seekBy; 0 disables that clamp.
     */
    var maxPosition = 0        // segundos
    var unusedVersion = 0
    // Seek pendiente de enviar al WebView al soltar la tecla.
    @JvmField var seekPending = false
    // Mientras el usuario navega en el overlay de seek, los subtítulos están ocultos.
    @JvmField var subsSuppressed = false

    val hideHintTask = PlayerHintRunnable(this, 0)
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    val resetSeekTask = PlayerHintRunnable(this, 1)
    val hideSeekOverlayTask = PlayerHintRunnable(this, 2)

    companion object {
        const val ZERO_OFFSET = 0
        // 3725 s gives h=1, m=2, s=5, so "1:02:05"; 125 s has no hours and gives "2:05".
        fun formatTime(seconds: Int): String {
            val h = seconds / 3600
            val m = (seconds % 3600) / 60
            val s = seconds % 60
            return if (h > 0) "%d:%02d:%02d".format(h, m, s)
            else "%d:%02d".format(m, s)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        setContentView(R.layout.activity_youtube_learning_player)

        webView = findViewById(R.id.webView)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        titleText = findViewById(R.id.titleText)
        hintText = findViewById(R.id.hintText)
        subEn = findViewById(R.id.subEn)
        subEs = findViewById(R.id.subEs)
        subOverlay = findViewById(R.id.subOverlay)
        seekOverlay = findViewById(R.id.seekOverlay)
        seekBar = findViewById(R.id.seekBar)
        currentTimeText = findViewById(R.id.currentTimeText)
        durationText = findViewById(R.id.durationText)

        findViewById<TextView>(R.id.btnBack).setOnClickListener { finish() }

        // Must follow view binding, since it casts the layout params of webView and subOverlay.
        updateLayout()

        subEn.isClickable = true
        subEn.setOnClickListener { showVocabularyDialog() }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
        // Cache, history, web storage and cookies are cleared before the page loads; a failure
        // here is ignored so setup continues.
        try {
            webView.clearCache(true)
            webView.clearHistory()
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
        } catch (e: Exception) { }

        webView.webChromeClient = WebViewChromeClient()

        // Registered as "Native" before any page load, so the player page can reach the bridge
        // from the start.
        webView.addJavascriptInterface(YoutubePlayerBridge(this), "Native")

        videoId = intent.getIntExtra("learning_video_id", -1)
        // A missing extra reads as -1 and ends the activity before anything is fetched.
        if (videoId <= 0) { finish(); return }

        scope.launch { loadVideo(videoId) }
    }

    fun updateLayout() {
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        
        val webViewParams = webView.layoutParams as FrameLayout.LayoutParams
        val subOverlayParams = subOverlay.layoutParams as FrameLayout.LayoutParams

        val dp = resources.displayMetrics.density
        // In portrait the video height follows the width at 16:9: 1080 px wide gives 1080*9/16 =
        // 607 px, and the subtitles start 16 dp below it. In landscape the video fills the screen
        // and the subtitles sit at the bottom above 30 dp of padding.
        if (isPortrait) {
            // 16:9 Aspect ratio (9/16)
            val w = resources.displayMetrics.widthPixels
            val h = (w * 9) / 16
            webViewParams.height = h
            webViewParams.gravity = Gravity.TOP
            
            // Subtitulos justo bajo el video
            subOverlayParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            subOverlayParams.topMargin = h + (16 * dp).toInt()
            subOverlayParams.bottomMargin = 0
            subOverlay.setPadding(subOverlay.paddingLeft, subOverlay.paddingTop, subOverlay.paddingRight, 0)
        } else {
            // Video a pantalla completa en horizontal
            webViewParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            webViewParams.gravity = Gravity.NO_GRAVITY
            
            // Subtitulos en la parte inferior de la pantalla (bottom)
            subOverlayParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            subOverlayParams.topMargin = 0
            subOverlayParams.bottomMargin = 0
            subOverlay.setPadding(subOverlay.paddingLeft, subOverlay.paddingTop, subOverlay.paddingRight, (30 * dp).toInt())
        }
        
        webView.layoutParams = webViewParams
        subOverlay.layoutParams = subOverlayParams
    }

    // ─── Carga de video ────────────────────────────────────────────────────
    private suspend fun loadVideo(videoId: Int) {
        loadingSpinner.visibility = View.VISIBLE
        try {
            // Network errors and a missing video both become null, so one branch reports both.
            val result = try {
                val response = withContext(Dispatchers.IO) {
                    SupabaseLearning.getLearningVideoWithMeta(videoId)
                }
                response.video
            } catch (e: Exception) {
                null
            }

            if (result == null) {
                loadingSpinner.visibility = View.GONE
                showLoadError()
                return
            }

            titleText.text = result.title
            // Cargar subtítulos en paralelo (no bloquean la reproducción)
            scope.launch {
                try {
                    // Blank text, or text that begins with "<" after leading whitespace, counts as
                    // no subtitles for that language.
                    enCues = result.subtitlesEnVtt
                        ?.takeIf { it.isNotBlank() && !it.trimStart().startsWith("<") }
                        ?.let { parseWebVtt(it) } ?: emptyList()
                    esCues = result.subtitlesEsVtt
                        ?.takeIf { it.isNotBlank() && !it.trimStart().startsWith("<") }
                        ?.let { parseWebVtt(it) } ?: emptyList()
                    activeEnCues = CueUtils.toTimedCues(enCues, subOffsetMs)
                    activeEsCues = CueUtils.toTimedCues(esCues, subOffsetMs)
                } catch (_: Exception) {}
            }

            // Cargar HTML del reproductor desde assets
            val html = withContext(Dispatchers.IO) {
                // The video id fills the {{VIDEO_ID}} placeholder; a null id becomes an empty
                // string.
                assets.open("learning_yt_player.html")
                    .bufferedReader().readText().replace("{{VIDEO_ID}}", result.youtubeId.orEmpty())
            }
            webView.loadDataWithBaseURL(
                "https://www.player.example",
                html,
                "text/html",
                "UTF-8",
                null
            )
        } catch (_: Exception) {
            // Reached when reading the asset or loading the page throws.
            loadingSpinner.visibility = View.GONE
            showLoadError()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    private fun showLoadError() {
        Toast.makeText(this, "⚠️ Video no disponible", Toast.LENGTH_SHORT).show()
    }

    // ─── Subtítulos ───────────────────────────────────────────────────────
    fun updateSubtitles(seconds: Float) {
        // While seeking, cues stay hidden even as new positions arrive.
        if (subsSuppressed) return
        val ms = (seconds * 1000).toLong()
        val enCue = CueUtils.findCueAt(activeEnCues, ms)
        val esCue = CueUtils.findCueAt(activeEsCues, ms)
        
        if (enCue != null) {
            subEn.text = enCue.text
            subEn.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the other line does not jump.
            subEn.visibility = View.INVISIBLE
        }
        
        if (esCue != null) {
            subEs.text = esCue.text
            subEs.visibility = View.VISIBLE
        } else {
            subEs.visibility = View.INVISIBLE
        }
    }

    fun adjustSubtitleOffset(deltaMs: Long) {
        // 9950 + 100 clamps to 10000 and the hint reads "Subtítulos: +10.0s"; at -300 the
        // formatted number carries its own minus, giving "-0.3s".
        subOffsetMs = (subOffsetMs + deltaMs).coerceIn(-10000L, 10000L)
        // Rebuilt from the unshifted cues, so repeated presses do not shift already shifted cues
        // again.
        activeEnCues = CueUtils.toTimedCues(enCues, subOffsetMs)
        activeEsCues = CueUtils.toTimedCues(esCues, subOffsetMs)
        // Redraws at the current position so the shift shows while paused.
        updateSubtitles(position)

        val sign = if (subOffsetMs >= 0) "+" else ""
        hintText.text = "Subtítulos: $sign${"%.1f".format(subOffsetMs / 1000.0)}s"
        hintText.visibility = View.VISIBLE
        // Removing before posting restarts the 1.5 s delay on every press.
        mainHandler.removeCallbacks(resetSeekTask)
        mainHandler.postDelayed(resetSeekTask, 1500)
        mainHandler.removeCallbacks(hideHintTask)
        mainHandler.postDelayed(hideHintTask, 1500)
    }

    // ─── Dispatch de teclas ───
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Si el usuario deja de tocar el D-Pad de seek, enviamos el seek al reproductor
        if (event.action == KeyEvent.ACTION_UP) {
            // Checked before the ACTION_DOWN filter because only the release sends the seek:
            // held-key repeats move position alone, and one nativeSeek goes out with the final
            // value.
            if ((event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && seekPending) {
                seekPending = false
                runJs("nativeSeek($position)")
            }
        }
        
        if (event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)

        // Back: ocultar el overlay de seek si está visible
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // When no overlay is visible, Back is not consumed here and reaches the default
            // handling further down.
            if (seekOverlay.visibility == View.VISIBLE) {
                seekOverlay.visibility = View.GONE
                mainHandler.removeCallbacks(hideSeekOverlayTask)
                return true
            }
        }

        when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER -> {
                // Sends the opposite of the current playing flag, and shows the overlay on every
                // toggle.
                runJs(if (playing) "nativePause()" else "nativePlay()")
                showSeekOverlay()
                return true
            }
        }

        if (!playing) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // While paused, left and right shift subtitles by 100 ms per press instead of
                    // seeking.
                    adjustSubtitleOffset(-100L)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    adjustSubtitleOffset(100L)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val enCurrentText = subEn.text?.toString()?.trim() ?: ""
                    // Opens the dialog only when an English line is on screen; otherwise the key
                    // falls through to default handling.
                    if (subEn.visibility == View.VISIBLE && enCurrentText.isNotEmpty()) {
                        val enText = subEn.text?.toString()?.trim().orEmpty()
                        val esText = subEs.text?.toString()?.trim().orEmpty()
                        VocabularyHelpers.showVocabularyDialog(this, enText, esText.ifEmpty { null }, scope)
                        return true
                    }
                }
            }
            return super.dispatchKeyEvent(event)
        }

        // Reproduciendo: izquierda/derecha navegan en el overlay de seek
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                seekBy(-10f)
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                seekBy(10f)
                true
            }
            else -> super.dispatchKeyEvent(event)
        }
    }

    // ─── Navegación en el overlay de seek ───────────
    fun seekBy(deltaSeconds: Float) {
        // Solo actualiza la UI; el seek se envía al WebView al soltar la tecla
        var newPos = position + deltaSeconds
        // Clamped to 0, and to maxPosition when it is known: from 5 s a -10 step gives 0, and with
        // maxPosition 120 a +10 step from 115 gives 120.
        if (newPos < 0) newPos = 0f
        if (maxPosition > 0 && newPos > maxPosition) newPos = maxPosition.toFloat()
        position = newPos

        // Ocultamos subtítulos mientras se navega
        subsSuppressed = true
        seekPending = true
        subEn.visibility = View.INVISIBLE
        subEs.visibility = View.INVISIBLE

        updateSeekBar(position)
        showSeekOverlay()
    }

    fun showSeekOverlay() {
        seekOverlay.visibility = View.VISIBLE
        mainHandler.removeCallbacks(hideSeekOverlayTask)
        // The overlay hides itself after 3.5 s only during playback; when paused it stays until
        // Back.
        if (playing) {
            mainHandler.postDelayed(hideSeekOverlayTask, 3500)
        }
    }

    /**
     * 75.5 s sets progress 755 and the label formatTime(75) = "1:15".
     */
    fun updateSeekBar(pos: Float) {
        seekBar.progress = (pos * 10).toInt() // Progress is 10 ticks per second
        currentTimeText.text = formatTime(pos.toInt())
    }

    private fun showVocabularyDialog() {
        val enText = subEn.text?.toString()?.trim().orEmpty()
        val esText = subEs.text?.toString()?.trim().orEmpty()
        // An empty Spanish line is passed as null.
        VocabularyHelpers.showVocabularyDialog(this, enText, esText.ifEmpty { null }, scope)
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────
    override fun onPause() {
        super.onPause()
        // Pauses the page's player whenever the activity leaves the foreground.
        runJs("nativePause()")
    }

    override fun onDestroy() {
        // A null token removes every pending task and message on this handler, so no delayed
        // runnable fires during teardown.
        mainHandler.removeCallbacksAndMessages(null)
        scope.cancel()
        try {
            // A blank page is loaded before destroy, and errors during teardown are ignored.
            webView.loadUrl("about:blank")
            webView.destroy()
        } catch (_: Exception) {}
        super.onDestroy()
    }

    /** WebVTT text as cues in seconds; cue settings, tags and blocks without a "-->" line are dropped. */
    fun parseWebVtt(vtt: String): List<LearningSubtitleCue> {
        // Hours are optional, and the milliseconds may follow '.' or ','. "01:02.500" gives 1*60 +
        // 2 + 0.5 = 62.5 s, and "1:00:03,250" gives 3603.25 s.
        val time = Regex("""(?:(\d+):)?(\d{1,2}):(\d{2})[.,](\d{3})""")
        fun seconds(m: MatchResult) = m.groupValues[1].ifEmpty { "0" }.toInt() * 3600.0 +
            m.groupValues[2].toInt() * 60 + m.groupValues[3].toInt() + m.groupValues[4].toInt() / 1000.0
        // CRLF is normalized first; blocks are then split on lines that are empty or hold only
        // spaces and tabs.
        return vtt.replace("\r\n", "\n").split(Regex("\n[ \t]*\n")).mapNotNull { block ->
            val lines = block.lines()
            val at = lines.indexOfFirst { "-->" in it }
            // If either side of the arrow lacks a timestamp, the block is dropped. A header block
            // such as "WEBVTT" has no arrow, so indexOfFirst returns -1 and getOrNull yields null.
            val (from, to) = lines.getOrNull(at)?.split("-->")?.map { time.find(it) ?: return@mapNotNull null } ?: return@mapNotNull null
            // Lines after the timing line are joined with newlines, so a two-line cue stays two
            // lines.
            val text = lines.drop(at + 1).joinToString("\n").replace(Regex("<[^>]*>"), "").trim()
            if (text.isEmpty()) null else LearningSubtitleCue(seconds(from), seconds(to), text)
        }
    }

    /**
     * Wraps the script in YoutubeLearningRunnable and posts it to the WebView's queue, so calls
     * from key handlers and lifecycle methods run in the order they were posted.
     */
    fun runJs(js: String) { webView.post(YoutubeLearningRunnable(this, js, 0)) }
}
