/*
 * Runs the lobby screen for Cuarenta games. It wires ten buttons to LobbyClickListener instances,
 * keeps the chosen mode and type for creating a game, and starts a LobbyLoader on its main-thread
 * scope once the views are found. joinGame shows the spinner and runs the suspend function
 * JoinGameLoader in the same scope, while openGame launches CuarentaGameActivity with a game code.
 * The loaders and listeners receive the activity and act through its public view fields and the
 * showLoading, hideLoading, showError, setMode and setType methods.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.LobbyClickListener;
import app.ui.JoinGameLoaderKt;
import app.ui.LobbyLoader;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CuarentaLobbyActivity extends Activity {

    public final CoroutineScope scope;

    public LinearLayout mainButtons;
    public LinearLayout createOptions;
    public LinearLayout activeGamesContainer;
    public TextView errorText;
    public ProgressBar loadingSpinner;
    public EditText inputCode;

    /**
     * Selection for a new game, defaulting to "best_of_3" and "1v1". setMode and setType change
     * these values and recolour the matching buttons, but onCreate calls neither, so the button
     * colours come from the layout until the first change.
     */
    public String mode;
    public String type;

    public CuarentaLobbyActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
        mode = "best_of_3";
        type = "1v1";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_cuarenta_lobby);

        mainButtons = (LinearLayout) findViewById(R.id.mainButtons);
        createOptions = (LinearLayout) findViewById(R.id.createOptions);
        activeGamesContainer = (LinearLayout) findViewById(R.id.activeGamesContainer);
        errorText = (TextView) findViewById(R.id.errorText);
        loadingSpinner = (ProgressBar) findViewById(R.id.loadingSpinner);
        inputCode = (EditText) findViewById(R.id.inputCode);

        Button btnCrear = (Button) findViewById(R.id.btnCrear);
        // All ten buttons share LobbyClickListener and are told apart only by the integer passed
        // with the activity, running from 0 for btnCrear to 9 for btnBackToMenu.
        btnCrear.setOnClickListener(new LobbyClickListener(this, 0));

        Button btnUnirse = (Button) findViewById(R.id.btnUnirse);
        btnUnirse.setOnClickListener(new LobbyClickListener(this, 1));

        Button btnBot = (Button) findViewById(R.id.btnBot);
        btnBot.setOnClickListener(new LobbyClickListener(this, 2));

        Button btnVolver = (Button) findViewById(R.id.btnVolver);
        btnVolver.setOnClickListener(new LobbyClickListener(this, 3));

        Button btnModeBest3 = (Button) findViewById(R.id.btnModeBest3);
        btnModeBest3.setOnClickListener(new LobbyClickListener(this, 4));

        Button btnModeSingle = (Button) findViewById(R.id.btnModeSingle);
        btnModeSingle.setOnClickListener(new LobbyClickListener(this, 5));

        Button btnType1v1 = (Button) findViewById(R.id.btnType1v1);
        btnType1v1.setOnClickListener(new LobbyClickListener(this, 6));

        Button btnType2v2 = (Button) findViewById(R.id.btnType2v2);
        btnType2v2.setOnClickListener(new LobbyClickListener(this, 7));

        Button btnConfirmCreate = (Button) findViewById(R.id.btnConfirmCreate);
        btnConfirmCreate.setOnClickListener(new LobbyClickListener(this, 8));

        Button btnBackToMenu = (Button) findViewById(R.id.btnBackToMenu);
        btnBackToMenu.setOnClickListener(new LobbyClickListener(this, 9));

        // Started only after every view field above is assigned, so the loader can use those
        // fields as soon as it runs.
        LobbyLoader loader = new LobbyLoader(this, null);
        VocabularyHelpers.startCoroutineIn(scope, loader);
    }

    /** Abre la partida con el codigo dado. */
    public static final void openGame(CuarentaLobbyActivity activity, String code) {
        // The game code travels as the "code" extra; the lobby is not finished here, so it stays
        // beneath the game screen.
        Intent intent = new Intent(activity, CuarentaGameActivity.class);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    public final void openGame(String code) {
        openGame(this, code);
    }

    /** Joins the game with that code (typed, or one of my active games) and opens it. */
    public static final void joinGame(CuarentaLobbyActivity activity, String code) {
        // The spinner is shown before the coroutine starts, and nothing in joinGame hides it
        // again.
        activity.showLoading();
        // Adapts the Kotlin suspend function JoinGameLoader for Java by passing the coroutine's
        // continuation as its last argument; the scope parameter is ignored, and the code comes
        // from the enclosing call.
        VocabularyHelpers.startCoroutineIn(activity.scope, (scope, continuation) -> JoinGameLoaderKt.JoinGameLoader(activity, code, (Continuation) continuation));
    }

    public final void hideLoading() {
        hideLoading(this);
    }

    public final void showLoading() {
        // Clears any earlier error so it does not appear beside the spinner during a new attempt.
        errorText.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the spinner; an error shown through showError stays visible.
     */
    public static final void hideLoading(CuarentaLobbyActivity activity) {
        activity.loadingSpinner.setVisibility(View.GONE);
    }

    /**
     * Leaves the spinner alone, so stopping the loading indicator on a failure also takes a
     * hideLoading call.
     */
    public final void showError(String msg) {
        errorText.setText(msg);
        errorText.setVisibility(View.VISIBLE);
    }

    public final void setMode(String m) {
        mode = m;
        Button modeBest3 = (Button) findViewById(R.id.btnModeBest3);
        Button modeSingle = (Button) findViewById(R.id.btnModeSingle);
        // Any string other than "best_of_3" highlights the single-game button. The chosen button
        // gets an opaque yellow background with dark text, and the other gets a translucent white
        // background with white text.
        if (Intrinsics.areEqual(m, "best_of_3")) {
            modeBest3.setBackgroundColor(0xFFEAB308);
            modeBest3.setTextColor(0xFF1A1A1A);
            modeSingle.setBackgroundColor(0x40FFFFFF);
            modeSingle.setTextColor(0xFFFFFFFF);
        } else {
            modeSingle.setBackgroundColor(0xFFEAB308);
            modeSingle.setTextColor(0xFF1A1A1A);
            modeBest3.setBackgroundColor(0x40FFFFFF);
            modeBest3.setTextColor(0xFFFFFFFF);
        }
    }

    public final void setType(String t) {
        type = t;
        Button type1v1 = (Button) findViewById(R.id.btnType1v1);
        Button type2v2 = (Button) findViewById(R.id.btnType2v2);
        // Same scheme as setMode: only "1v1" highlights btnType1v1, and every other string
        // highlights btnType2v2.
        if (Intrinsics.areEqual(t, "1v1")) {
            type1v1.setBackgroundColor(0xFFEAB308);
            type1v1.setTextColor(0xFF1A1A1A);
            type2v2.setBackgroundColor(0x40FFFFFF);
            type2v2.setTextColor(0xFFFFFFFF);
        } else {
            type2v2.setBackgroundColor(0xFFEAB308);
            type2v2.setTextColor(0xFF1A1A1A);
            type1v1.setBackgroundColor(0x40FFFFFF);
            type1v1.setTextColor(0xFFFFFFFF);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The immersive flags are set again on each resume because the system can clear them while
        // the activity is away, which would leave the bars showing.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public final void onDestroy() {
        // The scope goes to cancelScope before super.onDestroy(). It holds both the LobbyLoader
        // and any joinGame coroutine started on it.
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }
}
