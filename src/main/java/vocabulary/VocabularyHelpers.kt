/*
 * Builds a two-pane vocabulary dialog for one sentence, and holds static coroutine, text, math and
 * collection helpers exposed to Java through @JvmStatic. showVocabularyDialog splits the sentence
 * into unique words, adds one focusable chip per word on the left and a detail panel on the right,
 * and wires every chip to analyzeWordInContext. That method puts the panel into a loading state,
 * bumps a Ref.LongRef shared by all chips of the dialog, and starts a WordCardLoader in the
 * caller's scope through startCoroutineIn, passing it the new count, the counter and the panel
 * views. bindWordCard fills those same views from a LearningWordCard and uses bindOptionalText to
 * hide empty sections. The numeric, text and collection helpers keep no state of their own.
 */
package vocabulary

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.ExplainSentenceListener
import app.ui.WordCardLoader
import com.pellanor.app.models.LearningWordCard
import java.io.IOException
import java.math.RoundingMode
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.SortedSet
import java.util.regex.Pattern
import androidx.customview.poolingcontainer.callPoolingContainerOnRelease
import com.google.common.base.Preconditions
import com.google.common.base.Predicate
import com.google.common.base.Strings
import com.google.common.collect.Sets
import com.google.common.primitives.Ints
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Top-level forms imported by Kotlin callers: runInContext(Dispatchers.IO, block) = withContext,
// launchCoroutine(scope, Dispatchers.IO, block) = async.
suspend fun <T> runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

/**
 * The Deferred starts at once in the default start mode, with context added to the scope's own
 * context; the companion's overload with a mask can also swap the context or start lazily.
 */
fun <T> launchCoroutine(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> T): Deferred<T> =
    scope.async(context, block = block)

/**
 * Subclasses must supply onResult and handleException; every other member lives in the companion
 * object and needs no instance.
 */
abstract class VocabularyHelpers {

    abstract fun onResult(result: Any?)

    abstract fun handleException(throwable: Throwable)

    companion object {

        // ── Lógica de análisis ────────────────────────────────────────────────

        @JvmStatic
        fun analyzeWordInContext(
            wordTitle: android.widget.TextView,
            typeTag: android.widget.TextView,
            baseFormView: android.widget.TextView,
            ctxLabel: android.widget.TextView,
            ctxView: android.widget.TextView,
            meaningLabel: android.widget.TextView,
            meaningView: android.widget.TextView,
            gramLabel: android.widget.TextView,
            gramView: android.widget.TextView,
            sentence: String,
            word: String,
            counter: Ref.LongRef,
            scope: CoroutineScope,
        ) {
            // Pre-increment gives this tap its own number, so the third analysis started in a
            // dialog gets clicked = 3, while counter keeps rising with later taps; the loader
            // receives both the snapshot and the live counter.
            val clicked = ++counter.element
            // Resets the panel before any result exists: the tapped word becomes the title, only
            // the context section shows with the waiting text, and the type tag, base form,
            // meaning and grammar views stay hidden until something rebinds them.
            wordTitle.text       = word
            typeTag.visibility   = View.GONE
            baseFormView.visibility = View.GONE
            ctxLabel.visibility  = View.VISIBLE
            ctxView.visibility   = View.VISIBLE
            ctxView.text         = "Analizando…"
            meaningLabel.visibility = View.GONE
            meaningView.visibility = View.GONE
            gramLabel.visibility = View.GONE
            gramView.visibility  = View.GONE

            // The loader is passed as the coroutine block, so it runs inside scope.launch;
            // cancelling that scope also cancels any loaders still running. The final argument is
            // null.
            VocabularyHelpers.startCoroutineIn(scope, WordCardLoader(clicked, counter, ctxLabel, ctxView, meaningLabel, meaningView, gramLabel, gramView, word, sentence, wordTitle, typeTag, baseFormView, null))
        }

        // ── Corrutinas ────────────────────────────────────────────────────────

        @JvmStatic
        fun createScope(context: CoroutineContext): CoroutineScope =
            CoroutineScope(context)

        // The block's value is dropped, and callers get only the Job to join or cancel; the
        // coroutine runs in the scope's own context.
        @JvmStatic
        fun <T> startCoroutineIn(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Job =
            // Sin interceptor propio se usa el despachador por defecto
            scope.launch { block() }

        // Same as startCoroutineIn, kept under the name launch for Java callers.
        @JvmStatic
        fun <T> launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Job = startCoroutineIn(scope, block)

        // Example: mask 3 ignores context and returns a lazy Deferred whose block runs only after
        // start() or await(); mask 0 uses context and starts at once.
        @JvmStatic
        fun <T> launchCoroutine(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> T, mask: Int): Deferred<T> {
            var requested: CoroutineContext? = context
            // Bit 1 of the mask replaces the passed context with EmptyCoroutineContext.
            if ((mask and 1) != 0) {
                requested = EmptyCoroutineContext
            }
            // Bit 2 selects start mode 1 (LAZY), otherwise 0 (DEFAULT).
            val start = if ((mask and 2) != 0) CoroutineStart.LAZY else CoroutineStart.DEFAULT
            // A null context with bit 1 clear also falls back to EmptyCoroutineContext, so the
            // scope's own context is used unchanged.
            return scope.async(requested ?: EmptyCoroutineContext, start, block)
        }

        // Runs the block in its own scope (coroutineScope), in the caller's context.
        @JvmStatic
        suspend fun <T> runInContext(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)

        // coroutineScope returns only after every child launched inside block has finished, and a
        // failing child cancels its siblings before the exception is rethrown.
        @JvmStatic
        suspend fun <T> runInScope(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)

        // Same body as runInScope: a new child scope in the caller's context, with no change of
        // dispatcher.
        @JvmStatic
        suspend fun <T> runUndispatched(block: suspend CoroutineScope.() -> T): T = coroutineScope(block)

        // Ejecuta el bloque en el contexto combinado y devuelve su resultado o la marca de suspensión
        // An inactive job in the combined context throws before the block starts.
        @JvmStatic
        suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
            withContext(context, block)

        // Cancels every coroutine started in the scope, including loaders started by
        // analyzeWordInContext for a dialog that used it.
        @JvmStatic
        fun cancelScope(scope: CoroutineScope) {
            // The scope must carry a Job or this throws. createScope adds a Job()
            // whenever the context lacks one.
            scope.cancel()
        }

        // Any state that is not CompletedExceptionally is returned unchanged; an exceptional one
        // has its cause handed to k1.l_2.A, whose result is returned.
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun unwrapResult(state: Any?): Any? =
            if (state is kotlinx.coroutines.CompletedExceptionally) k1.l_2.A(state.cause) else state

        // ── Helpers de UI ─────────────────────────────────────────────────────

        @JvmStatic
        fun makeSectionHeader(activity: Activity, density: Float, label: String): android.widget.TextView {
            // Sizes are in dp scaled by density: with density 2.0 the header gets 20 px of top
            // padding and 6 px of bottom padding, and its text is 10sp.
            return android.widget.TextView(activity).apply {
                text = label
                setTextColor(Color.parseColor("#7EAAD8"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                typeface = Typeface.DEFAULT_BOLD
                letterSpacing = 0.12f
                setPadding(0, (10 * density).toInt(), 0, (3 * density).toInt())
            }
        }

        @JvmStatic
        fun bindOptionalText(labelView: android.widget.TextView, bodyView: android.widget.TextView, value: String?) {
            // Null, empty and whitespace-only values all hide the label together with its body, so
            // a section never shows a header with nothing under it.
            if (value.isNullOrBlank()) {
                labelView.visibility = View.GONE
                bodyView.visibility = View.GONE
            } else {
                labelView.visibility = View.VISIBLE
                bodyView.visibility = View.VISIBLE
                bodyView.text = value
            }
        }

        @JvmStatic
        fun showVocabularyDialog(
            activity: Activity,
            sentence: String,
            translation: String?,
            scope: CoroutineScope
        ) {
            // Returns before any view is built when the sentence is only whitespace, so no dialog
            // is shown.
            val cleanSentence = sentence.trim().toString()
            if (cleanSentence.isEmpty()) return
            // A blank translation becomes null, and later that null leaves out the explain button.
            val cleanTranslation = translation?.let { it.trim().toString() }?.takeIf { it.isNotEmpty() }

            // ── Palabras únicas ───────────────────────────────────────────────
            val rawTokens = cleanSentence.split(Pattern.compile("\\s+"))
            // Example: "Hola, hola mundo!" splits to "Hola,", "hola", "mundo!", loses its
            // punctuation to give "Hola", "hola", "mundo", and keeps the first spelling of each
            // case-insensitive duplicate, giving "Hola" and "mundo". Apostrophes are removed
            // inside words too, and tokens made only of punctuation disappear.
            val uniqueWords = rawTokens
                .map { it.replace(Regex("[.,!?;:\"'()\\[\\]…—–]"), "") }
                .filter { it.length >= 1 }
                .distinctBy { it.lowercase() }
            // If every token was punctuation, nothing is shown.
            if (uniqueWords.isEmpty()) return

            // Every pixel size below is a dp value multiplied by this density.
            val d = activity.resources.displayMetrics.density

            // ── Layout principal ──────────────────────────────────────────────
            val root = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding((16 * d).toInt(), (8 * d).toInt(), (16 * d).toInt(), (8 * d).toInt())
            }

            // ── Lista de palabras (izquierda ~40%) ────────────────────────────
            // Altura limitada a 320dp o al 55% de la pantalla, lo que sea menor.
            val wordsContainer = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding((4 * d).toInt(), 0, (8 * d).toInt(), 0)
            }
            // Example: with a 1080 px tall screen at density 2, 1080 × 0.55 = 594 and 320 × 2 =
            // 640, so both panes are 594 px tall.
            val dialogH = (activity.resources.displayMetrics.heightPixels * 0.55f).toInt()
                .coerceAtMost((320 * d).toInt())
            val wordsScroll = ScrollView(activity).apply {
                // Width 0 with weight 1 next to the detail panel's weight 1.4 gives this list 1 /
                // 2.4, about 42% of the row.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    dialogH,
                    1f
                )
                isVerticalScrollBarEnabled = true
                addView(wordsContainer)
            }
            root.addView(wordsScroll)

            // ── Panel de detalle (derecha ~60%) ───────────────────────────────
            val detailPanel = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding((16 * d).toInt(), (14 * d).toInt(), (16 * d).toInt(), (14 * d).toInt())
                // A translucent blue fill with alpha 60 out of 255 sets the detail pane apart from
                // the word list.
                setBackgroundColor(Color.argb(60, 30, 80, 160))
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    dialogH,
                    1.4f
                )
            }

            // ── Cabecera fija: palabra + tipo + forma base ───────────────────
            val headerRow = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, 0, 0, (10 * d).toInt())
            }

            val tvWord = TextView(activity).apply {
                // This placeholder shows only until the first analysis replaces it with a word.
                text = "Selecciona una palabra →"
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                typeface = Typeface.DEFAULT_BOLD
            }
            val tvType = TextView(activity).apply {
                setTextColor(Color.parseColor("#1A237E"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                typeface = Typeface.DEFAULT_BOLD
                setPadding((8 * d).toInt(), (3 * d).toInt(), (8 * d).toInt(), (3 * d).toInt())
                setBackgroundColor(Color.parseColor("#FFD54F"))
                visibility = View.GONE
            }
            // Forma base (infinitivo, singular) — se muestra si difiere del original
            val tvBaseForm = TextView(activity).apply {
                setTextColor(Color.parseColor("#B0BEC5"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                typeface = Typeface.DEFAULT
                setPadding((8 * d).toInt(), 0, 0, 0)
                visibility = View.GONE
            }

            // Separación fija entre la palabra y el tipo
            val headerSpacer = View(activity).apply {
                // An 8dp-wide, 1px-tall view gives a fixed gap that does not depend on tvType's
                // padding or visibility.
                layoutParams = LinearLayout.LayoutParams((8 * d).toInt(), 1)
            }
            // Orden: palabra → separación → tipo → forma base
            headerRow.addView(tvWord)
            headerRow.addView(headerSpacer)
            headerRow.addView(tvType)
            headerRow.addView(tvBaseForm)
            detailPanel.addView(headerRow)

            // ── Secciones de definición ───────────────────────────────────────
            // meaningLabel y gramLabel repiten el estilo de makeSectionHeader.
            val ctxLabel = makeSectionHeader(activity, d, "🎯  EN CONTEXTO")
            val ctxView = TextView(activity).apply {
                setTextColor(Color.parseColor("#FFEB3B"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                typeface = Typeface.DEFAULT_BOLD
                setLineSpacing((3 * d).toInt().toFloat(), 1f)
            }

            val meaningLabel = TextView(activity).apply {
                text = "📖  SIGNIFICADO BASE"
                setTextColor(Color.parseColor("#7EAAD8"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                typeface = Typeface.DEFAULT_BOLD
                letterSpacing = 0.12f
                setPadding(0, (10 * d).toInt(), 0, (3 * d).toInt())
            }
            val meaningView = TextView(activity).apply {
                setTextColor(Color.parseColor("#E3F2FD"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setLineSpacing((3 * d).toInt().toFloat(), 1f)
            }

            val gramLabel = TextView(activity).apply {
                text = "💡  GRAMÁTICA"
                setTextColor(Color.parseColor("#7EAAD8"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                typeface = Typeface.DEFAULT_BOLD
                letterSpacing = 0.12f
                setPadding(0, (10 * d).toInt(), 0, (3 * d).toInt())
            }
            val gramView = TextView(activity).apply {
                setTextColor(Color.parseColor("#A5D6A7"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setLineSpacing((3 * d).toInt().toFloat(), 1f)
            }

            // ── ScrollView para el contenido de definiciones ──────────────────
            // El header queda fijo arriba; solo las definiciones hacen scroll
            val contentInner = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
            }
            // Each call appends a 1dp line with a 10dp top margin to contentInner, so calling it
            // between addView calls places it between those sections.
            fun addDivider() {
                contentInner.addView(View(activity).apply {
                    setBackgroundColor(Color.parseColor("#22FFFFFF"))
                    layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (1 * d).toInt()).also {
                            it.topMargin = (10 * d).toInt()
                        }
                })
            }

            contentInner.addView(ctxLabel)
            contentInner.addView(ctxView)
            addDivider()
            contentInner.addView(meaningLabel)
            contentInner.addView(meaningView)
            addDivider()
            contentInner.addView(gramLabel)
            contentInner.addView(gramView)

            val contentScroll = ScrollView(activity).apply {
                addView(contentInner)
                isVerticalScrollBarEnabled = true
            }
            // headerRow was added to detailPanel earlier, so it stays above this scroll view and
            // does not scroll with the definitions.
            detailPanel.addView(contentScroll)

            root.addView(detailPanel)

            // Todas las secciones arrancan ocultas (estado inicial: sin palabra seleccionada)
            ctxLabel.visibility = View.GONE;
            ctxView.visibility = View.GONE
            meaningLabel.visibility = View.GONE;
            meaningView.visibility = View.GONE
            gramLabel.visibility = View.GONE;
            gramView.visibility = View.GONE

            // ── Botones de palabra ────────────────────────────────────────────
            // Estado compartido para evitar condiciones de carrera en llamadas rápidas
            val clickCounter = Ref.LongRef()
            // Kept only so the first chip can be focused after the dialog is shown.
            val allChips = mutableListOf<TextView>()

            for (word in uniqueWords) {
                val chip = TextView(activity).apply {
                    text = word
                    setTextColor(Color.WHITE)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setPadding((12 * d).toInt(), (8 * d).toInt(), (12 * d).toInt(), (8 * d).toInt())
                    // Chips are focusable in touch mode, so the first tap on a chip gives it focus
                    // and the focus listener starts the analysis; a later tap on a chip that
                    // already has focus reaches the click listener instead.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setOnClickListener {
                        VocabularyHelpers.analyzeWordInContext(
                            tvWord, tvType, tvBaseForm, ctxLabel,
                            ctxView, meaningLabel, meaningView, gramLabel,
                            gramView, cleanSentence, word, clickCounter, scope
                        )
                    }
                    // Only gaining focus triggers an analysis, and losing focus does nothing, so
                    // moving between chips with a key or D-pad starts one analysis per chip
                    // reached.
                    setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            VocabularyHelpers.analyzeWordInContext(
                                tvWord, tvType, tvBaseForm, ctxLabel,
                                ctxView, meaningLabel, meaningView, gramLabel,
                                gramView, cleanSentence, word, clickCounter, scope
                            )
                        }
                    }
                }
                wordsContainer.addView(chip)
                allChips.add(chip)
            }

            // A null listener on the negative button just lets the dialog close.
            val builder = AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("📖 Vocabulario")
                .setView(root)
                .setNegativeButton("Cerrar", null)

            // Only a non-blank translation adds the explain button, which gets the trimmed
            // sentence and translation and the caller's scope.
            if (cleanTranslation != null) {
                builder.setPositiveButton(
                    "🎓 Explicar oración",
                    ExplainSentenceListener(activity, cleanSentence, cleanTranslation, scope)
                )
            }

            // The dialog is shown before the first chip is asked to take focus through post, so
            // that request runs after the views are attached.
            builder.create().show()

            // Auto-seleccionar la primera palabra para mostrar definiciones de inmediato
            allChips.firstOrNull()?.post { allChips.first().requestFocus() }
        }

        @JvmStatic
        fun bindWordCard(
            tvWord: android.widget.TextView,
            tvType: android.widget.TextView,
            tvBaseForm: android.widget.TextView,
            tvCtxLabel: android.widget.TextView,
            tvCtxBody: android.widget.TextView,
            tvMeaningLabel: android.widget.TextView,
            tvMeaningBody: android.widget.TextView,
            tvGramLabel: android.widget.TextView,
            tvGramBody: android.widget.TextView,
            card: LearningWordCard
        ) {
            tvWord.text = card.word

            // A null, empty or whitespace-only type hides the tag; any other type is shown in
            // upper case, for example "verb" becomes "VERB".
            if (card.type.isNullOrBlank()) {
                tvType.visibility = View.GONE
            } else {
                tvType.text = card.type.uppercase()
                tvType.visibility = View.VISIBLE
            }

            // Example: word "casas" with base form "casa" shows "→ casa"; base form "Casa" for
            // word "casa" is hidden because the comparison ignores case.
            if (card.baseForm.isNullOrBlank() || card.baseForm.equals(card.word, ignoreCase = true)) {
                tvBaseForm.visibility = View.GONE
            } else {
                tvBaseForm.text = "→ ${card.baseForm}"
                tvBaseForm.visibility = View.VISIBLE
            }

            // The context translation counts only if it is non-blank and differs from baseMeaning;
            // otherwise the context section shows baseMeaning, so that meaning then appears in
            // both the context and meaning sections.
            val contextTranslation = card.contextTranslation?.takeIf { it.isNotBlank() && it != card.baseMeaning }
            VocabularyHelpers.bindOptionalText(tvCtxLabel, tvCtxBody, contextTranslation ?: card.baseMeaning)
            VocabularyHelpers.bindOptionalText(tvMeaningLabel, tvMeaningBody, card.baseMeaning)
            // A blank or null explanation hides the grammar label and body.
            VocabularyHelpers.bindOptionalText(tvGramLabel, tvGramBody, card.explanation)
        }

        // Recorre la vista y sus descendientes avisando a los oyentes del contenedor de pooling
        @JvmStatic
        fun notifyPoolingContainerRelease(view: View) {
            view.callPoolingContainerOnRelease()
        }

        // ── Utilidades de texto y funciones ───────────────────────────────────

        // Quita el prefijo "|" de cada línea y las líneas en blanco del principio y del final
        @JvmStatic
        fun stripMargin(text: String): String {
            if ("|".isBlank()) {
                throw IllegalArgumentException("marginPrefix must be non-blank string.")
            }
            // Example: "\n  |uno\n  |dos\n" becomes the lines "", "  |uno", "  |dos", ""; the
            // blank first and last lines are dropped and the rest become "uno\ndos".
            val lines = text.lines()
            val lastIndex = lines.lastIndex
            val kept = lines.mapIndexedNotNull { index, element ->
                val line = element as String
                // Only the first and last lines are dropped when blank; blank lines in the middle
                // are kept as they are.
                if ((index == 0 || index == lastIndex) && line.isBlank()) {
                    null
                } else {
                    // The margin may follow any leading whitespace, including non-breaking spaces
                    // caught by isSpaceChar; lines with no "|" after their indent are kept whole,
                    // indent included.
                    val firstNonWhitespace = line.indexOfFirst { !Character.isWhitespace(it) && !Character.isSpaceChar(it) }
                    if (firstNonWhitespace != -1 && line.startsWith("|", firstNonWhitespace)) {
                        line.substring("|".length + firstNonWhitespace)
                    } else {
                        line
                    }
                }
            }
            // The output is never longer than the input, so the input length is enough initial
            // capacity for the builder.
            return kept.joinTo(StringBuilder(text.length), "\n").toString()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendItem(builder: StringBuilder, item: Any?, transform: Function1<Any?, Any?>?) {
            val sequence: CharSequence?
            if (transform != null) {
                // When a transform is given, its result must be a CharSequence or null, or the
                // cast throws ClassCastException.
                sequence = transform.invoke(item) as CharSequence?
            } else if (item != null && item !is CharSequence) {
                // A Char is appended as one character, without building a String for it.
                if (item is Char) {
                    builder.append(item)
                    return
                }
                sequence = item.toString()
            } else {
                // A CharSequence is appended as is; null reaches StringBuilder.append, which
                // writes "null".
                sequence = item as CharSequence?
            }
            builder.append(sequence)
        }

        @JvmStatic
        fun checkFunctionArityTwo(function: Function2<*, *, *>?) {
            // Null passes. A FunctionBase fails unless its arity is 2, and any other Function0 or Function1
            // fails. The error is thrown with its stack trace sanitized.
            if (function != null
                && (if (function is kotlin.jvm.internal.FunctionBase<*>) function.arity != 2 else function is Function0<*> || function is Function1<*, *>)
            ) {
                // Names the runtime class in the same message form the JVM uses for a failed cast
                // to Function2.
                val message = function.javaClass.name + " cannot be cast to kotlin.jvm.functions.Function2"
                val error = ClassCastException(message)
                kotlin.jvm.internal.TypeIntrinsics.throwCce(error)
                throw error
            }
        }

        @JvmStatic
        fun boxedJavaClass(type: kotlin.reflect.KClass<*>): Class<*> {
            // Example: Int::class gives the primitive int class, which the mapping below turns
            // into java.lang.Integer; String::class is not primitive and is returned at once.
            var cls: Class<*> = (type as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
            if (!cls.isPrimitive) {
                return cls
            }
            when (cls.name) {
                "double" -> cls = java.lang.Double::class.java
                "int" -> cls = java.lang.Integer::class.java
                "byte" -> cls = java.lang.Byte::class.java
                "char" -> cls = java.lang.Character::class.java
                "long" -> cls = java.lang.Long::class.java
                "void" -> cls = java.lang.Void::class.java
                "boolean" -> cls = java.lang.Boolean::class.java
                "float" -> cls = java.lang.Float::class.java
                "short" -> cls = java.lang.Short::class.java
                else -> {}
            }
            return cls
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size passes, since it is an exclusive end; only larger values
            // throw.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        // ── Utilidades numéricas ──────────────────────────────────────────────

        // Capacidad de tabla para el número de elementos esperado
        @JvmStatic
        fun capacityFor(expectedSize: Int): Int {
            // Negative sizes are returned unchanged. Example: 2 becomes 3, and 12 becomes 12 /
            // 0.75 + 1 = 17, so twelve entries stay under a 0.75 load factor.
            var size = expectedSize
            if (size >= 0) {
                if (size < 3) {
                    size++
                } else if (size < 1073741824) {
                    size = (size / 0.75f + 1.0f).toInt()
                } else {
                    // At 1073741824 and above the division would pass Int range, so the result is
                    // capped at Int.MAX_VALUE.
                    size = Int.MAX_VALUE
                }
            }
            return size
        }

        @JvmStatic
        fun saturatedToInt(value: Long): Int {
            // Example: 3000000000L is above Int.MAX_VALUE and returns 2147483647 instead of
            // wrapping to a negative number.
            if (value > 2147483647L) {
                return Int.MAX_VALUE
            }
            if (value < -2147483648L) {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }

        // Multiplicación que satura en Long.MIN_VALUE/Long.MAX_VALUE en lugar de desbordar
        @JvmStatic
        fun saturatedMultiply(first: Long, second: Long): Long {
            // The leading zeros of each value and of its complement measure how many significant
            // bits it has. Example: 3 × 5 gives 62 + 0 + 61 + 0 = 123, well over 65, so the
            // product fits and is returned directly.
            val leadingZeros = java.lang.Long.numberOfLeadingZeros(first) +
                java.lang.Long.numberOfLeadingZeros(first.inv()) +
                java.lang.Long.numberOfLeadingZeros(second) +
                java.lang.Long.numberOfLeadingZeros(second.inv())
            if (leadingZeros > 65) {
                return first * second
            }
            // (first xor second) ushr 63 is 1 when the signs differ, and Long.MAX_VALUE + 1 wraps
            // to Long.MIN_VALUE, so limit is MAX_VALUE for same signs and MIN_VALUE otherwise.
            val limit = ((first xor second) ushr 63) + Long.MAX_VALUE
            // Example: 2^32 × 2^32 counts 31 + 0 + 31 + 0 = 62, below 64, so it returns
            // Long.MAX_VALUE. Long.MIN_VALUE times a negative number is caught here too, because
            // its true result is positive and out of range.
            if ((leadingZeros < 64) or ((second == Long.MIN_VALUE) and (first < 0L))) {
                return limit
            }
            val product = first * second
            // In the border range of 64 or 65 the product is computed and checked by dividing
            // back; a mismatch means it wrapped.
            if (first != 0L && product / first != second) {
                return limit
            }
            return product
        }

        // Dispersa los bits de un hash
        @JvmStatic
        fun smearHash(hash: Int): Int =
            (Integer.rotateLeft((hash * -862048943L).toInt(), 15) * 461845907L).toInt()

        @JvmStatic
        fun smearedHashOf(value: Any?): Int = smearHash(value?.hashCode() ?: 0)

        @JvmStatic
        fun checkedToInt(value: Long): Int {
            // Example: 2147483648L narrows to -2147483648, which does not equal the input, so
            // checkArgument throws IllegalArgumentException with "Out of range: 2147483648".
            val result = value.toInt()
            Preconditions.checkArgument(result.toLong() == value, "Out of range: %s", value)
            return result
        }

        @JvmStatic
        fun clampCapacity(value: Int, minimum: Int): Int {
            // The upper bound is fixed at 1073741823, so a larger minimum is rejected before
            // clamping.
            if (minimum > 1073741823) {
                throw IllegalArgumentException(Strings.lenientFormat("min (%s) must be less than or equal to max (%s)",
                    Integer.valueOf(minimum), Integer.valueOf(1073741823)))
            }
            // Example: value 5 with minimum 10 returns 10; value 2000000000 returns 1073741823.
            return Math.min(Math.max(value, minimum), 1073741823)
        }

        // División entera con el modo de redondeo indicado
        @JvmStatic
        fun divideRounding(dividend: Long, divisor: Long, mode: RoundingMode): Long {
            // A zero divisor throws ArithmeticException from this division. Long division
            // truncates toward zero, so the remainder carries the dividend's sign.
            val quotient = dividend / divisor
            val remainder = dividend - divisor * quotient
            if (remainder == 0L) {
                return quotient
            }
            // (dividend xor divisor) shr 63 is 0 or -1, and or 1 turns that into +1 or -1: the
            // direction away from zero for the true quotient.
            val sign = ((dividend xor divisor) shr 63).toInt() or 1
            val increment = when (mode) {
                RoundingMode.UNNECESSARY -> {
                    // remainder is already known to be non-zero here, so UNNECESSARY always throws
                    // at this point.
                    if (remainder != 0L) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    false
                }
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> sign < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> sign > 0
                // Example: -7 / 2 gives quotient -3, remainder -1 and sign -1. Twice the remainder
                // equals the divisor, so difference is 0, a tie: HALF_UP gives -4, HALF_EVEN gives
                // -4 because -3 is odd, and HALF_DOWN gives -3. FLOOR gives -4 and CEILING gives
                // -3.
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    val difference = absRemainder - (Math.abs(divisor) - absRemainder)
                    if (difference == 0L) {
                        mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (1L and quotient) != 0L
                    } else {
                        difference > 0L
                    }
                }
                else -> throw AssertionError()
            }
            return if (increment) quotient + sign else quotient
        }

        // Máximo común divisor por el algoritmo binario
        @JvmStatic
        fun greatestCommonDivisor(first: Long, second: Long): Long {
            // Negative inputs throw IllegalArgumentException; gcd(0, 0) returns 0 through the
            // first check below.
            Preconditions.checkArgument(first >= 0, "a (%s) must be >= 0", first)
            Preconditions.checkArgument(second >= 0, "b (%s) must be >= 0", second)
            if (first == 0L) {
                return second
            }
            if (second == 0L) {
                return first
            }
            // Shared factors of two are removed first and restored at the end as the smaller of
            // the two trailing-zero counts.
            val firstTwos = java.lang.Long.numberOfTrailingZeros(first)
            var x = first shr firstTwos
            val secondTwos = java.lang.Long.numberOfTrailingZeros(second)
            var y = second shr secondTwos
            // Example: gcd(12, 18) starts with x = 3 and y = 9; delta -6 gives minDeltaOrZero -6,
            // absDelta 6, y = 3 and x = 6 shr 1 = 3; the loop stops, and 3 shl 1 returns 6.
            while (x != y) {
                val delta = x - y
                // minDeltaOrZero is delta when delta is negative and 0 otherwise, so without
                // branching y becomes min(x, y) and absDelta becomes |x - y|.
                val minDeltaOrZero = (delta shr 63) and delta
                val absDelta = delta - minDeltaOrZero - minDeltaOrZero
                y += minDeltaOrZero
                x = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
            }
            return x shl Math.min(firstTwos, secondTwos)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun compareNullsFirst(first: Comparable<*>?, second: Comparable<*>?): Int {
            // Two nulls count as equal through the identity check; otherwise null sorts before
            // every non-null value.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            // The cast is unchecked, so the result depends on first's compareTo accepting second's
            // type.
            return (first as Comparable<Any>).compareTo(second)
        }

        // ── Utilidades de colecciones ─────────────────────────────────────────

        @JvmStatic
        fun copyToIntArray(collection: Collection<*>): IntArray {
            // The collection is copied to an array first, so size and elements are read once.
            val boxed = collection.toTypedArray()
            val length = boxed.size
            val result = IntArray(length)
            for (i in 0 until length) {
                val element = boxed[i]
                // A null element throws NullPointerException from !!, and a non-Number fails the
                // cast; doubles truncate, so 2.9 becomes 2.
                result[i] = (element!! as Number).toInt()
            }
            return result
        }

        @JvmStatic
        fun intListOf(vararg values: Int): List<*> {
            // No values return the shared empty list instead of a new Ints.asList view.
            if (values.isEmpty()) {
                return Collections.emptyList<Any>()
            }
            // Ints.asList returns a fixed-size list backed by the vararg array.
            return Ints.asList(*values)
        }

        @JvmStatic
        fun indexOfInt(array: IntArray, target: Int, start: Int, end: Int): Int {
            // start is inclusive and end is exclusive; indexes outside the array throw instead of
            // being clamped.
            for (i in start until end) {
                if (array[i] == target) {
                    return i
                }
            }
            return -1
        }

        @JvmStatic
        fun checkEntryNotNull(key: Any?, value: Any?) {
            // Both messages show the entry as key=value with the missing side written as null.
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int, name: String) {
            // Zero passes; only values below zero throw, and the message uses name as given.
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        @JvmStatic
        fun iteratorContains(iterator: Iterator<*>, element: Any?): Boolean {
            // The iterator is consumed up to and including the first match.
            val source = iterator
            if (element == null) {
                while (source.hasNext()) {
                    // Null is searched for by identity with null, so equals is never called on a
                    // null element.
                    if (iterator.next() == null) {
                        return true
                    }
                }
            } else {
                while (source.hasNext()) {
                    // element's own equals decides the match, not the iterated item's.
                    if (element == iterator.next()) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun setEquals(set: Set<Any?>, other: Any?): Boolean {
            if (set === other) {
                return true
            }
            if (other is Set<*>) {
                return try {
                    // Equal sizes plus containsAll mean the same members; a NullPointerException
                    // or ClassCastException from a set that rejects the other set's elements
                    // yields false instead.
                    set.size == other.size && set.containsAll(other)
                } catch (e: NullPointerException) {
                    false
                } catch (e: ClassCastException) {
                    false
                }
            }
            return false
        }

        @JvmStatic
        fun setHashCode(set: Set<*>): Int {
            var hash = 0
            for (element in set) {
                // Sums each element's hash, with null as 0 and Int overflow wrapping, which is the
                // sum java.util.Set defines for hashCode, so the order of iteration does not
                // change the result.
                hash = (hash + (element?.hashCode() ?: 0)).inv().inv()
            }
            return hash
        }

        // Filtra el conjunto; si ya estaba filtrado combina ambos predicados
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun filterSet(set: Set<*>, predicate: Predicate<Any?>): Set<*> =
            // Sorted input keeps a sorted filtered view. An already filtered set is unwrapped, and both
            // predicates are applied together to its backing set instead of nesting filters.
            Sets.filter(set as Set<Any?>, predicate)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun unionOf(first: Set<*>?, second: Set<*>?): Sets.SetView<*> {
            // Each null set gets its own message, so the exception names the argument that was
            // missing.
            if (first == null) {
                throw NullPointerException("set1")
            }
            if (second == null) {
                throw NullPointerException("set2")
            }
            // Sets.union returns a live, unmodifiable view in which first's elements come before
            // those only found in second; later changes to either set show through it.
            return Sets.union(first as Set<Any?>, second as Set<Any?>)
        }
    }
}
