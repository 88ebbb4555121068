package com.pellanor.app.models

data class VerifyPinRequest(
    val pin: String
)
