package app.ui

import com.pellanor.app.models.LearningSubtitleCue
import com.pellanor.app.models.LearningSubtitleTracks
import java.net.URL
import network.ApiProvider

/**
 * The English and Spanish cues of a learning episode: its stream's WebVTT subtitles ("en"/"es"), read and parsed.
 * Blocking; call it off the main thread. A language without a subtitle gives an empty list.
 */
suspend fun LearningSubtitleFetcher(episodeId: Int): LearningSubtitleTracks {
    val subtitles = ApiProvider.api.getLearningEpisodeStream(episodeId).subtitles
    fun cues(language: String) = subtitles.firstOrNull { it.language.startsWith(language) }?.let { parseVttCues(URL(it.url).readText()) } ?: emptyList()
    return LearningSubtitleTracks(cues("en"), cues("es"))
}

/** WebVTT blocks "hh:mm:ss.mmm --> hh:mm:ss.mmm" (hours optional) followed by their text lines; times in seconds. */
fun parseVttCues(vtt: String): List<LearningSubtitleCue> {
    fun seconds(t: String) = t.trim().split(" ")[0].split(":").fold(0.0) { acc, part -> acc * 60 + part.replace(',', '.').toDouble() }
    return vtt.replace("\r", "").split(Regex("\n\\s*\n")).mapNotNull { block ->
        val lines = block.trim().lines()
        val at = lines.indexOfFirst { "-->" in it }
        if (at < 0) return@mapNotNull null
        val (start, end) = lines[at].split("-->")
        LearningSubtitleCue(seconds(start), seconds(end), lines.drop(at + 1).joinToString("\n"))
    }
}
