package com.pellanor.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.ui.SetupClickListener
import app.ui.SetupFocusListener

/** First run: choose TV (remote) or phone (touch); the choice is stored as device_mode. */
class SetupActivity : Activity() {

    @JvmField var tvMode = true
    private lateinit var optionTv: View
    private lateinit var optionPhone: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)
        optionTv = findViewById<View>(R.id.optionTv)!!
        optionPhone = findViewById<View>(R.id.optionPhone)!!
        optionTv.setOnClickListener(SetupClickListener(this, 0))
        optionPhone.setOnClickListener(SetupClickListener(this, 1))
        optionTv.onFocusChangeListener = SetupFocusListener(this, 0)
        optionPhone.onFocusChangeListener = SetupFocusListener(this, 1)
        findViewById<View>(R.id.btnContinue)!!.setOnClickListener(SetupClickListener(this, 2))
        updateOptionSelection()
        optionTv.requestFocus()
    }

    fun updateOptionSelection() {
        optionTv.isSelected = tvMode
        optionPhone.isSelected = !tvMode
        optionTv.alpha = if (tvMode) 1f else 0.5f
        optionPhone.alpha = if (tvMode) 0.5f else 1f
    }

    fun saveModeAndNavigate() {
        getSharedPreferences("pellanor_app", MODE_PRIVATE).edit().putString("device_mode", if (tvMode) "tv" else "phone").apply()
        SplashActivity.route(this)
    }

    companion object {
        @JvmField val DEFAULT_FLAG = 0
    }
}
