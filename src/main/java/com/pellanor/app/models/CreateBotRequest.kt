/*
 * Request body with format and difficulty strings for creating a bot.
 */
package com.pellanor.app.models

data class CreateBotRequest(
    val format: String,
    val difficulty: String
)
