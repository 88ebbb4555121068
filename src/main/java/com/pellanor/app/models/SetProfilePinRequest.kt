/*
 * Wraps a profile PIN for a request body; the pin may be null.
 */
package com.pellanor.app.models

data class SetProfilePinRequest(
    val pin: String?
)
