/*
 * Request body that carries a single integer value.
 */
package com.pellanor.app.models

data class RondaRequest(
    val value: Int
)
