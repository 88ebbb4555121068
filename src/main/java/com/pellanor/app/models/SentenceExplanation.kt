package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

// ─── Dictionary Lookup ───────────────────────────────────────────────────────

data class SentenceExplanation(
    @SerializedName("en_sentence") val enSentence: String,
    @SerializedName("es_sentence") val esSentence: String,
    val explanation: String,
    @SerializedName("lookup_count") val lookupCount: Int?
)
