package com.pellanor.app.models

/** start and end are epoch seconds. */
data class EpgProgram(
    val title: String?,
    val start: Long,
    val end: Long
)
