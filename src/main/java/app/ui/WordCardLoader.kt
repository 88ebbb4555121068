package app.ui

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vocabulary.VocabularyHelpers

suspend fun wordCardLoader(
    wordId: Long,
    currentWordId: i2.k_2,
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
        // Fetch off the main thread; the views are bound after returning here.
        val card = withContext(Dispatchers.IO) {
            WordCardFetcher(defaultCategory, defaultLanguage)
        }
        // A newer request has replaced this one; drop the result.
        if (wordId != currentWordId.c) return
        VocabularyHelpers.bindWordCard(cardImage,cardMiniWord,cardMiniTranslation,cardTerm,cardPronounce,cardDef1,cardDef2,cardCategory,cardNotes,card)
    } catch (e: Exception) {
        // Same staleness check on failure, so an old error never overwrites a newer card.
        if (wordId != currentWordId.c) return
        // Falls back to the exception class name when there is no message.
        VocabularyHelpers.bindOptionalText(cardTerm, cardPronounce, "Error: ${e.message ?: e.javaClass.simpleName}")
        // Hide the remaining fields so the previous card's text does not linger.
        cardDef1.visibility = View.GONE
        cardDef2.visibility = View.GONE
        cardCategory.visibility = View.GONE
        cardNotes.visibility = View.GONE
    }
}
