/*
 * Fetches a word card on the IO dispatcher and binds it into the card's views, or writes an error
 * into them on failure. A shared holder of the current word id lets a newer request win. After the
 * fetch, this call compares its own wordId with the holder and leaves the views untouched when
 * they differ, on success and failure alike. The class packages the same arguments as a suspend
 * function of a coroutine scope so it can be launched.
 */
package app.ui

import android.view.View
import android.widget.TextView
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vocabulary.VocabularyHelpers

class WordCardLoader(
    private val wordId: Long, private val currentWordId: Ref.LongRef, private val cardTerm: TextView, private val cardPronounce: TextView,
    private val cardDef1: TextView, private val cardDef2: TextView, private val cardCategory: TextView, private val cardNotes: TextView,
    private val defaultCategory: String, private val defaultLanguage: String, private val cardImage: TextView,
    private val cardMiniWord: TextView, private val cardMiniTranslation: TextView, completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = wordCardLoader(wordId, currentWordId, cardTerm, cardPronounce,
        cardDef1, cardDef2, cardCategory, cardNotes, defaultCategory, defaultLanguage, cardImage, cardMiniWord, cardMiniTranslation)
}

suspend fun wordCardLoader(
    wordId: Long,
    currentWordId: Ref.LongRef,
    cardTerm: TextView,
    cardPronounce: TextView,
    cardDef1: TextView,
    cardDef2: TextView,
    cardCategory: TextView,
    cardNotes: TextView,
    defaultCategory: String,
    defaultLanguage: String,
    cardImage: TextView,
    cardMiniWord: TextView,
    cardMiniTranslation: TextView
) {
    try {
        val card = withContext(Dispatchers.IO) {
            WordCardFetcher(defaultCategory, defaultLanguage)
        }
        // A newer request has replaced this one; drop the result.
        if (wordId != currentWordId.element) return
        VocabularyHelpers.bindWordCard(cardImage,cardMiniWord,cardMiniTranslation,cardTerm,cardPronounce,cardDef1,cardDef2,cardCategory,cardNotes,card)
    } catch (e: Exception) {
        // A stale request drops its error too, so it cannot overwrite a newer card.
        if (wordId != currentWordId.element) return
        // Falls back to the exception's class name when there is no message. The other text fields
        // are hidden so no earlier card's content stays beside the error.
        VocabularyHelpers.bindOptionalText(cardTerm, cardPronounce, "Error: ${e.message ?: e.javaClass.simpleName}")
        cardDef1.visibility = View.GONE
        cardDef2.visibility = View.GONE
        cardCategory.visibility = View.GONE
        cardNotes.visibility = View.GONE
    }
}

/** The word's card (its translation, type, base form and note) for the clicked word. */
suspend fun WordCardFetcher(word: String, language: String) = learningWordFetch(word, language)
