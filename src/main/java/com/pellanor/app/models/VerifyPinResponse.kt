/*
 * PIN check answer that holds a single success flag.
 */
package com.pellanor.app.models

data class VerifyPinResponse(
    val success: Boolean
)
