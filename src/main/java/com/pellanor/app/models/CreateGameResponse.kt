package com.pellanor.app.models

data class CreateGameResponse(
    val code: String
)

/** The bot game answers like a created game. */
typealias CreateBotResponse = CreateGameResponse
