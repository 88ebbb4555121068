package com.pellanor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.ContactClickListener;
import app.ui.ContactLoader;
import app.ui.FocusStyleListener;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Activity que muestra datos de contacto para comprar la app.
 * Orientacion horizontal fija. Fullscreen immersive.
 *
 * Cada contacto (telefono, correo) disponible puede pulsarse.
 */
public final class ComprarActivity extends Activity {

    public final CoroutineScope scope;
    public static final int NONE = 0;

    public ComprarActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to landscape whatever the device orientation.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_comprar);

        // Rellenar con valores por defecto antes de la carga
        showContact(getString(R.string.app_name) + " Soporte", "", "");

        // Cargar contactos en segundo plano
        ContactLoader loader = new ContactLoader(this, null);
        VocabularyHelpers.startCoroutineIn(scope, loader);

        // Dar foco al primer contacto para navegacion DPAD
        View phoneRow = findViewById(R.id.phoneRow);
        // This only takes effect if the phone row is focusable when it runs. A blank phone leaves
        // it non-focusable.
        if (phoneRow != null) phoneRow.requestFocus();
    }

    /**
     * Rellena los datos de contacto en los views del layout.
     * Si un valor viene vacio o en blanco, muestra "No disponible" y la fila
     * queda deshabilitada visualmente (alpha bajo, sin onClick).
     *
     * @param brand   nombre a mostrar
     * @param phone   telefono visible
     * @param email   correo visible
     */
    public final void showContact(String brand, String phone, String email) {
        TextView nameTv = findViewById(R.id.contactName);
        nameTv.setText(brand);

        // Telefono
        TextView phoneTv = findViewById(R.id.contactPhone);
        View phoneRow = findViewById(R.id.phoneRow);
        // A blank number removes the click listener and focus, so D-pad navigation skips the row.
        // The alpha of 0.35 versus 0.7 is the only visual sign that the row is disabled.
        if (StringsKt.isBlank(phone)) {
            phoneTv.setText("No disponible");
            phoneRow.setOnClickListener(null);
            phoneRow.setFocusable(false);
            phoneRow.setAlpha(0.35f);
        } else {
            phoneTv.setText(phone);
            phoneRow.setFocusable(true);
            // The last argument tells the shared listener which contact was pressed: 0 for the
            // phone, 1 for the email.
            phoneRow.setOnClickListener(new ContactClickListener(this, phone, 0));
            phoneRow.setOnFocusChangeListener(new FocusStyleListener(5));
            phoneRow.setAlpha(0.7f);
        }

        // Correo
        TextView emailTv = findViewById(R.id.contactEmail);
        View emailRow = findViewById(R.id.emailRow);
        if (StringsKt.isBlank(email)) {
            emailTv.setText("No disponible");
            emailRow.setOnClickListener(null);
            emailRow.setFocusable(false);
            emailRow.setAlpha(0.35f);
        } else {
            emailTv.setText(email);
            emailRow.setFocusable(true);
            emailRow.setOnClickListener(new ContactClickListener(this, email, 1));
            emailRow.setOnFocusChangeListener(new FocusStyleListener(5));
            emailRow.setAlpha(0.7f);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only this screen and returns true so the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // The scope is cancelled before super.onDestroy() so the loader started in onCreate ends
        // with the activity.
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }
}
