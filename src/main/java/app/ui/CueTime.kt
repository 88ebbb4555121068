package app.ui

import com.pellanor.app.models.LearningSubtitleCue

/** Cues in seconds from the service, as millisecond cues shifted by the subtitle offset. */
object CueTime {
    fun toTimedCues(cues: List<LearningSubtitleCue>, offsetMs: Long): List<SubtitleCue> = CueUtils.toTimedCues(cues, offsetMs)
}
