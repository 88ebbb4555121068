/*
 * Hosts the web app in a full-screen WebView drawn over a hidden, controller-less ExoPlayer view,
 * and exposes native objects to the page as NativePlayer and BackgroundPlayer. State crosses
 * threads: a MainActivityTask thread is started at the end of onCreate, and while
 * dpadCaptureEnabled is set, arrow presses are queued into pendingKeys under a lock for other code
 * to read. Lifecycle callbacks keep the WebView and player in step, pausing and resuming them
 * together and tearing both down in onDestroy with the playback tracker.
 */
package com.pellanor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;

import app.ui.ConfirmDialogClickListener;
import app.ui.MainActivityTask;
import app.ui.PlaybackTracker;
import app.ui.PlayerBridge;
import kotlin.jvm.internal.Intrinsics;
import ui.PlayerFactory;
import app.ui.PlayerStateListener;
import app.ui.ServiceWorkerCleanupWebViewClient;
import app.ui.WebTokenHost;

// Actividad principal de la app: WebView con la app web + ExoPlayer nativo
public final class MainActivity extends Activity {
    /**
     * Built in code rather than from a layout, and left null if onCreate fails before reaching it,
     * which is why later uses check for null.
     */
    public WebView webView;
    public FrameLayout rootLayout;

    /**
     * When true, the next onResume finishes the activity instead of resuming the WebView or
     * playback.
     */
    public boolean finishOnResume;
    public PlayerView playerView;
    public ExoPlayer player;

    /**
     * Volatile so a change made on another thread is seen by dispatchKeyEvent; while false, arrow
     * keys go through normal dispatch.
     */
    public volatile boolean dpadCaptureEnabled;

    public final PlaybackTracker playbackTracker = new PlaybackTracker();
    /**
     * Arrow key names such as ArrowUp, appended on the UI thread; any reader must hold this list's
     * monitor, the same lock used when adding.
     */
    public final ArrayList pendingKeys = new ArrayList();
    /**
     * Holds the last captured D-pad event as dpad:keyCode:action, for example dpad:19:0 for an up
     * press; "none" until the first one.
     */
    public volatile String lastKeyEvent = "none";
    /**
     * Raised together with the list inside that lock, so it counts every enqueued key; volatile
     * lets other threads read it without locking.
     */
    public volatile int pendingKeyCount = 0;

    public static final int initialState = 0;

    // Ejecuta el onBackPressed original de Activity
    public static void performDefaultBack(MainActivity activity) {
        // Needed because onBackPressed is overridden here: this static helper reaches Activity's
        // own back handling through the private superOnBackPressed, and throws if the activity is
        // null.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        // Any exception during setup, including starting the task thread, is only printed, leaving
        // the activity with whatever was built so far.
        try {
            getWindow().addFlags(128);
            getWindow().getDecorView().setSystemUiVisibility(4102);
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(Color.parseColor("#0D1B2A"));
            this.rootLayout = frameLayout;
            // PlayerView oculto y sin controles
            PlayerView playerView = new PlayerView(this);
            playerView.setUseController(false);
            playerView.setVisibility(8);
            // -1 is MATCH_PARENT in both directions; the player view is added first, so the
            // WebView added later is drawn above it.
            playerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            this.playerView = playerView;
            ViewGroup viewGroup = this.rootLayout;
            Intrinsics.checkNotNull(viewGroup);
            viewGroup.addView(this.playerView);
            // Creamos el reproductor y lo conectamos al PlayerView
            ExoPlayer player = PlayerFactory.createPlayer(this);
            PlayerView playerView2 = this.playerView;
            if (playerView2 != null) {
                playerView2.setPlayer(player);
            }
            player.addListener(new PlayerStateListener(player, this));
            this.player = player;
            // Configuración del WebView: JavaScript, DOM Storage, etc.
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.getSettings().setMixedContentMode(0);
            // Mixed content mode 0 allows mixed content, and cache mode 2 is LOAD_NO_CACHE, so
            // resources are fetched from the network on every load.
            webView.getSettings().setCacheMode(2);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setDatabaseEnabled(true);
            // Transparent, so whatever lies behind the WebView, the root colour or the player view
            // when shown, can show through.
            webView.setBackgroundColor(0);
            webView.setWebViewClient(new ServiceWorkerCleanupWebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            // Interfaces JS expuestas a la página web
            webView.addJavascriptInterface(new WebTokenHost(this, this), "NativePlayer");
            // Together with the object above, the page sees these as window.NativePlayer and
            // window.BackgroundPlayer; WebTokenHost receives this activity for both its arguments.
            webView.addJavascriptInterface(new PlayerBridge(this), "BackgroundPlayer");
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            this.webView = webView;
            ViewGroup viewGroup2 = this.rootLayout;
            Intrinsics.checkNotNull(viewGroup2);
            viewGroup2.addView(this.webView);
            setContentView(this.rootLayout);
            View view = this.webView;
            if (view != null) {
                view.requestFocus();
            }
            // Limpieza de caché una sola vez (versión 1)
            SharedPreferences sharedPreferences = getSharedPreferences("pellanor_app", 0);
            // Runs only while the stored cache_clear_v is below 1: it clears the WebView cache and
            // all WebStorage data, then stores 1, so later launches skip it; the preferences file
            // is opened with mode 0, MODE_PRIVATE.
            if (sharedPreferences.getInt("cache_clear_v", 0) < 1) {
                WebView webView2 = this.webView;
                if (webView2 != null) {
                    webView2.clearCache(true);
                }
                WebStorage.getInstance().deleteAllData();
                sharedPreferences.edit().putInt("cache_clear_v", 1).apply();
            }
            // Carga la URL de la app web
            WebView webView3 = this.webView;
            if (webView3 != null) {
                webView3.loadUrl("https://streaming.example");
            }
            // Lanza la tarea en un hilo aparte
            new Thread(new MainActivityTask(this, 0)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Intercepta las flechas del DPAD y las encola cuando la captura está activa.
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // A null event skips capture and goes straight to default dispatch.
        if (keyEvent == null) {
            return super.dispatchKeyEvent(keyEvent);
        }
        int keyCode = keyEvent.getKeyCode();
        // Key codes 19 to 22 are DPAD_UP, DPAD_DOWN, DPAD_LEFT and DPAD_RIGHT.
        boolean isDPad = keyCode == 19 || keyCode == 20 || keyCode == 21 || keyCode == 22;
        if (this.dpadCaptureEnabled && isDPad) {
            // Registra el último evento del DPAD
            this.lastKeyEvent = "dpad:" + keyEvent.getKeyCode() + ":" + keyEvent.getAction();
            // Only ACTION_DOWN (0) enqueues, so one press and release adds one entry, while a held
            // key adds one entry for each repeated down event.
            if (keyEvent.getAction() == 0) {
                String str = "";
                if (keyCode == 19) {
                    str = "ArrowUp";
                } else if (keyCode == 21) {
                    str = "ArrowLeft";
                } else if (keyCode == 22) {
                    str = "ArrowRight";
                } else if (keyCode == 20) {
                    str = "ArrowDown";
                }
                // Añade la tecla a la cola pendiente
                synchronized (this.pendingKeys) {
                    this.pendingKeys.add(str);
                    this.pendingKeyCount++;
                }
            }
            // Both down and up events are consumed, so a captured arrow key never reaches the
            // WebView.
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    // Navega hacia atrás en el WebView; si no hay historial, pregunta si se quiere salir
    @Override
    public final void onBackPressed() {
        WebView webView = this.webView;
        // With WebView history, back goes one page back; only with no history does the exit dialog
        // appear, where Sí triggers ConfirmDialogClickListener with 3 and No only dismisses.
        boolean canGoBack = webView != null && webView.canGoBack();
        if (canGoBack) {
            WebView webView2 = this.webView;
            if (webView2 != null) {
                webView2.goBack();
                return;
            }
            return;
        }
        new AlertDialog.Builder(this).setTitle("Salir de Pellanor").setMessage("¿Deseas salir de la aplicación?").setPositiveButton("Sí", new ConfirmDialogClickListener(this, 3)).setNegativeButton("No", null).show();
    }

    @Override
    public final void onDestroy() {
        // Stops the tracker, then releases the player and clears the field so nothing reaches the
        // released instance, then destroys the WebView before super.
        this.playbackTracker.stop();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        this.player = null;
        WebView webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            // Only playWhenReady is cleared, so the loaded media stays in the player for onResume
            // to continue.
            exoPlayer.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked right after super, so a pending finish skips resuming the WebView and the
        // player.
        if (this.finishOnResume) {
            finish();
            return;
        }
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
        ExoPlayer exoPlayer = this.player;
        // Playback restarts only when media items are loaded, so an empty player is not started.
        if (exoPlayer != null && exoPlayer.getMediaItemCount() > 0) {
            ExoPlayer exoPlayer2 = this.player;
            if (exoPlayer2 != null) {
                exoPlayer2.setPlayWhenReady(true);
            }
        }
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
