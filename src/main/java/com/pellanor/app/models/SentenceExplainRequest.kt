/*
 * Request body: a sentence to explain and the context around it.
 */
package com.pellanor.app.models

data class SentenceExplainRequest(
    val sentence: String,
    val context: String
)
