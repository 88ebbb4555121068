/*
 * Wraps the current EpgProgram, which is null when the JSON gives none.
 */
package com.pellanor.app.models

data class ChannelEpg(
    val current: EpgProgram?
)
