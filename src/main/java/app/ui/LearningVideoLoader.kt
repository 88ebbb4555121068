/*
 * Fills the learning player from one fetch: English and Spanish timed cue lists sharing one
 * subtitle offset, then the duration and seek bar, then the embed page. On failure the spinner
 * hides and the title shows the error.
 */
package app.ui

import android.view.View
import com.pellanor.app.YoutubeLearningPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetch the learning video metadata, populate title, cues and duration, then
 * load the embed page into the activity's [android.webkit.WebView].
 */
internal suspend fun LearningVideoLoader(activity: YoutubeLearningPlayerActivity, videoId: Int) {
    try {
        val response = withContext(Dispatchers.IO) { LearningVideoFetcher(videoId) }
        activity.titleText.text = response.title
        activity.titleText.visibility = View.VISIBLE
        activity.videoId = response.id
        activity.enCues = response.tracks.en
        activity.esCues = response.tracks.es
        // A nonzero offset from the response wins. Otherwise captionSource "asr" gets -2300 ms and
        // any other source gets 0.
        activity.subOffsetMs = if (response.subtitleOffsetMs != 0) {
            response.subtitleOffsetMs.toLong()
        } else if (response.captionSource == "asr") {
            -2300L
        } else {
            0L
        }
        // The cues are rebuilt only after subOffsetMs is set, because toTimedCues applies that
        // offset.
        activity.activeEnCues = CueTime.toTimedCues(activity.enCues, activity.subOffsetMs)
        activity.activeEsCues = CueTime.toTimedCues(activity.esCues, activity.subOffsetMs)
        val dur = response.durationSeconds ?: 0
        activity.maxPosition = dur
        activity.durationText.text = YoutubeLearningPlayerActivity.formatTime(dur)
        // The seek bar has ten steps per second, so 125 s gives max 1250. A missing or zero
        // duration falls back to 1000.
        activity.seekBar.max = if (dur > 0) dur * 10 else 1000

        // Load the embed page
        activity.webView.loadUrl("https://learning.example/learning-embed.html?id=${response.youtubeId}")
    } catch (e: Exception) {
        activity.loadingSpinner.visibility = View.GONE
        activity.titleText.text = "Error: ${e.message ?: e.javaClass.simpleName}"
        activity.titleText.visibility = View.VISIBLE
    }
}
