/*
 * Dialog button handler that opens a second dialog explaining a sentence. It builds a vertical
 * layout holding the cleaned sentence in bold, its translation, a divider line and a scrollable
 * placeholder text, then shows the layout in a Material alert dialog. After that it launches an
 * ExplanationLoader in the given coroutine scope, passing the placeholder view, the sentence and
 * the translation. The dialog appears before the loader starts, so the placeholder is on screen
 * while the loader runs.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class ExplainSentenceListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String cleaned;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final String translation;

    public ExplainSentenceListener(Activity activity, String cleaned, String translation, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.activity = activity;
        this.cleaned = cleaned;
        this.translation = translation;
        this.scope = coroutineScope;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        String cleaned = this.cleaned;
        Intrinsics.checkNotNullParameter(cleaned, "$cleaned");
        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
        Intrinsics.checkNotNullParameter(coroutineScope, "$scope");
        // Shows the sentence and its translation, then loads the tutor's explanation below them
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(activity);
        // Orientation 1 is LinearLayout.VERTICAL, so the four children stack from top to bottom in
        // the order they are added below.
        linearLayout.setOrientation(1);
        int horizontalPadding = (int)(20 * density);
        int verticalPadding = (int)(12 * density);
        linearLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        TextView textView = new TextView(activity);
        textView.setText("\ud83c\uddec\ud83c\udde7  " + cleaned);
        // -1 is the ARGB value for opaque white.
        textView.setTextColor(-1);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text size follows the user's font scale.
        textView.setTextSize(2, 15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        int smallGap = (int)(4 * density);
        textView.setPadding(0, 0, 0, smallGap);
        TextView textView2 = new TextView(activity);
        textView2.setText("\ud83c\uddea\ud83c\uddf8  " + this.translation);
        textView2.setTextColor(Color.parseColor("#90CAF9"));
        textView2.setTextSize(2, 14.0f);
        int gap = (int)(14 * density);
        textView2.setPadding(0, 0, 0, gap);
        View view = new View(activity);
        view.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        // Width -1 is MATCH_PARENT. The divider is one dp tall after truncation, so at density
        // 0.75 it becomes 0 px and disappears.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(1 * density)));
        TextView textView3 = new TextView(activity);
        textView3.setText("Preguntándole a tu tutor…");
        textView3.setTextColor(Color.parseColor("#E0E0E0"));
        textView3.setTextSize(2, 14.0f);
        // Adds smallGap pixels between lines, while the multiplier of 1.0 keeps the normal line
        // height.
        textView3.setLineSpacing(smallGap, 1.0f);
        textView3.setPadding(0, gap, 0, 0);
        ScrollView scrollView = new ScrollView(activity);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Height -2 is WRAP_CONTENT, so the scroll area grows with the explanation text above the
        // 60dp minimum set below.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        scrollView.addView(textView3);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setMinimumHeight((int)(60 * density));
        linearLayout.addView(textView);
        linearLayout.addView(textView2);
        linearLayout.addView(view);
        linearLayout.addView(scrollView);
        new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert).setTitle("\uD83C\uDF93 Explicar oración").setView(linearLayout).setNegativeButton("Cerrar", null).create().show();
        // The loader receives only the placeholder view, not the dialog, and nothing here ties the
        // job to the dialog's lifetime.
        m1.i_2.A(coroutineScope, new ExplanationLoader(textView3, cleaned, this.translation, null));
    }
}
