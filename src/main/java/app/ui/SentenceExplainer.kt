/*
 * Sends the sentence with its surrounding context to the API for an explanation.
 */
package app.ui

import com.pellanor.app.models.SentenceExplainRequest
import network.ApiProvider

suspend fun SentenceExplainer(sentence: String, context: String) =
    ApiProvider.getApi().explainSentence(SentenceExplainRequest(sentence, context))
