/*
 * Click listener for the subtitle player screen. Kind 0 closes the activity, and any other kind
 * opens a vocabulary dialog for the subtitle line on screen. The lookup sends a pause to the page
 * script before showing the dialog. It does nothing when the English subtitle is blank.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.pellanor.app.YoutubeLearningPlayerActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import vocabulary.VocabularyHelpers;

public final class YoutubePlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final YoutubeLearningPlayerActivity activity;

    public YoutubePlayerClickListener(YoutubeLearningPlayerActivity youtubeLearningPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = youtubeLearningPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        YoutubeLearningPlayerActivity youtubeLearningPlayerActivity = this.activity;
        switch (kind) {
            case 0:
                int closeFlag = YoutubeLearningPlayerActivity.ZERO_OFFSET;
                Intrinsics.checkNotNullParameter(youtubeLearningPlayerActivity, "this$0");
                youtubeLearningPlayerActivity.finish();
                return;
            default:
                int lookupFlag = YoutubeLearningPlayerActivity.ZERO_OFFSET;
                Intrinsics.checkNotNullParameter(youtubeLearningPlayerActivity, "this$0");
                TextView textView = youtubeLearningPlayerActivity.subEn;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subEn");
                    throw null;
                }
                CharSequence text = textView.getText();
                String spanish = null;
                // The text is trimmed before the empty check, so a line of only spaces counts as
                // empty and the click is ignored.
                String english = StringsKt.trim(text != null ? text.toString() : "").toString();
                if (english.length() != 0) {
                    // The pause is sent before subEs is read, so an unset subEs throws only after
                    // playback has been asked to pause.
                    youtubeLearningPlayerActivity.runJs("nativePause()");
                    TextView textView2 = youtubeLearningPlayerActivity.subEs;
                    if (textView2 != null) {
                        CharSequence text2 = textView2.getText();
                        String translated = StringsKt.trim(text2 != null ? text2.toString() : "").toString();
                        // A blank Spanish line becomes null. For example, subEn " Hello " with an
                        // empty subEs gives the dialog "Hello" and null.
                        if (translated.length() > 0) {
                            spanish = translated;
                        }
                        // The dialog's work runs in the activity's scope.
                        VocabularyHelpers.showVocabularyDialog(youtubeLearningPlayerActivity, english, spanish, youtubeLearningPlayerActivity.scope);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("subEs");
                    throw null;
                }
                return;
        }
    }
}
