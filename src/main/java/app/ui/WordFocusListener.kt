/*
 * Highlights a word's TextView in yellow while it has focus and starts an in-context analysis of
 * the word that fills the translation views. When focus is lost, it restores white text and a
 * transparent background.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import vocabulary.VocabularyHelpers

class WordFocusListener(
    private val transWord: TextView,
    private val transTypeChip: TextView,
    private val transBaseForm: TextView,
    private val labelContext: TextView,
    private val transContext: TextView,
    private val labelBase: TextView,
    private val transMain: TextView,
    private val labelExplain: TextView,
    private val transExplain: TextView,
    private val word: String,
    private val cleaned: String,
    private val currentRequestId: Ref.LongRef,
    private val scope: CoroutineScope
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Throws if the view is null or is not a TextView.
        val tv = v as TextView
        if (hasFocus) {
            tv.setTextColor(Color.parseColor("#FFEB3B"))
            // An alpha of 50 out of 255 gives a faint yellow behind the yellow text.
            tv.setBackgroundColor(Color.argb(50, 255, 235, 59))
            // Runs on every focus gain and passes cleaned before word, the reverse of the
            // constructor's order.
            VocabularyHelpers.analyzeWordInContext(transWord, transTypeChip, transBaseForm, labelContext, transContext, labelBase, transMain, labelExplain, transExplain, cleaned, word, currentRequestId, scope)
        } else {
            tv.setTextColor(Color.WHITE)
            tv.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
