/*
 * Signs in with the given credentials and a device id and name, stores the returned token, and
 * starts the profile selector with each profile's fields as parallel extras. Only the request runs
 * on the IO dispatcher; intent and view work stay on the caller's context. HTTP failures become
 * messages through handleHttpError, any other Exception becomes a connection message, and
 * setLoading(false) runs on every outcome.
 */
package app.ui

import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.pellanor.app.LoginActivity
import com.pellanor.app.ProfileSelectorActivity
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import retrofit2.HttpException
import network.ApiProvider as ApiClient

class LoginFlow(private val activity: LoginActivity, private val username: String, private val password: String) {
    suspend fun login() {
        try {
            // A null ANDROID_ID is sent as "unknown".
            val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
            val manufacturer = Build.MANUFACTURER ?: ""
            val model = Build.MODEL ?: ""
            // Avoid repeating the manufacturer when the model name already includes it
            val deviceName = if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
            // For example, manufacturer "Maker" with model "maker One" gives "maker One", and
            // model "One" gives "Maker One". An empty manufacturer always matches startsWith, so
            // the model alone is used.
            val request = LoginRequest(username = username, password = password, deviceId = deviceId, deviceName = deviceName)
            val response = kotlinx.coroutines.withContext(Dispatchers.IO) {
                ApiClient.getApiService().login(request)
            }
            // The token goes to the client provider and is also saved under "jwt" in the
            // "pellanor_app" preferences. apply writes asynchronously, so the next screen starts
            // without waiting for the disk.
            ApiClient.setToken(response.accessToken)
            val prefs = activity.getSharedPreferences("pellanor_app", 0)
            prefs.edit()
                .putString("jwt", response.accessToken)
                .putString("last_username", username)
                .putString("last_password", password)
                .apply()
            val profiles = response.user.profiles
            val intent = Intent(activity, ProfileSelectorActivity::class.java)
            // With null or empty profiles the selector starts with no profile extras. The four
            // arrays come from the same list in the same order, so index i in each describes one
            // profile.
            if (profiles != null && profiles.isNotEmpty()) {
                val ids = profiles.map { it.id }.toIntArray()
                val names = profiles.map { it.name }.toTypedArray()
                val avatars = profiles.map { it.avatar }.toTypedArray()
                val hasPins = profiles.map { it.hasPin }.toBooleanArray()
                intent.putExtra("profile_ids", ids)
                intent.putExtra("profile_names", names)
                intent.putExtra("profile_avatars", avatars)
                intent.putExtra("profile_has_pins", hasPins)
            }
            intent.setFlags(268468224)
            activity.startActivity(intent)
            activity.finish()
        } catch (e: HttpException) {
            handleHttpError(e)
        } catch (e: Exception) {
            activity.showError("Error de conexion. Verifica tu internet.")
        } finally {
            activity.setLoading(false)
        }
    }

    private fun handleHttpError(e: HttpException) {
        // Reading or parsing the error body never escapes this method: any failure gives null, and
        // blank bodies are not parsed, so serverMsg and errorCode fall back to empty strings.
        val body = try { e.response()?.errorBody()?.string() } catch (ex: Exception) { null }
        val json = try { if (body != null && !body.isNullOrBlank()) JSONObject(body) else null } catch (ex: Exception) { null }
        val serverMsg = json?.optString("message", "") ?: ""
        val errorCode = json?.optString("error", "") ?: ""
        // Only a 403 whose JSON error field is "subscription_expired" opens the expired dialog,
        // which receives the whole JSON. Any other 403 falls through to the generic message.
        if (e.code() == 403 && errorCode == "subscription_expired" && json != null) {
            activity.showExpiredDialog(serverMsg, json)
            return
        }
        // Server messages replace the defaults only for 401, 403 and 422; 429 and every other code
        // ignore them, e.g. a 500 shows "Error del servidor (500)".
        val msg = when (e.code()) {
            401 -> if (serverMsg.isNullOrBlank()) "Credenciales incorrectas" else serverMsg
            403 -> if (serverMsg.isNullOrBlank()) "Cuenta inactiva. Contacta al administrador." else serverMsg
            422 -> if (serverMsg.isNullOrBlank()) "Verifica los datos ingresados" else serverMsg
            429 -> "Demasiados intentos. Espera un momento."
            else -> "Error del servidor (${e.code()})"
        }
        activity.showError(msg)
    }
}
