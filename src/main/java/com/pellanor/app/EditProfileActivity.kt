package com.pellanor.app

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import app.ui.ActivityClickListener
import app.ui.DispatchClickListener
import app.ui.FocusStyleListener
import app.ui.ViewClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/** Rename a profile and choose its emoji; the preview follows both as they change. Result to the selector (request 100). */
class EditProfileActivity : Activity() {

    @JvmField val scope = CoroutineScope(Dispatchers.Main + Job())
    @JvmField var profileId = 0
    @JvmField var currentName = ""
    @JvmField var avatar: String? = null
    @JvmField var selectedEmoji: String? = null
    private lateinit var preview: TextView
    private lateinit var nameInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        profileId = intent.getIntExtra("profile_id", 0)
        currentName = intent.getStringExtra("profile_name") ?: ""
        avatar = intent.getStringExtra("profile_avatar")
        selectedEmoji = intent.getStringExtra("profile_emoji")
        preview = findViewById<TextView>(R.id.profilePreview)!!
        nameInput = findViewById<EditText>(R.id.inputProfileName)!!
        nameInput.setText(currentName)
        nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updatePreview()
        })
        val grid = findViewById<GridLayout>(R.id.emojiGrid)!!
        val density = resources.displayMetrics.density
        val cells = ArrayList<TextView>()
        for (emoji in listOf("") + ProfileSelectorActivity.avatarEmojis) {
            val cell = TextView(this).apply {
                text = emoji.ifEmpty { "Aa" }; textSize = 24f; gravity = Gravity.CENTER; isFocusable = true; isClickable = true
                background = GradientDrawable().apply { cornerRadius = 6 * density; setColor(Color.parseColor(if (emoji == (selectedEmoji ?: "")) "#E50914" else "#222222")) }
                layoutParams = GridLayout.LayoutParams().apply { width = (48 * density).toInt(); height = (48 * density).toInt(); setMargins(0, 0, (4 * density).toInt(), (4 * density).toInt()) }
                onFocusChangeListener = FocusStyleListener(7)
            }
            cell.setOnClickListener(ViewClickListener(this, emoji, cells, cell, 0))
            cells.add(cell)
            grid.addView(cell)
        }
        findViewById<TextView>(R.id.btnBack)!!.setOnClickListener(ActivityClickListener(0, this))
        findViewById<TextView>(R.id.btnSaveProfile)!!.apply {
            setOnClickListener(DispatchClickListener(nameInput, 3, this@EditProfileActivity))
            onFocusChangeListener = FocusStyleListener(8)
        }
        updatePreview()
    }

    /** The avatar circle shows the chosen emoji (or the name's initial) in the profile's colour, with the typed name. */
    fun updatePreview() {
        val name = nameInput.text.toString().trim().ifEmpty { currentName }
        preview.text = "${selectedEmoji ?: name.take(1).uppercase()}\n$name"
        preview.background = GradientDrawable().apply { cornerRadius = 12 * resources.displayMetrics.density; setColor(ProfileSelectorActivity.avatarColor(avatar)) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmField val DEFAULT_STATE = 0
    }
}
