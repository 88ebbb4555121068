/*
 * Shows a login form, restores the last saved username and password from the "pellanor_app"
 * preferences, and hands trimmed credentials to LoginFlow in a coroutine on the main thread. When
 * device_mode is "tv", which is also the default, it builds an on-screen keyboard at runtime. Its
 * keys write through onKeyPressed into activeInput, and updateFieldFocus restyles the fields and
 * relabels the single next/enter key from activeInput. In any other mode the keyboard panel is
 * hidden and the system IME actions move focus or submit. The loading flag blocks double
 * submission, and onDestroy cancels the coroutine scope.
 */
package com.pellanor.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.ui.LoginFlow

/**
 * The lateinit views exist only after onCreate assigns them; touching them earlier throws
 * UninitializedPropertyAccessException.
 */
class LoginActivity : Activity() {

    lateinit var usernameField: EditText
    lateinit var passwordField: EditText
    private lateinit var loginButton: TextView
    lateinit var togglePasswordButton: TextView
    private lateinit var loginSpinner: ProgressBar
    private lateinit var errorText: TextView

    /**
     * Set to true by setLoading(true) in attemptLogin; while it is true, attemptLogin returns at
     * once, so repeated taps or ENTRAR presses launch no second login.
     */
    private var loading = false

    @JvmField var keyboardVisible = false

    // Campo en el que escribe el teclado en pantalla (solo en modo TV).
    @JvmField var activeInput: EditText? = null

    // Cambia entre "SIGUIENTE ›" (campo usuario) y "ENTRAR ›" (campo contraseña).
    private var nextButton: TextView? = null

    // Mayúsculas activadas en el teclado en pantalla (solo modo TV).
    @JvmField var caps = false
    /**
     * Kept as a field so the SHIFT handler can change its own alpha; it stays null outside TV
     * mode.
     */
    @JvmField var shiftButton: TextView? = null
    /**
     * Holds only the 26 letter keys, so SHIFT relabels letters while digits and punctuation keep
     * their text.
     */
    @JvmField val letterKeys = mutableListOf<TextView>()

    /**
     * The Main dispatcher starts login() on the UI thread, and the one parent Job lets onDestroy
     * cancel every launched login together.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pantalla siempre encendida.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Modo inmersivo
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        // Views can only be found after the layout is set, so every findViewById comes after this
        // call.
        setContentView(R.layout.activity_login)

        usernameField = findViewById(R.id.inputUsername)
        passwordField = findViewById(R.id.inputPassword)
        loginButton = findViewById(R.id.btnLogin)
        togglePasswordButton = findViewById(R.id.btnTogglePassword)
        loginSpinner = findViewById(R.id.loginSpinner)
        errorText = findViewById(R.id.errorText)

        // Restaurar último usuario/contraseña guardados
        val prefs = getSharedPreferences("pellanor_app", Context.MODE_PRIVATE)
        // A missing key returns null and leaves the field as inflated.
        prefs.getString("last_username", null)?.let { usernameField.setText(it) }
        prefs.getString("last_password", null)?.let { passwordField.setText(it) }

        togglePasswordButton.setOnClickListener {
            // The comparison is exact, so only TEXT plus PASSWORD counts as hidden; any other
            // inputType is switched to hidden on the next press.
            val show = passwordField.inputType == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            passwordField.inputType = if (show)
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Puts the cursor back after the last character once the input type changes.
            passwordField.setSelection(passwordField.text.length)
        }

        loginButton.setOnClickListener { attemptLogin() }

        // With nothing stored the default "tv" applies, so the on-screen keyboard is built unless
        // another mode was saved.
        val deviceMode = getSharedPreferences("pellanor_app", Context.MODE_PRIVATE).getString("device_mode", "tv")
        if (deviceMode == "tv") {
            val keyboardContainer = findViewById<LinearLayout>(R.id.keyboardContainer)

            // En TV se bloquea el teclado del sistema y se usa el teclado en
            // pantalla, pero los campos siguen recibiendo foco real.
            usernameField.showSoftInputOnFocus = false
            passwordField.showSoftInputOnFocus = false
            // updateFieldFocus reads activeInput, not view focus, so gaining focus here repaints
            // from the current activeInput without changing it.
            usernameField.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) updateFieldFocus() }
            passwordField.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) updateFieldFocus() }

            // Sizes are in dp converted to pixels, e.g. at density 2.0, px(40) is 80 and px(3) is
            // 6.
            val dp = resources.displayMetrics.density
            fun px(v: Int) = (v * dp).toInt()
            val keyHeight = px(40)
            val gap = px(3)

            // Each row wraps its keys, and the top margin separates it from the row above.
            fun row(marginTop: Int): LinearLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = marginTop }
            }

            // Keys are square unless a width is given; special keys get a smaller font and their
            // own background, and all are focusable so a D-pad can reach them.
            fun key(label: String, keyWidth: Int = keyHeight, special: Boolean = false, onClick: () -> Unit): TextView =
                TextView(this).apply {
                    text = label
                    textSize = if (special) 13f else 16f
                    setTextColor(0xFFFFFFFF.toInt())
                    gravity = Gravity.CENTER
                    setBackgroundResource(if (special) R.drawable.bg_keyboard_special else R.drawable.bg_keyboard_key)
                    isFocusable = true
                    isClickable = true
                    layoutParams = LinearLayout.LayoutParams(keyWidth, keyHeight).apply { marginEnd = gap }
                    setOnClickListener { onClick() }
                }

            // Fila de números 1-0
            val numRow = row(gap)
            "1234567890".forEach { ch ->
                numRow.addView(key(ch.toString()) { onKeyPressed(ch.toString()) })
            }
            keyboardContainer.addView(numRow)

            // Filas de letras QWERTY
            val letterRows = listOf("qwertyuiop", "asdfghjkl", "zxcvbnm")
            for (rowLetters in letterRows) {
                val r = row(gap)
                rowLetters.forEach { ch ->
                    val btn = key(ch.toString()) {
                        // caps is read at click time, so the inserted case matches the label SHIFT
                        // has set.
                        onKeyPressed(if (caps) ch.uppercase() else ch.toString())
                    }
                    letterKeys.add(btn)
                    r.addView(btn)
                }
                keyboardContainer.addView(r)
            }

            // Fila de puntuación
            val punctRow = row(gap)
            for (label in listOf(".", "_", "-", "@", "*", "#", "$")) {
                punctRow.addView(key(label) { onKeyPressed(label) })
            }
            keyboardContainer.addView(punctRow)

            // Fila de acciones
            val actionRow = row(gap)
            val keySize = keyHeight
            // Two key widths with no gap, e.g. 160 px when keyHeight is 80.
            shiftButton = key("SHIFT", keySize * 2, special = true) {
                // Each letter is relabelled from its own current text, so two presses bring the
                // keys back to lowercase.
                caps = !caps
                letterKeys.forEach { letterKey ->
                    val letter = letterKey.text.toString()
                    letterKey.text = if (caps) letter.uppercase() else letter.lowercase()
                }
                // Full opacity marks caps on; 0.6 matches the dim state applied when the key is
                // created.
                shiftButton?.alpha = if (caps) 1f else 0.6f
            }.apply { alpha = 0.6f }
            actionRow.addView(shiftButton)
            actionRow.addView(key("🗑", special = true) {
                // Clears the whole active field, and does nothing while activeInput is null.
                activeInput?.let { it.text.clear() }
            })
            actionRow.addView(key("⌫", special = true) {
                val field = activeInput
                if (field != null) {
                    val text = field.text
                    val start = field.selectionStart
                    val end = field.selectionEnd
                    // A selection is removed whole, using min and max because it may run
                    // backwards; with a caret at 0 nothing is deleted. E.g. "abc" with the caret
                    // at 3 becomes "ab".
                    if (start != end) {
                        text.delete(minOf(start, end), maxOf(start, end))
                    } else if (start > 0) {
                        text.delete(start - 1, start)
                    }
                }
            })
            // Botón único que cambia según el campo activo: SIGUIENTE › con
            // usuario (salta a contraseña), ENTRAR › con contraseña (lanza el login).
            val nextW = keySize * 4 + gap * 3
            // Width spans four keys plus the three gaps between them, e.g. 4*80+3*6 = 338 px at
            // density 2.0.
            nextButton = key("SIGUIENTE ›", nextW, special = true) {
                // The choice rests on activeInput: the first press moves to the password field,
                // and a press with the password active starts the login.
                if (activeInput == passwordField) attemptLogin() else {
                    activeInput = passwordField
                    updateFieldFocus()
                }
            }
            actionRow.addView(nextButton)
            keyboardContainer.addView(actionRow)

            // Must run after nextButton is created so updateFieldFocus can set its first label.
            activeInput = usernameField
            updateFieldFocus()
        } else {
            // Fuera del modo TV: ocultar teclado en pantalla y
            // dejar que el teclado del sistema funcione normalmente.
            findViewById<View>(R.id.keyboardPanel).visibility = View.GONE
            // Without the keyboard the form is stretched to full width, and the parent gets 32 dp
            // of side padding.
            val loginForm = findViewById<LinearLayout>(R.id.loginForm)
            (loginForm.layoutParams as LinearLayout.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }.let { loginForm.layoutParams = it }
            // The form's parent must be a LinearLayout; any other parent throws ClassCastException
            // here.
            val parentLayout = loginForm.parent as LinearLayout
            val padding = (32 * resources.displayMetrics.density).toInt()
            parentLayout.setPadding(padding, 0, padding, 0)
            // Returning true consumes the IME action; any other action falls through to default
            // handling.
            usernameField.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    passwordField.requestFocus()
                    true
                } else false
            }
            passwordField.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin()
                    true
                } else false
            }
            usernameField.requestFocus()
        }
    }

    /**
     * Text is always appended at the end, wherever the caret is, e.g. "ab" with the caret at 0
     * plus "c" gives "abc"; with no active field it writes to the username field.
     */
    private fun onKeyPressed(label: String) {
        val f = activeInput ?: usernameField
        f.text.insert(f.text.length, label)
    }

    /**
     * Anything other than usernameField, null included, highlights the password field and labels
     * the key ENTRAR ›.
     */
    fun updateFieldFocus() {
        val userFocused = activeInput == usernameField
        usernameField.setBackgroundResource(
            if (userFocused) R.drawable.bg_input_field_active else R.drawable.bg_input_field
        )
        usernameField.alpha = if (userFocused) 1f else 0.5f
        passwordField.setBackgroundResource(
            if (!userFocused) R.drawable.bg_input_field_active else R.drawable.bg_input_field
        )
        passwordField.alpha = if (!userFocused) 1f else 0.5f
        nextButton?.text = if (userFocused) "SIGUIENTE ›" else "ENTRAR ›"
    }

    fun attemptLogin() {
        if (loading) return
        errorText.visibility = View.GONE

        // Both values are trimmed before the empty check and before being sent, so a password of
        // only spaces counts as empty.
        val username = usernameField.text.toString().trim()
        val password = passwordField.text.toString().trim()

        if (username.isEmpty() || password.isEmpty()) {
            showError("Ingresa tu usuario y contraseña")
            return
        }

        // loading is set before launch, so a second call that arrives before the coroutine runs
        // returns early.
        setLoading(true)
        scope.launch { LoginFlow(this@LoginActivity, username, password).login() }
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // the spinner shows.
        loginButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        loginSpinner.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The message stays until the next attemptLogin hides it.
     */
    fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    /**
     * Message order is expiry line, then contact lines when a reseller name exists, otherwise the
     * server message; phone and email appear only under a name.
     */
    fun showExpiredDialog(message: String, response: JSONObject) {
        val contact = response.optJSONObject("reseller_contact")
        val name = cleanValue(contact?.optString("name"))
        val phone = cleanValue(contact?.optString("phone"))
        val email = cleanValue(contact?.optString("email"))
        // Declared var because a parsed date replaces it with the formatted Spanish text.
        var expiresAt = cleanValue(response.optString("expires_at"))
        val text = StringBuilder()
        if (!expiresAt.isNullOrBlank()) {
            // Any parse failure leaves expiresAt as the raw server text, which is still shown.
            try {
                val parser: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                parser.timeZone = TimeZone.getTimeZone("UTC")
                // Se descartan fracciones de segundo y desfase horario antes de leer la fecha.
                val date: Date? = parser.parse(expiresAt.substringBefore('.').substringBefore('+'))
                // The display format keeps the device's default time zone, so the shown day can
                // differ from the UTC day.
                val display: DateFormat = SimpleDateFormat("d 'de' MMMM 'de' yyyy", Locale("es"))
                if (date != null) {
                    expiresAt = display.format(date)
                }
            } catch (e: Exception) {
            }
            text.append("Venció el $expiresAt.\n\n")
        }
        if (!name.isNullOrBlank()) {
            text.append("Contacta a tu vendedor para renovarla:\n\n")
            text.append("👤 $name\n")
            if (!phone.isNullOrBlank()) {
                text.append("📞 $phone\n")
            }
            if (!email.isNullOrBlank()) {
                text.append("✉ $email\n")
            }
        } else {
            // The generic renewal line is used only when the server message is blank.
            text.append(if (message.isBlank()) "Contacta a tu vendedor para renovarla." else message)
        }
        // trim drops the trailing newlines left by the appended lines.
        AlertDialog.Builder(this)
            .setTitle("Tu suscripción ha vencido")
            .setMessage(text.toString().trim())
            .setPositiveButton("Entendido") { dialog, _ -> dialog.dismiss() }
            .setCancelable(true)
            .show()
    }

    // optString devuelve "" o "null" cuando el valor falta.
    private fun cleanValue(value: String?): String? =
        if (value == null || value.isBlank() || value == "null") null else value

    /**
     * Back is consumed on every press here, so default back navigation never runs and all
     * activities in the task finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // En login, atrás cierra todas las actividades.
            finishAffinity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Cancels the scope's Job, so login coroutines still running are cancelled along with the
        // activity.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * appendToInput gives code outside the class a static, Java-callable way into the private
     * onKeyPressed.
     */
    companion object {
        @JvmField val DEFAULT_FLAG = 0

        /** What an on-screen key does: appends its text to the active field. */
        @JvmStatic fun appendToInput(activity: LoginActivity, text: String) = activity.onKeyPressed(text)
    }
}
