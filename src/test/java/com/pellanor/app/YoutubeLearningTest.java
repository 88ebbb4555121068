/*
 * Drives the YouTube learning player under Robolectric by playing both its web page and its user.
 * Each test signs in, opens learning video 1 and waits for its Spanish cues. It then calls the
 * page bridge's callbacks as the page script would, and sends D-pad keys to the activity. Outcomes
 * are read from views, the WebView's last evaluated JavaScript, the latest dialog or toast, and
 * the requests the test server recorded. Actions are followed by settle or await, so queued
 * main-thread work runs before each assertion.
 */
package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ui.YoutubePlayerBridge;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Video lessons in the WebView page with dual subtitles, offset nudging and the vocabulary cards. */
@Config(qualifiers = "w960dp-h540dp-land")
public class YoutubeLearningTest extends ScreenTest {
    private YoutubeLearningPlayerActivity a;
    private YoutubePlayerBridge page; // the page's "Native" bridge, called as the page's script would

    @Before
    public void open() {
        signIn("ana");
        a = launch(YoutubeLearningPlayerActivity.class, new Intent().putExtra("learning_video_id", 1));
        // The cues arrive asynchronously, and waiting here keeps the subtitle assertions from
        // racing the load.
        LearningTest.await(() -> !a.getActiveEsCues().isEmpty());
        page = new YoutubePlayerBridge(a);
    }

    private void key(int code) {
        // A down and an up event together make one press. The seek test relies on the activity
        // acting on release, so both must be sent.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        settle(100);
    }

    /**
     * Only the most recent script is kept, so each check must come right after the action that
     * produced it.
     */
    private String js() {
        return shadowOf(a.webView).getLastEvaluatedJavascript();
    }

    /**
     * Searches the view tree depth-first for the first TextView whose text equals the string
     * exactly. It returns null when nothing matches, which the await loops treat as "not yet
     * shown".
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * This is always the most recently shown dialog, so after one dialog opens another, callers
     * must fetch it again.
     */
    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void j101_pagePlaysPausesAndSeeksTenSeconds() {
        assertEquals("Ordering coffee in English", a.titleText.getText().toString());
        assertTrue(shadowOf(a.webView).getLastLoadDataWithBaseURL().data.contains("'yt-cafe-001'"));
        page.onReady("");
        page.onState("1");
        settle(100);
        assertEquals(View.GONE, a.loadingSpinner.getVisibility());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("nativePause()", js());
        page.onCurrentTime("12.5");
        settle(100);
        // Two presses add 10 s each before a single release: 12.5 + 20 = 32.5.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        settle(100);
        assertEquals("nativeSeek(32.5)", js()); // one seek on release, after two presses
        // The step starts from the last seek target, not from the page's reported 12.5: 32.5 - 10
        // = 22.5.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("nativeSeek(22.5)", js());
        // State "2" is paused, so the centre key now asks the page to play.
        page.onState("2");
        settle(100);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("nativePlay()", js());
    }

    @Test
    public void j102_dualSubtitlesFollowTimeAndOffsetNudgedWhilePaused() {
        page.onCurrentTime("5");
        settle(100);
        assertEquals("A large coffee with milk, please.", a.subEn.getText().toString());
        assertEquals("Un café grande con leche, por favor.", a.subEs.getText().toString());
        page.onState("2"); // paused: LEFT/RIGHT move the subtitles instead of seeking
        settle(100);
        // Each press shifts the offset by 0.1 s, so twelve presses give +1.2 s and change which
        // cue is active at 5 s.
        for (int i = 0; i < 12; i++) key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Subtítulos: +1.2s", a.hintText.getText().toString());
        assertEquals("Good morning, what can I get you?", a.subEn.getText().toString()); // 5 s is now inside the first cue
        assertEquals(View.VISIBLE, a.hintText.getVisibility());
        // The hint hides on its own within this wait.
        settle(1600);
        assertEquals(View.GONE, a.hintText.getVisibility());
        // The offset is saved asynchronously as 1200 milliseconds, so the test waits for the PUT
        // before checking its path and body.
        LearningTest.await(() -> server.requests.stream().anyMatch(r -> r.startsWith("PUT")));
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.startsWith("PUT api.example /api/learning/youtube/1/subtitle-offset") && r.contains("1200")));
        // Nudging while paused must not issue a seek.
        assertFalse(js() != null && js().startsWith("nativeSeek"));
    }

    @Test
    public void j103_tappedSubtitleOpensWordCardsAndSentenceExplanation() {
        page.onCurrentTime("5");
        settle(100);
        a.subEn.performClick();
        settle(1000); // the first word is focused and analysed by itself
        View root = dialog().getWindow().getDecorView();
        assertNotNull(find(root, "coffee"));
        // Tapping a word card fetches its analysis. The translation, word type and explanation
        // appear only once the answer arrives.
        find(root, "milk").performClick();
        LearningTest.await(() -> find(root, "leche") != null);
        assertNotNull(find(root, "SUSTANTIVO"));
        assertNotNull(find(root, "Se usa sin artículo cuando es incontable."));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "Explicar oración"
        settle(100);
        // The explanation opens in a new dialog, so the latest dialog is fetched again.
        View explain = dialog().getWindow().getDecorView();
        LearningTest.await(() -> texts(explain).stream().anyMatch(t -> t.startsWith("Traducción")));
        assertTrue(texts(explain).toString(), texts(explain).stream().anyMatch(t -> t.contains("coffee = café")));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST") && r.contains("/api/learning/explain")));
    }

    @Test
    public void j103_upWhilePausedOpensDialogAndUnknownWordShowsError() {
        // At 1 s the first cue is active, and the UP key opens that cue in the word dialog.
        page.onCurrentTime("1");
        page.onState("2");
        settle(100);
        key(KeyEvent.KEYCODE_DPAD_UP);
        View root = dialog().getWindow().getDecorView();
        assertNotNull(find(root, "Good"));
        // This word's lookup ends in an error, and the base-meaning section then stays hidden.
        find(root, "what").performClick();
        LearningTest.await(() -> texts(root).stream().anyMatch(t -> t.startsWith("Error")));
        assertEquals(View.GONE, find(root, "📖  SIGNIFICADO BASE").getVisibility());
    }

    @Test
    public void j103_lateAnswerForAnEarlierWordIsDropped() {
        page.onCurrentTime("5");
        settle(100);
        a.subEn.performClick();
        settle(1000);
        View root = dialog().getWindow().getDecorView();
        find(root, "milk").performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the request for "milk" leaves
        // its answer comes back (queued on the main thread) while "coffee" is tapped: it must not fill the card
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) sleep();
        // The loop above polls up to 200 times, 20 ms apart, until the "milk" answer is queued.
        // Tapping "coffee" now makes that answer stale.
        find(root, "coffee").performClick();
        // Runs just that queued answer, which must be dropped, leaving the card on its analysing
        // text.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(texts(root).contains("leche"));
        assertTrue(texts(root).contains("Analizando…"));
        LearningTest.await(() -> texts(root).contains("café"));
        assertFalse(texts(root).contains("leche"));
    }

    @Test
    public void pageErrorAndMissingVideo() {
        // Error code 150 from the page replaces the title.
        page.onError("150");
        settle(100);
        assertEquals("YouTube error: 150", a.titleText.getText().toString());
        // An id the server does not serve ends in a warning toast and a hidden spinner.
        YoutubeLearningPlayerActivity missing = launch(YoutubeLearningPlayerActivity.class, new Intent().putExtra("learning_video_id", 99));
        LearningTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("⚠️ Video no disponible", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, missing.loadingSpinner.getVisibility());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Catching the exception clears the interrupt flag, so it is set again here and the
            // interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }
}
