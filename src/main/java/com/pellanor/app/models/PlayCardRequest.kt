/*
 * Move body: the card string and a list of capture strings.
 */
package com.pellanor.app.models

data class PlayCardRequest(
    val card: String,
    val captures: List<String>
)
