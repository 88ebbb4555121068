/*
 * Loads list items off the main thread, counts the items and their distinct named channels, and
 * writes singular or plural labels. The progress bar is hidden whatever the outcome. A small class
 * wraps the same loader as a suspend block taking a CoroutineScope.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLearningStats(
    videoCountView: TextView,
    channelCountView: TextView,
    progressBar: ProgressBar,
) {
    try {
        val items = withContext(Dispatchers.IO) { LearningRepository.getListItems() }
        val videoCount = items.size
        // Distinct, non-blank channel names
        val channelCount = items.mapNotNull { item ->
            val ch = item.channel
            // Example: channels "A", "A", null and " " give one distinct name, so the label reads
            // "1 canal".
            if (ch.isNullOrBlank()) null else ch
        }.distinct().size

        videoCountView.text = if (videoCount == 1) "1 video" else "$videoCount videos"
        channelCountView.text = if (channelCount == 1) "1 canal" else "$channelCount canales"
    } catch (e: Exception) {
        // On failure both labels are cleared.
        videoCountView.text = ""
        channelCountView.text = ""
    } finally {
        // Runs on success and failure, so the spinner never stays visible.
        progressBar.visibility = View.GONE
    }
}

class LearningStatsLoader(
    private val videoCountView: TextView, private val channelCountView: TextView, private val progressBar: ProgressBar,
    completion: kotlin.coroutines.Continuation<*>? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Ignores the scope argument and delegates with the stored views.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadLearningStats(videoCountView, channelCountView, progressBar)
}
