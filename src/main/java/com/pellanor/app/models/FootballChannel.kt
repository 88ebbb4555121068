/*
 * A channel listed for football: an integer id and a name.
 */
package com.pellanor.app.models

data class FootballChannel(
    val id: Int,
    val name: String
)
