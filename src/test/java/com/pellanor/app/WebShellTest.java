/*
 * Tests MainActivity's WebView shell: the page it loads, the two JavaScript bridges, key capture,
 * the update check and Back. The page's script does not run here, so tests call the
 * "BackgroundPlayer" and "NativePlayer" interfaces themselves and answer the shell's localStorage
 * read through pageAnswers. shell builds a fresh activity on each call and keeps its controller
 * for later lifecycle steps. fromPage makes a bridge call from another thread, the way the page's
 * calls arrive.
 */
package com.pellanor.app;

import static com.pellanor.app.LoginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import app.ui.PlayerBridge;
import app.ui.WebTokenHost;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import network.ApiProvider;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The web shell (J1–J6): the page's script doesn't run here, so each test calls the bridges as the page would. */
public class WebShellTest extends ScreenTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void fresh() throws Exception {
        reset();
        // At code 2 the update check offers nothing; the update tests raise it to 3 themselves.
        server.data.appVersion.versionCode = 2;
    }

    private MainActivity shell() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(300);
        return controller.get();
    }

    private static ShadowWebView web(MainActivity a) {
        return shadowOf(a.webView);
    }

    private static PlayerBridge player(MainActivity a) {
        return (PlayerBridge) web(a).getJavascriptInterface("BackgroundPlayer");
    }

    private static WebTokenHost nativePlayer(MainActivity a) {
        return (WebTokenHost) web(a).getJavascriptInterface("NativePlayer");
    }

    /** The page answers the shell's localStorage read with this JSON value. */
    private static void pageAnswers(MainActivity a, String json) {
        // Checks that the last evaluated script was the token read, then feeds its callback a JSON
        // value: a quoted string for a token, or "null" for none.
        assertEquals("localStorage.getItem('pellanor_token')", web(a).getLastEvaluatedJavascript());
        web(a).getLastEvaluatedJavascriptCallback().onReceiveValue(json);
    }

    /** A bridge call made on a thread of its own, as WebView's bridge thread makes it, while the main looper runs. */
    private static <T> T fromPage(Callable<T> call) {
        // The call runs on its own thread while the main looper is settled until the task is done,
        // so work it hands to the main thread can run; any failure surfaces as an AssertionError.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        assertTrue(settleUntil(task::isDone));
        settle(50);
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void key(MainActivity a, int action, int code) {
        a.dispatchKeyEvent(new KeyEvent(action, code));
    }

    private static void back(MainActivity a) {
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void j1_runsTheWebAppFullScreenWithItsBridges() {
        MainActivity a = shell();
        assertEquals("https://streaming.example", web(a).getLastLoadedUrl());
        assertTrue(a.webView.getSettings().getJavaScriptEnabled());
        assertTrue(a.webView.getSettings().getDomStorageEnabled());
        assertTrue(nativePlayer(a).isAvailable() && player(a).isAvailable());
        assertEquals(2, player(a).getVersionCode());
        // The first launch clears the WebView cache and stores marker 1 under cache_clear_v, so a
        // second shell leaves the cache alone.
        assertTrue(web(a).wasClearCacheCalled());
        assertEquals(1, prefs().getInt("cache_clear_v", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse("the cache is wiped once", web(shell()).wasClearCacheCalled());
    }

    @Test
    public void j2_pagePlaysNativelyBehindItself() {
        MainActivity a = shell();
        String url = "https://media.example/media/movie-1.m3u8";
        fromPage(() -> { player(a).play(url); return null; });
        // Playing from the page shows the native player behind it on that URL, playing, and its
        // state is reported back through window.onBackgroundPlayerState.
        assertEquals(View.VISIBLE, a.playerView.getVisibility());
        assertEquals(url, a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(a.player.getPlayWhenReady());
        assertTrue(settleUntil(() -> String.valueOf(web(a).getLastEvaluatedJavascript()).startsWith("window.onBackgroundPlayerState")));

        // Bounds become left and top margins plus width and height; resetting returns the view to
        // MATCH_PARENT.
        player(a).setPlayerBounds(10, 20, 320, 180);
        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) a.playerView.getLayoutParams();
        assertArrayEquals(new int[] {10, 20, 320, 180}, new int[] {box.leftMargin, box.topMargin, box.width, box.height});
        player(a).resetPlayerBounds();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.playerView.getLayoutParams().width);
        // A volume of 1.5 is held at 1, while 0.25 is kept as given.
        player(a).setVolume(1.5f);
        assertEquals(1f, a.player.getVolume(), 0f);
        player(a).setVolume(0.25f);
        assertEquals(0.25f, a.player.getVolume(), 0f);
        assertTrue(fromPage(() -> player(a).getCurrentPosition()) >= 0);

        // The stream's id and type with a signed-in token register "movie:7" as active on the
        // server; stop hides the view, empties the player and ends that stream.
        player(a).setStreamMeta(7, "movie", signIn("ana"));
        assertTrue(settleUntil(() -> server.activeStreams.contains("movie:7")));
        player(a).stop();
        assertEquals(View.GONE, a.playerView.getVisibility());
        assertEquals(0, a.player.getMediaItemCount());
        assertTrue(settleUntil(() -> server.activeStreams.isEmpty()));
    }

    @Test
    public void j3_capturedDpadKeysQueueForThePage() {
        MainActivity a = shell();
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        // Before fullscreen, D-pad keys are not queued for the page.
        assertEquals("[]", player(a).pollKeys());

        player(a).setFullscreen(true);
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        // Only the two key-downs are queued, so q and total are 2; the last key is DPAD_LEFT (21)
        // with ACTION_DOWN (0).
        assertEquals("{\"fs\":true,\"key\":\"dpad:21:0\",\"q\":2,\"total\":2}", player(a).getDebugInfo());
        assertEquals("[\"ArrowDown\",\"ArrowLeft\"]", player(a).pollKeys());
        // pollKeys drains the queue, so a second poll is empty.
        assertEquals("[]", player(a).pollKeys());

        player(a).setFullscreen(false);
        key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("[]", player(a).pollKeys());
    }

    @Test
    public void j4_pageTokenSavedAndNativeSectionOpens() {
        server.makeCurrent("ana");
        String token = server.login("ana");
        MainActivity a = shell();
        player(a).play("https://media.example/media/movie-1.m3u8");
        nativePlayer(a).openSection("vivo");
        // The page's token is copied into ApiProvider and the saved jwt, web playback is released,
        // and the "vivo" section opens LiveTvActivity.
        pageAnswers(a, "\"" + token + "\"");
        assertEquals(token, ApiProvider.token);
        assertEquals(token, prefs().getString("jwt", null));
        assertNull("web playback stops before leaving", a.player);
        assertEquals(LiveTvActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The shell finishes once it is paused and resumed behind the section.
        controller.pause().resume();
        assertTrue("the shell closes behind the section", a.isFinishing());

        a = shell();
        nativePlayer(a).openSection("kids");
        // "kids" opens SectionBrowseActivity titled "Kids"; a null token leaves the earlier saved
        // jwt as it was.
        pageAnswers(a, "null");
        Intent section = nextStarted();
        assertEquals(SectionBrowseActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("kids", section.getStringExtra("slug"));
        assertEquals("Kids", section.getStringExtra("title"));
        assertEquals("no token leaves the saved one", token, prefs().getString("jwt", null));
    }

    @Test
    public void j4_pagePlaysAStreamInTheNativePlayerFromWhereItWas() {
        server.makeCurrent("ana");
        String token = server.login("ana");
        MainActivity a = shell();
        // The native player is asked to start at 2000 ms; its intent carries the page's token, and
        // the launched player shows the title and resumes from that position.
        nativePlayer(a).playStream("https://media.example/media/movie-1.m3u8", "Película", 1, "movie", 2000L);
        pageAnswers(a, "\"" + token + "\"");
        Intent play = nextStarted();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(token, play.getStringExtra("jwt"));
        assertEquals(token, prefs().getString("jwt", null));
        PlayerActivity player = launch(PlayerActivity.class, play);
        assertEquals("Película", player.titleView.getText().toString());
        assertEquals("https://media.example/media/movie-1.m3u8", player.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.exoPlayer.getCurrentPosition() >= 2000);
    }

    @Test
    public void j5_newerVersionOffersTheUpdate() {
        server.data.appVersion.versionCode = 3;
        shell();
        assertTrue(settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogText().startsWith("Actualización disponible|"));
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Accepting opens the update's APK URL with ACTION_VIEW.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] open = {null};
        assertTrue(settleUntil(() -> (open[0] = nextStarted()) != null));
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        assertEquals(server.data.appVersion.apkUrl, open[0].getDataString());
    }

    @Test
    public void j5_forcedUpdateCannotBePutOff() {
        server.data.appVersion.versionCode = 3;
        server.data.appVersion.forceUpdate = true;
        shell();
        assertTrue(settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A forced update hides the refuse button and cannot be cancelled.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void j5_sameVersionOrNoAnswerAsksNothing() {
        shell();
        settle(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The first shell sees the same version, the second gets no answer; neither shows a
        // dialog.
        server.data.appVersion = null;
        shell();
        settle(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void j6_backGoesThroughWebHistoryThenAsksToExit() {
        MainActivity a = shell();
        web(a).setCanGoBack(true);
        // With web history, Back goes back in the page once and asks nothing.
        back(a);
        assertEquals(1, web(a).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        web(a).setCanGoBack(false);
        back(a);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogText().startsWith("Salir de Pellanor|¿Deseas salir de la aplicación?"));
        // Without history Back asks to exit; refusing keeps the shell open, accepting finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertFalse(a.isFinishing());
        back(a);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        assertTrue(a.isFinishing());
    }
}
