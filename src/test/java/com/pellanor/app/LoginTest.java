/*
 * Robolectric tests for the login screen, the profile picker and the profile editor, run against a
 * local server and checked through started intents, stored preferences, dialogs, toasts and the
 * requests the server recorded. Each test first calls reset, so no server state, preference or
 * client token carries over from an earlier test. A typical path is picker: it makes an account
 * current, logs in through type, then launches the picker with the intent login started. The
 * view-tree searches field and find locate widgets by type or exact text, and until polls the main
 * looper so that asynchronous HTTP answers can land before the assertions run.
 */
package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import network.ApiProvider;
import standin.StandInServer;

/** Login, the profile picker and the profile editor (J7–J12, J131–J136). */
@Config(qualifiers = "w960dp-h540dp-land")
public class LoginTest extends ScreenTest {

    /** Each test starts from data.json with every account expired, no profile picked, and a fresh install's preferences. */
    @Before
    public void fresh() throws Exception {
        // Runs before every test so that state left by one test, such as a stored jwt or a
        // device_mode of phone, cannot change the next one.
        reset();
    }

    /**
     * Static so it can be called without a test instance; the old server is stopped before a new
     * one replaces the shared static field.
     */
    static void reset() throws Exception {
        server.stop();
        server = StandInServer.start();
        // Removes every stored key, including jwt, the profile keys and device_mode, so each test
        // starts like a fresh install.
        prefs().edit().clear().apply();
        // Clears the client-side session as well, so requests carry no token or profile left by an
        // earlier test.
        ApiProvider.setToken("");
        ApiProvider.profileId = 0;
    }

    /** The first text field under root. */
    static EditText field(View root) {
        // Depth-first and pre-order: root itself wins if it is an EditText, then each child
        // subtree is searched in order; returns null when there is none.
        if (root instanceof EditText) return (EditText) root;
        // The instanceof test sits in the loop condition, so a leaf view never reaches the cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The first view under root showing exactly this text. */
    static TextView find(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text also matches,
        // but only exactly: "Ana" does not match "🔒 Ana". The first match in pre-order is
        // returned, or null when nothing matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Settles until the condition holds (the first HTTPS call of a run takes a few seconds), at most 15 s. */
    public static void until(BooleanSupplier done) {
        // The condition is checked before each 100 ms settle, for at most 150 rounds (15 s). If it
        // already holds, the loop does not run; if it never holds, the method just returns and the
        // caller's assertion fails.
        for (int t = 0; t < 150 && !done.getAsBoolean(); t++) settle(100);
        // One more settle after the condition holds, so work posted by the same callback that made
        // it true also runs.
        settle(100);
    }

    /** Waits for the next activity the app starts. */
    static Intent started() {
        // A one-element array, because the lambda cannot assign a local; it keeps the non-null
        // intent that ended the wait. After 15 s with nothing started, the result is null.
        Intent[] next = {null};
        until(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Types the credentials and presses "Entrar", then waits until the login answered. */
    private static void type(LoginActivity a, String user, String password) {
        a.usernameField.setText(user);
        a.passwordField.setText(password);
        a.findViewById(R.id.btnLogin).performClick();
        // The wait ends once the login button is visible again. When validation rejects the input
        // before any request, the button is presumably still visible, so until returns after a
        // single settle.
        until(() -> a.findViewById(R.id.btnLogin).getVisibility() == View.VISIBLE);
    }

    /**
     * Returns null while the error view is hidden, so comparing against a message also checks that
     * the error is shown.
     */
    private static String error(Activity a) {
        TextView error = a.findViewById(R.id.errorText);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Joins every text in the dialog window with "|" (title|message|button, as in the
        // expired-account test), or gives "" when no dialog is showing.
        return dialog == null || !dialog.isShowing() ? "" : String.join("|", texts(dialog.getWindow().getDecorView()));
    }

    /** The picker as login opens it for this account (made current here). */
    private static ProfileSelectorActivity picker(String user, String password) {
        // The account is made current first, because reset leaves every account expired. The
        // picker is then launched with the intent login started, so it receives the profile extras
        // login passed.
        server.makeCurrent(user);
        type(launch(LoginActivity.class, null), user, password);
        return launch(ProfileSelectorActivity.class, nextStarted());
    }

    static View tile(ProfileSelectorActivity a, String label) {
        // The label's parent is the tile that holds both the icon text and the name, and it is
        // this tile that takes the clicks.
        return (View) find(a.container, label).getParent();
    }

    @Test
    public void j7_loginStoresTokenAndOpensProfilePicker() {
        server.makeCurrent("ana");
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, "ana", "clave123");
        Intent next = nextStarted();
        assertEquals(ProfileSelectorActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so adding any other flag to this intent breaks the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Parallel arrays: entry i gives the id and the has-PIN flag of the same profile, so
        // profile 1 has a PIN and profile 2 has none.
        assertArrayEquals(new int[] {1, 2}, next.getIntArrayExtra("profile_ids"));
        assertArrayEquals(new boolean[] {true, false}, next.getBooleanArrayExtra("profile_has_pins"));
        assertTrue(prefs().getString("jwt", "").startsWith("tok-"));
        assertTrue(login.isFinishing());
        // get() throws if no login request was recorded, and the message passed to assertTrue
        // shows the request body when the device fields are missing.
        String sent = server.requests.stream().filter(r -> r.contains("/api/auth/login")).findFirst().get();
        assertTrue(sent, sent.contains("\"device_id\"") && sent.contains("\"device_name\""));

        ProfileSelectorActivity picker = launch(ProfileSelectorActivity.class, next);
        // Each profile shows its icon text and then its name, the PIN profile is marked with a
        // lock, and the "+" tile comes last.
        assertEquals(List.of("A", "🔒 Ana", "N", "Niños", "+"), texts(picker.container));
    }

    @Test
    public void j8_tvKeyboardTypesIntoActiveFieldAndEnters() {
        LoginActivity login = launch(LoginActivity.class, null);
        View keys = login.findViewById(R.id.keyboardContainer);
        // Traces the shift toggle: SHIFT on, "L", SHIFT off, then "uiss" gives "Luiss", ⌫ trims it
        // to "Luis", and "SIGUIENTE ›" moves input to the password field.
        for (String k : new String[] {"SHIFT", "L", "SHIFT", "u", "i", "s", "s", "⌫", "SIGUIENTE ›"}) find(keys, k).performClick();
        for (char c : "xx".toCharArray()) find(keys, String.valueOf(c)).performClick();
        // The bin key clears the active field, so the "xx" typed into the password just before it
        // leaves no trace.
        find(keys, "🗑").performClick();
        for (char c : "luis2024".toCharArray()) find(keys, String.valueOf(c)).performClick();
        assertEquals("Luis", login.usernameField.getText().toString());
        assertEquals("luis2024", login.passwordField.getText().toString());
        find(keys, "ENTRAR ›").performClick();
        until(() -> !server.requests.isEmpty());
        // The first recorded request must be the login, with the credentials exactly as typed on
        // the on-screen keys.
        assertTrue(server.requests.get(0).contains("/api/auth/login {\"username\":\"Luis\",\"password\":\"luis2024\""));
    }

    @Test
    public void j8_phoneHidesTvKeyboardAndDoneLogsIn() {
        server.makeCurrent("luis");
        // The phone mode is stored before launch, because the screen reads it at startup to hide
        // the TV keyboard.
        prefs().edit().putString("device_mode", "phone").apply();
        LoginActivity login = launch(LoginActivity.class, null);
        assertEquals(View.GONE, login.findViewById(R.id.keyboardPanel).getVisibility());
        login.usernameField.setText("luis");
        // The next-action moves focus to the password field, and the done-action there submits the
        // login without any button press.
        login.usernameField.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(login.passwordField.hasFocus());
        login.passwordField.setText("luis2024");
        login.passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(ProfileSelectorActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void j9_showsAndHidesPassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        login.togglePasswordButton.performClick();
        // Each press switches between the visible and the hidden password input types.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, login.passwordField.getInputType());
        login.togglePasswordButton.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordField.getInputType());
    }

    @Test
    public void j10_prefillsLastCredentialsAfterALogin() {
        // One successful login is all it takes for the next login screen to come up with the same
        // credentials filled in.
        picker("luis", "luis2024");
        LoginActivity again = launch(LoginActivity.class, null);
        assertEquals("luis", again.usernameField.getText().toString());
        assertEquals("luis2024", again.passwordField.getText().toString());
        // The stored password is kept out of backups.
        assertEquals(0, again.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
    }

    @Test
    public void j11_expiredAccountShowsSellerContact() {
        // The account is not made current, so it stays expired and the login is refused with a
        // dialog.
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, "marta", "marta01");
        // Title, message with the expiry and the seller's contact lines, and a single button,
        // joined by "|".
        assertEquals("Tu suscripción ha vencido|Venció el 30 de junio de 2025.\n\nContacta a tu vendedor para renovarla:\n\n"
                + "👤 Distribuidora Andina\n📞 +593 99 123 4567\n✉ ventas@andina.example|Entendido", dialogText());
        assertNull(nextStarted());
        assertNull(prefs().getString("jwt", null));
        assertTrue(login.findViewById(R.id.btnLogin).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j12_backExitsTheApp() {
        LoginActivity login = launch(LoginActivity.class, null);
        // Back on the login screen finishes it without opening any other screen.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void loginErrors_emptyFieldsAndWrongPassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        // A password made only of blanks counts as empty: the error appears and no request reaches
        // the server.
        type(login, "ana", " ");
        assertEquals("Ingresa tu usuario y contraseña", error(login));
        assertTrue(server.requests.isEmpty());
        type(login, "ana", "nope");
        assertEquals("Usuario o contraseña incorrectos", error(login));
        // With the server stopped, the third attempt fails to connect, and even correct
        // credentials then leave no token behind.
        server.stop();
        type(login, "ana", "clave123");
        assertEquals("Error de conexion. Verifica tu internet.", error(login));
        assertNull(nextStarted());
        assertNull(prefs().getString("jwt", null));
    }

    @Test
    public void pickerWithRejectedTokenGoesBackToLogin() {
        // The picker is launched without login extras, so it must load profiles with this token;
        // when the server rejects it, the picker finishes and opens login.
        ApiProvider.setToken("tok-vencido");
        ProfileSelectorActivity picker = launch(ProfileSelectorActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void j131_j135_pickProfileStoresItAndOpensTvHome() {
        ProfileSelectorActivity picker = picker("ana", "clave123");
        // A profile without a PIN opens home directly and stores its id, name, main-profile flag
        // and expiry, after a request to /api/me.
        tile(picker, "Niños").performClick();
        Intent home = started();
        assertEquals(HomeBrowseActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(picker.isFinishing());
        assertEquals(2, prefs().getInt("profile_id", 0));
        assertEquals("Niños", prefs().getString("profile_name", null));
        assertFalse(prefs().getBoolean("is_main_profile", true));
        assertNotNull(prefs().getString("expires_at", null));
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("GET api.example /api/me")));
    }

    @Test
    public void j131_withoutLoginExtrasLoadsProfiles_j135_phoneHome() {
        signIn("luis");
        prefs().edit().putString("device_mode", "phone").apply();
        // An empty intent makes the picker fetch its profiles itself, so the test waits for the
        // container to fill before reading it.
        ProfileSelectorActivity picker = launch(ProfileSelectorActivity.class, new Intent());
        until(() -> picker.container.getChildCount() > 1);
        assertEquals(List.of("🎬", "Luis", "👤", "🔒 Invitado", "+"), texts(picker.container));
        tile(picker, "Luis").performClick();
        // In phone mode the same choice opens the phone home rather than the TV home.
        assertEquals(PhoneMainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(prefs().getBoolean("is_main_profile", false));
    }

    @Test
    public void j132_profilePinWrongThenRight() {
        ProfileSelectorActivity picker = picker("ana", "clave123");
        tile(picker, "🔒 Ana").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogText().startsWith("Perfil de Ana|Ingresa el PIN para acceder"));
        field(dialog.findViewById(android.R.id.custom)).setText("4321");
        // A wrong PIN goes to the server as PIN plus profile id and ends in a toast; nothing is
        // started and profile_id stays 0.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.contains("POST api.example /api/pin/verify {\"pin\":\"4321\",\"profile_id\":1}"));
        assertNull(nextStarted());
        assertEquals(0, prefs().getInt("profile_id", 0));

        tile(picker, "🔒 Ana").performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText pin = field(dialog.findViewById(android.R.id.custom));
        pin.setText("1234");
        // This time the PIN is submitted through the field's editor action, and that alone must
        // close the dialog and open home.
        pin.onEditorAction(6);
        assertFalse(dialog.isShowing());
        assertEquals(HomeBrowseActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(1, prefs().getInt("profile_id", 0));
        assertTrue(prefs().getBoolean("is_main_profile", false));
    }

    @Test
    public void j133_createProfileWithEmoji() {
        ProfileSelectorActivity picker = picker("marta", "marta01");
        find(picker.container, "+").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View form = dialog.findViewById(android.R.id.custom);
        // With one existing profile, the suggested name is the next number, "Perfil 2".
        assertEquals("Perfil 2", field(form).getText().toString());
        field(form).setText("Pepe");
        find(form, "🐼").performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits on the picker's own profile list, not on the views, since the list is reloaded
        // once creation has answered.
        until(() -> picker.profiles.size() == 2);
        assertEquals(List.of("🌻", "Marta", "🐼", "Pepe", "+"), texts(picker.container));
        // The chosen emoji reaches the server as the avatar value "blue" in the create request.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST api.example /api/profiles") && r.contains("\"avatar\":\"blue\"")));
    }

    @Test
    public void j134_longPressEditOpensEditor_j136_renameWithEmoji() {
        ProfileSelectorActivity picker = picker("ana", "clave123");
        // A long press opens the tile menu, and its edit button starts the editor for a result,
        // carrying the profile id.
        tile(picker, "Niños").performLongClick();
        picker.findViewById(R.id.btnMenuEdit).performClick();
        Intent edit = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("profile_id", 0));

        EditProfileActivity editor = launch(EditProfileActivity.class, edit);
        TextView preview = editor.findViewById(R.id.profilePreview);
        // The preview shows the icon line and then the name; with no emoji, the icon is the name's
        // first letter.
        assertEquals("N\nNiños", preview.getText().toString());
        ((EditText) editor.findViewById(R.id.inputProfileName)).setText("Peques");
        find(editor.findViewById(R.id.emojiGrid), "🐸").performClick();
        // The preview follows the name field and the emoji choice before anything is saved.
        assertEquals("🐸\nPeques", preview.getText().toString());
        editor.findViewById(R.id.btnSaveProfile).performClick();
        until(editor::isFinishing);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Delivering the result by hand makes the picker reload, and the new name and emoji then
        // appear in the tile.
        shadowOf(picker).receiveResult(edit, Activity.RESULT_OK, null);
        until(() -> find(picker.container, "Peques") != null);
        assertEquals(List.of("🦊", "🔒 Ana", "🐸", "Peques", "+"), texts(picker.container));
    }

    @Test
    public void j136_noEmojiChoiceIsSaved() {
        ProfileSelectorActivity picker = picker("ana", "clave123");
        tile(picker, "🔒 Ana").performLongClick();
        picker.findViewById(R.id.btnMenuEdit).performClick();
        Intent edit = shadowOf(picker).getNextStartedActivityForResult().intent;
        EditProfileActivity editor = launch(EditProfileActivity.class, edit);
        // "Aa" stands for no emoji, so the tile goes back to the initial letter and the next edit
        // intent carries no profile_emoji extra.
        find(editor.findViewById(R.id.emojiGrid), "Aa").performClick();
        editor.findViewById(R.id.btnSaveProfile).performClick();
        until(editor::isFinishing);
        shadowOf(picker).receiveResult(edit, Activity.RESULT_OK, null);
        until(() -> find(picker.container, "A") != null);
        assertEquals(List.of("A", "🔒 Ana", "🐣", "Niños", "+"), texts(picker.container));
        tile(picker, "🔒 Ana").performLongClick();
        picker.findViewById(R.id.btnMenuEdit).performClick();
        assertNull(shadowOf(picker).getNextStartedActivityForResult().intent.getStringExtra("profile_emoji"));
    }

    @Test
    public void editorBlankNameKeepsTheCurrentOne_backSavesNothing() {
        signIn("ana");
        Intent edit = new Intent().putExtra("profile_id", 2).putExtra("profile_name", "Niños").putExtra("profile_emoji", "🐣");
        EditProfileActivity editor = launch(EditProfileActivity.class, edit);
        ((EditText) editor.findViewById(R.id.inputProfileName)).setText("  ");
        assertEquals("🐣\nNiños", ((TextView) editor.findViewById(R.id.profilePreview)).getText().toString());
        editor.findViewById(R.id.btnSaveProfile).performClick();
        until(editor::isFinishing);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("PUT api.example /api/profiles/2 {\"name\":\"Niños\"")));

        EditProfileActivity again = launch(EditProfileActivity.class, edit);
        ((EditText) again.findViewById(R.id.inputProfileName)).setText("Otro");
        // Back finishes with RESULT_CANCELED, so the name typed here is never saved.
        again.findViewById(R.id.btnBack).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
