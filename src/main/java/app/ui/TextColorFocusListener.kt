package app.ui

import android.view.View

/**
 * Focus colours of the classic layout's Películas (kind 2) and Series (kind 3) tabs, through a
 * TextColorCallback (view, focused, active): white while focused, else red for the active tab.
 */
class TextColorFocusListener(private val callback: (View, Boolean, Boolean) -> Unit, private val seriesActive: Boolean, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) = callback(v, hasFocus, seriesActive == (kind == 3))
}
