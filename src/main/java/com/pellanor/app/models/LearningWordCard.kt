/*
 * A word card from JSON: the word, plus an optional type, base form, base meaning, context
 * translation and explanation.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class LearningWordCard(
    val word: String,
    val type: String?,
    @SerializedName("base_form") val baseForm: String?,
    @SerializedName("base_meaning") val baseMeaning: String?,
    @SerializedName("context_translation") val contextTranslation: String?,
    val explanation: String?
)
