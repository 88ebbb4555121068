/*
 * Novelas browse data, made only of its list of NovelaRow rows.
 */
package com.pellanor.app.models

data class NovelasBrowseResponse(
    val rows: List<NovelaRow>
)
