/*
 * Tests the profile menu and the buy screen it opens, each starting from LoginTest's reset. The
 * menu helper signs an account in, picks a profile tile on the picker, answers its PIN dialog when
 * one is given, and checks that the home screen was started. It then launches the menu by hand and
 * waits for the seller card, since the next screen is only recorded as started. Tests click menu
 * items and check the outcome in started intents, toasts, shared preferences, ApiProvider fields
 * or the test server's state. The answer and toastAfter helpers handle the dialogs and toasts that
 * many of these items use.
 */
package com.pellanor.app;

import static com.pellanor.app.LoginTest.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.ui.DebugLogger;
import network.ApiProvider;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile menu (J13–J24) and the buy screen (J25), reached after picking a profile. */
@Config(qualifiers = "w960dp-h540dp-land")
public class ProfileTest extends ScreenTest {

    @Before
    public void fresh() throws Exception {
        // reset comes in through the static import of LoginTest, so every test here begins from
        // whatever state it sets up.
        reset();
    }

    /** Signs in, picks the profile on the picker (with its PIN if it has one), then opens the menu as the home does. */
    private static ProfileActivity menu(String user, String profile, String pin) {
        signIn(user);
        ProfileSelectorActivity picker = launch(ProfileSelectorActivity.class, new Intent());
        // More than one child in the picker's container is taken as the sign that the profile
        // tiles have loaded, so tile() can find the named one.
        until(() -> picker.container.getChildCount() > 1);
        tile(picker, profile).performClick();
        // A protected profile opens a PIN dialog on click, and it must be answered before the home
        // screen is started.
        if (pin != null) answer(pin);
        // Picking a profile must lead to the home screen; the menu is opened afterwards, as the
        // home does, rather than from the picker.
        assertEquals(HomeBrowseActivity.class.getName(), started().getComponent().getClassName());
        // The menu gets a plain intent with no extras, so it relies on the signed-in token and
        // picked profile left by the steps above.
        ProfileActivity menu = launch(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        // A visible seller card is the point at which the menu counts as loaded; tests that need
        // other data wait for it themselves.
        until(() -> menu.findViewById(R.id.resellerCard).getVisibility() == View.VISIBLE);
        return menu;
    }

    /** Types into the open dialog's field (the first when it has two, the second gets {@code more}) and confirms. */
    private static void answer(String text, String... more) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View form = dialog.findViewById(android.R.id.custom);
        field(form).setText(text);
        // The second field is found as the second child of the first field's parent, so the dialog
        // must lay both fields out in the same group; only more[0] is used, and any further values
        // are ignored.
        if (more.length > 0) ((EditText) ((android.view.ViewGroup) field(form).getParent()).getChildAt(1)).setText(more[0]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String text(ProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The toast the next action shows. */
    private static String toastAfter(Runnable action) {
        // Clearing the recorded toasts first keeps an older toast from being returned as this
        // action's result.
        ShadowToast.reset();
        action.run();
        // until gives up after about ten seconds, so if no toast appears the result is null and
        // the caller's assertEquals fails.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void j13_j14_favouriteGridsOpen() {
        ProfileActivity menu = menu("luis", "Luis", null);
        menu.findViewById(R.id.menuFavMovies).performClick();
        // Each click's intent is read straight after it, so movies and series each check their own
        // intent.
        Intent movies = started();
        assertEquals(CinemaGridActivity.class.getName(), movies.getComponent().getClassName());
        assertEquals("favorites", movies.getStringExtra("row_type"));
        menu.findViewById(R.id.menuFavSeries).performClick();
        Intent series = started();
        assertEquals(SeriesGridActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("favorites_series", series.getStringExtra("row_type"));
    }

    @Test
    public void j15_favouriteCountsOfThePickedProfile_parentalHiddenOffMain() {
        // Two movie favourites go into server state 2 before sign-in, so the menu's count of 2 for
        // the picked profile comes from that state.
        server.state(2).favorites.add("movie:1");
        server.state(2).favorites.add("movie:2");
        ProfileActivity menu = menu("ana", "Niños", null);
        until(() -> !text(menu, R.id.favMoviesCount).isEmpty());
        assertEquals("2 peliculas", text(menu, R.id.favMoviesCount));
        // With no series favourites the count shows the empty wording rather than a zero.
        assertEquals("Sin favoritos", text(menu, R.id.favSeriesCount));
        assertEquals(View.GONE, menu.findViewById(R.id.menuParental).getVisibility());
    }

    @Test
    public void j16_adultLockWithParentalPin() {
        // This profile's picker PIN is 1234, which the parental lock below must not accept.
        ProfileActivity menu = menu("ana", "🔒 Ana", "1234");
        assertEquals("Bloqueado — toca para desbloquear", text(menu, R.id.menuParentalSubtitle));
        // Typing the profile PIN at the parental lock is refused, so the two PINs are checked
        // separately.
        assertEquals("PIN incorrecto", toastAfter(() -> {
            menu.findViewById(R.id.menuParental).performClick();
            answer("1234");
        }));
        // The unlock flag lives in the preferences file named pellanor, which is not the
        // pellanor_app file that prefs() reads.
        assertFalse(menu.getSharedPreferences("pellanor", 0).getBoolean("adult_unlocked", false));
        assertEquals("Contenido adulto desbloqueado", toastAfter(() -> {
            menu.findViewById(R.id.menuParental).performClick();
            // 4321 is the parental PIN that unlocks adult content here.
            answer("4321");
        }));
        assertEquals("Desbloqueado — toca para bloquear", text(menu, R.id.menuParentalSubtitle));
        assertTrue(menu.getSharedPreferences("pellanor", 0).getBoolean("adult_unlocked", false));
        // While unlocked, a click locks again at once, with no dialog.
        menu.findViewById(R.id.menuParental).performClick();
        assertEquals("Bloqueado — toca para desbloquear", text(menu, R.id.menuParentalSubtitle));
        // A default of true here means false can only come from a stored false, so locking writes
        // the flag rather than removing it.
        assertFalse(menu.getSharedPreferences("pellanor", 0).getBoolean("adult_unlocked", true));
    }

    @Test
    public void j17_setChangeAndRemoveProfilePin() {
        ProfileActivity menu = menu("ana", "Niños", null);
        // The subtitle is empty until the profile's PIN state has loaded.
        until(() -> !text(menu, R.id.menuProfilePinSubtitle).isEmpty());
        assertEquals("Protege tu perfil con un PIN", text(menu, R.id.menuProfilePinSubtitle));
        View pinItem = menu.findViewById(R.id.menuProfilePin);
        // A two-digit PIN is refused, since exactly four digits are required.
        assertEquals("El PIN debe tener 4 dígitos", toastAfter(() -> { pinItem.performClick(); answer("12"); }));
        assertEquals("PIN configurado", toastAfter(() -> { pinItem.performClick(); answer("2468"); }));
        // The new PIN is stored on the server for profile 2, the one picked.
        assertEquals("2468", server.profilePin(2));
        assertEquals("PIN activo — toca para cambiar o quitar", text(menu, R.id.menuProfilePinSubtitle));
        // Confirming an empty field removes the PIN rather than setting an empty one.
        assertEquals("PIN eliminado", toastAfter(() -> { pinItem.performClick(); answer(""); }));
        assertNull(server.profilePin(2));
        // Profile 1 keeps its PIN of 1234, so the change touches only the picked profile.
        assertEquals("1234", server.profilePin(1));
    }

    @Test
    public void j18_switchProfileOpensPicker() {
        ProfileActivity menu = menu("luis", "Luis", null);
        menu.findViewById(R.id.menuChangeProfile).performClick();
        Intent next = started();
        assertEquals(ProfileSelectorActivity.class.getName(), next.getComponent().getClassName());
        // Both flags are required, so the picker starts a fresh task and the menu cannot be
        // reached with Back.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void j19_buyOpensComprar_j25_sellerContactDialsAndMails() {
        ProfileActivity menu = menu("luis", "Luis", null);
        menu.findViewById(R.id.menuComprar).performClick();
        // The buy screen is launched with the exact intent the menu started.
        ComprarActivity buy = launch(ComprarActivity.class, started());
        // The phone row reads No disponible until the seller contact has loaded.
        until(() -> !"No disponible".equals(((TextView) buy.findViewById(R.id.contactPhone)).getText().toString()));
        assertEquals(java.util.List.of("Señal Costera", "Contacta para comprar o renovar tu suscripción", "Teléfono", "+57 310 555 0101",
                "Correo", "contacto@costera.example"), texts(buy.findViewById(android.R.id.content)));
        buy.findViewById(R.id.phoneRow).performClick();
        // nextStarted consumes the recorded intents, so each row's click is read on its own.
        assertEquals("tel:+57 310 555 0101", nextStarted().getData().toString());
        buy.findViewById(R.id.emailRow).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contacto@costera.example", mail.getData().toString());
    }

    @Test
    public void j20_changePassword() {
        ProfileActivity menu = menu("luis", "Luis", null);
        View item = menu.findViewById(R.id.menuChangePassword);
        // The first field takes the current password and the second the new one; corta has five
        // characters, under the minimum of six.
        assertEquals("La nueva contraseña debe tener al menos 6 caracteres", toastAfter(() -> { item.performClick(); answer("luis2024", "corta"); }));
        assertEquals("La contraseña actual no es correcta", toastAfter(() -> { item.performClick(); answer("otra", "nueva2025"); }));
        // After both refusals the server still holds the old password, so neither failed attempt
        // changed it.
        assertEquals("luis2024", server.data.user("luis").password);
        assertEquals("Contraseña actualizada", toastAfter(() -> { item.performClick(); answer("luis2024", "nueva2025"); }));
        assertEquals("nueva2025", server.data.user("luis").password);
    }

    @Test
    public void j21_logoutForgetsSessionAndOpensLogin() {
        ProfileActivity menu = menu("luis", "Luis", null);
        menu.findViewById(R.id.menuLogout).performClick();
        Intent next = started();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Logout must remove the token from preferences, drop the picked profile id and clear
        // ApiProvider's in-memory token to an empty string.
        assertNull(prefs().getString("jwt", null));
        assertFalse(prefs().contains("profile_id"));
        assertEquals("", ApiProvider.token);
    }

    @Test
    public void j22_updateCheckThenDownloadAndInstall() {
        ProfileActivity menu = menu("luis", "Luis", null);
        // Before any check the subtitle shows the installed version and an invitation to tap.
        assertEquals("v2 — Toca para comprobar", text(menu, R.id.menuUpdateSubtitle));
        View item = menu.findViewById(R.id.menuUpdateCheck);
        item.performClick();
        until(() -> text(menu, R.id.menuUpdateSubtitle).contains("disponible"));
        assertEquals("v1.3.0 disponible — Toca para instalar", text(menu, R.id.menuUpdateSubtitle));
        // A second click, made once an update is known, starts the download and install instead of
        // another check.
        item.performClick();
        assertTrue(dialogText().startsWith("Actualizando Pellanor"));
        // keyLocked is set while the download runs, and the Back key is consumed without closing
        // the menu.
        assertTrue(menu.keyLocked);
        assertTrue(menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(menu.isFinishing());
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through a content URI, not a file path.
        assertEquals("content", install.getData().getScheme());
        assertFalse(menu.keyLocked);
        // The request log shows the APK being fetched from the update host.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET updates.example /apk/pellanor-1.3.0.apk")));
    }

    @Test
    public void updateCheckWithServerDownSaysSo() {
        ProfileActivity menu = menu("luis", "Luis", null);
        // With the server stopped the check cannot reach it and has to report the failure in the
        // subtitle.
        server.stop();
        menu.findViewById(R.id.menuUpdateCheck).performClick();
        // Verificando is the subtitle shown while the check is running.
        until(() -> !text(menu, R.id.menuUpdateSubtitle).startsWith("Verificando"));
        assertEquals("Error al verificar. Intenta de nuevo.", text(menu, R.id.menuUpdateSubtitle));
    }

    @Test
    public void j23_debugLogShowsAndLongPressClears() {
        ProfileActivity menu = menu("luis", "Luis", null);
        // A log entry is written under the net tag before the log view is opened.
        DebugLogger.log$app_debug("net", "prueba de registro");
        View item = menu.findViewById(R.id.menuDebugLog);
        item.performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.debugLogScroll).getVisibility());
        // Entries are shown with their tag in square brackets ahead of the message.
        assertTrue(text(menu, R.id.debugLogText).endsWith("[net] prueba de registro"));
        // A long press clears both the stored entries and the shown text.
        item.performLongClick();
        assertEquals("(log limpiado)", text(menu, R.id.debugLogText));
        assertTrue(DebugLogger.logs.isEmpty());
        // A second plain click hides the log view again.
        item.performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.debugLogScroll).getVisibility());
    }

    @Test
    public void j24_sellerContactCardDials() {
        // The seller card shows the data of this account's seller.
        ProfileActivity menu = menu("ana", "Niños", null);
        assertEquals("Distribuidora Andina", text(menu, R.id.resellerName));
        assertEquals("✉ ventas@andina.example", text(menu, R.id.resellerEmail));
        menu.findViewById(R.id.resellerPhone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone item opens the dialer with the number, not a direct call.
        assertEquals("tel:+593 99 123 4567", dial.getData().toString());
    }
}
