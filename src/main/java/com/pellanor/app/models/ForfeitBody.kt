/*
 * Request body that gives the reason string for a forfeit.
 */
package com.pellanor.app.models

data class ForfeitBody(
    val reason: String
)
