/*
 * Subtitle cue lists for en and es, each made of LearningSubtitleCue entries.
 */
package com.pellanor.app.models

data class LearningSubtitleTracks(
    val en: List<LearningSubtitleCue>,
    val es: List<LearningSubtitleCue>
)
