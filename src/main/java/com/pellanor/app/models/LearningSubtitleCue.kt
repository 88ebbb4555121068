package com.pellanor.app.models

/** start and end are seconds. */
data class LearningSubtitleCue(
    val start: Double,
    val end: Double,
    val text: String
)
