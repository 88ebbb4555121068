/*
 * Shows the account's profiles as tiles built in code. The profiles come either from intent arrays
 * or from getProfiles(). A tap goes to ProfileActionListener, a long-press selects the tile and
 * shows the edit/cancel menu, and the "+" tile uses ActivityClickListener. selectProfile writes
 * the choice to the "pellanor_app" preferences and to ApiProvider, then runs AccountExpiryLoader
 * in scope. openHome picks the next screen from device_mode and clears the task. A 401 while
 * loading removes the stored token and returns to login.
 */
package com.pellanor.app

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.ui.AccountExpiryLoader
import app.ui.ActivityClickListener
import app.ui.ContainerFocusRunnable
import app.ui.FocusStyleListener
import app.ui.ProfileActionListener
import com.pellanor.app.models.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider
import retrofit2.HttpException

/** "¿Quién está viendo?": pick a profile (PIN first when it has one), create or edit one, then open the home. */
class ProfileSelectorActivity : Activity() {

    /**
     * Coroutines run on the main thread and stop when onDestroy cancels the scope.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.Main + Job())
    @JvmField var profiles: List<UserProfile> = emptyList()
    /**
     * -1 means no selection; a long-press sets it and refresh resets it.
     */
    @JvmField var selectedIndex = -1
    lateinit var container: LinearLayout
    lateinit var menuContainer: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_selector)
        container = findViewById<LinearLayout>(R.id.profilesContainer)!!
        menuContainer = findViewById<View>(R.id.profileMenu)!!
        // Edit acts on the long-pressed profile; with -1, getOrNull gives null and nothing
        // happens.
        findViewById<View>(R.id.btnMenuEdit)!!.setOnClickListener { profiles.getOrNull(selectedIndex)?.let { ProfileActionListener(this, it).onClick(null) } }
        // Cancel redraws, which also hides the menu and clears the selection.
        findViewById<View>(R.id.btnMenuCancel)!!.setOnClickListener { refresh() }
        val ids = intent.getIntArrayExtra("profile_ids")
        // Without profile_ids the list comes from the server instead of the intent.
        if (ids == null) return refreshProfiles()
        val names = intent.getStringArrayExtra("profile_names")!!
        val avatars = intent.getStringArrayExtra("profile_avatars")!!
        val pins = intent.getBooleanArrayExtra("profile_has_pins")!!
        // The four arrays are read at the same index as ids, so each must be at least as long as
        // ids.
        profiles = ids.indices.map { UserProfile(ids[it], names[it], avatars[it], null, pins[it]) }
        refresh()
    }

    /** Loads the account's profiles again and redraws; a rejected token goes back to login. */
    fun refreshProfiles() {
        scope.launch {
            try {
                profiles = withContext(Dispatchers.IO) { ApiProvider.api.getProfiles() }
            } catch (e: HttpException) {
                // A 401 logs out, and return@launch skips the redraw because the screen is
                // finishing.
                if (e.code() == 401) return@launch logout()
                // Other failures keep the previous list and still redraw it.
                Toast.makeText(this@ProfileSelectorActivity, "No se pudieron cargar los perfiles", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(this@ProfileSelectorActivity, "No se pudieron cargar los perfiles", Toast.LENGTH_SHORT).show()
            }
            refresh()
        }
    }

    private fun logout() {
        // Only the token is removed; the stored profile choice stays in the preferences.
        getSharedPreferences("pellanor_app", MODE_PRIVATE).edit().remove("jwt").apply()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /** Redraws one tile per profile plus the "+" tile, clears the selection and focuses the first tile. */
    fun refresh() {
        selectedIndex = -1
        menuContainer.visibility = View.GONE
        container.removeAllViews()
        // Converts dp to pixels: at density 2.0, 96 dp gives 192 px.
        val px = { dp: Int -> (dp * resources.displayMetrics.density).toInt() }
        profiles.forEachIndexed { index, profile ->
            val tile = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER; isFocusable = true; isClickable = true }
            val frame = FrameLayout(this)
            frame.addView(TextView(this).apply {
                // Shows the emoji when set, otherwise the name's first letter upper-cased; an
                // empty name shows nothing.
                text = profile.emoji ?: profile.name.take(1).uppercase()
                textSize = 40f; gravity = Gravity.CENTER; setTextColor(Color.WHITE)
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(avatarColor(profile.avatar)) }
            }, FrameLayout.LayoutParams(px(96), px(96)))
            // A white ring in the same frame sits over the avatar; it starts invisible.
            frame.addView(View(this).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setStroke(px(3), Color.WHITE) }
                visibility = View.INVISIBLE
            }, FrameLayout.LayoutParams(px(96), px(96)))
            tile.addView(frame)
            tile.addView(TextView(this).apply { text = if (profile.hasPin) "🔒 ${profile.name}" else profile.name; setTextColor(Color.WHITE); textSize = 16f; gravity = Gravity.CENTER })
            tile.setOnClickListener(ProfileActionListener(profile, this))
            // Returning true consumes the long-press, so it does not also count as a click.
            tile.setOnLongClickListener { selectedIndex = index; menuContainer.visibility = View.VISIBLE; true }
            tile.onFocusChangeListener = FocusStyleListener(11)
            container.addView(tile, LinearLayout.LayoutParams(px(120), LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = px(24) })
        }
        container.addView(TextView(this).apply {
            text = "+"; textSize = 40f; gravity = Gravity.CENTER; setTextColor(Color.WHITE); isFocusable = true; isClickable = true
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.parseColor("#333333")) }
            onFocusChangeListener = FocusStyleListener(10)
            setOnClickListener(ActivityClickListener(4, this@ProfileSelectorActivity))
        }, LinearLayout.LayoutParams(px(96), px(96)))
        // Posted so the focus step runs after this pass of adding views has finished.
        container.post(ContainerFocusRunnable(this, 0))
    }

    /** Stores the profile others read, then getMe() stores expires_at and opens the home. */
    fun selectProfile(id: Int, name: String, avatar: String?, emoji: String?) {
        getSharedPreferences("pellanor_app", MODE_PRIVATE).edit().putInt("profile_id", id).putString("profile_name", name)
            .putString("profile_avatar", avatar ?: "blue").putString("profile_emoji", emoji)
            .putBoolean("is_main_profile", profiles.firstOrNull()?.id == id).apply()
        ApiProvider.profileId = id
        ApiProvider.profileName = name
        scope.launch { AccountExpiryLoader(this@ProfileSelectorActivity) }
    }

    /** The home device_mode selects: the phone UI or the TV browse screen. */
    fun openHome() {
        // A missing device_mode counts as "tv"; any value other than "tv" opens the phone UI.
        val phone = getSharedPreferences("pellanor_app", MODE_PRIVATE).getString("device_mode", "tv") != "tv"
        startActivity(Intent(this, if (phone) PhoneMainActivity::class.java else HomeBrowseActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 reloads the profiles whatever the result code is.
        if (requestCode == 100) refreshProfiles()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** The avatar keys in the order new profiles take them; also a map key → colour. */
    class AvatarColors(vararg colors: Pair<String, Int>) : LinkedHashMap<String, Int>(mapOf(*colors)), Iterable<String> {
        override fun iterator(): Iterator<String> = keys.iterator()
    }

    companion object {
        @JvmField val avatarColors = AvatarColors("blue" to 0xFF1E88E5.toInt(), "red" to 0xFFE50914.toInt(), "green" to 0xFF43A047.toInt(),
            "orange" to 0xFFFB8C00.toInt(), "purple" to 0xFF8E24AA.toInt(), "pink" to 0xFFD81B60.toInt(), "teal" to 0xFF00897B.toInt(), "yellow" to 0xFFFDD835.toInt())
        /**
         * These five names and avatarColors are all the same map instance.
         */
        @JvmField val PROFILES: Map<String, Int> = avatarColors
        @JvmField val profileMap: Map<String, Int> = avatarColors
        @JvmField val colorMap: Map<String, Int> = avatarColors
        @JvmField val colors: Map<String, Int> = avatarColors
        @JvmField val avatars: Map<String, Int> = avatarColors
        @JvmField val avatarEmojis = listOf("😀", "😎", "🦊", "🐱", "🐶", "🐼", "🦁", "🐸", "🐵", "🐧", "🦄", "🐣", "👾", "🤖", "⚽")

        /** The colour of an avatar key; an unknown key is blue. */
        @JvmStatic fun avatarColor(avatar: String?): Int = avatarColors[avatar] ?: avatarColors.getValue("blue")
    }
}
