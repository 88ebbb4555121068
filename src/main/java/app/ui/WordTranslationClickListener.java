/*
 * Click listener that forwards a tapped word, its cleaned form and nine translation TextViews to
 * VocabularyHelpers.analyzeWordInContext, along with a shared request counter and a coroutine
 * scope. It has no logic of its own beyond null checks; all lookup and display happen in that
 * helper.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import vocabulary.VocabularyHelpers;

public final class WordTranslationClickListener implements View.OnClickListener {
    public final String cleaned;
    /**
     * A Ref.LongRef is a mutable box, so every listener built with the same instance shares one
     * current value, both with the others and with the helper.
     */
    public final Ref.LongRef requestId;
    public final CoroutineScope scope;
    public final TextView transContext;
    public final TextView transExplain;
    public final TextView transMain;
    public final TextView transTypeChip;
    public final TextView transWord;
    public final TextView transBaseForm;
    public final TextView labelContext;
    public final TextView labelBase;
    public final TextView labelExplain;
    public final String word;

    /**
     * Parameter order differs from field order. The nine TextViews arrive as transWord,
     * transTypeChip, transBaseForm, labelContext, transContext, labelBase, transMain, labelExplain
     * and transExplain, followed by the word and then its cleaned form.
     */
    public WordTranslationClickListener(TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, String str, String str2, Ref.LongRef currentRequestId, CoroutineScope coroutineScope) {
        this.word = str;
        this.requestId = currentRequestId;
        this.scope = coroutineScope;
        this.transWord = textView;
        this.transTypeChip = textView2;
        this.transBaseForm = textView3;
        this.labelContext = textView4;
        this.transContext = textView5;
        this.labelBase = textView6;
        this.transMain = textView7;
        this.labelExplain = textView8;
        this.transExplain = textView9;
        this.cleaned = str2;
    }

    @Override
    public final void onClick(View view) {
        String word = this.word;
        // Each captured value passes through Kotlin's parameter check, which throws a
        // NullPointerException naming the field if any is null, before the helper is called.
        Intrinsics.checkNotNullParameter(word, "$word");
        Ref.LongRef currentRequestId = this.requestId;
        Intrinsics.checkNotNullParameter(currentRequestId, "$currentRequestId");
        CoroutineScope scope = this.scope;
        Intrinsics.checkNotNullParameter(scope, "$scope");
        TextView transWord = this.transWord;
        Intrinsics.checkNotNullParameter(transWord, "$transWord");
        TextView transTypeChip = this.transTypeChip;
        Intrinsics.checkNotNullParameter(transTypeChip, "$transTypeChip");
        TextView transBaseForm = this.transBaseForm;
        Intrinsics.checkNotNullParameter(transBaseForm, "$transBaseForm");
        TextView labelContext = this.labelContext;
        Intrinsics.checkNotNullParameter(labelContext, "$labelContext");
        TextView transContext = this.transContext;
        Intrinsics.checkNotNullParameter(transContext, "$transContext");
        TextView labelBase = this.labelBase;
        Intrinsics.checkNotNullParameter(labelBase, "$labelBase");
        TextView transMain = this.transMain;
        Intrinsics.checkNotNullParameter(transMain, "$transMain");
        TextView labelExplain = this.labelExplain;
        Intrinsics.checkNotNullParameter(labelExplain, "$labelExplain");
        TextView transExplain = this.transExplain;
        Intrinsics.checkNotNullParameter(transExplain, "$transExplain");
        String cleaned = this.cleaned;
        Intrinsics.checkNotNullParameter(cleaned, "$cleaned");
        // The helper receives cleaned before word, the reverse of the constructor's order, so
        // swapping them at either end would mix up the two strings.
        VocabularyHelpers.analyzeWordInContext(transWord, transTypeChip, transBaseForm, labelContext, transContext, labelBase, transMain, labelExplain, transExplain, cleaned, word, currentRequestId, scope);
    }
}
