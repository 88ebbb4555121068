/*
 * Requests an explanation of a sentence within its context and writes it into the target text
 * view; on failure the view gets a Spanish error line ending in the exception message, or the
 * exception's class name when the message is null.
 */
package app.ui

import android.widget.TextView
import com.pellanor.app.models.SentenceExplanation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import vocabulary.runInContext

class ExplanationLoader(private val targetView: TextView, private val sentence: String, private val sentenceContext: String, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val response = runInContext(Dispatchers.IO) { SentenceExplainer(sentence, sentenceContext) } as SentenceExplanation
            targetView.text = response.explanation
        } catch (e: Exception) {
            targetView.text = "No se pudo obtener la explicaci\u00f3n. ${e.message ?: e.javaClass.simpleName}"
        }
    }
}
