/*
 * Describes one subtitle track by its language, display label and URL.
 */
package com.pellanor.app.models

data class LearningEpisodeSubtitle(
    val language: String,
    val label: String,
    val url: String
)
