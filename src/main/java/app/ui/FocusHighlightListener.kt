/*
 * Restyles a view as it gains or loses focus. A focused view gets a tinted fill, a stroke 1.5
 * times the given width and a 1% scale-up, and all of these revert when focus leaves.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

internal class FocusHighlightListener(private val strokeWidth: Float) : View.OnFocusChangeListener {
    /**
     * The background has to be a GradientDrawable, or the cast throws. A strokeWidth of 4 gives a
     * 6-pixel stroke.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        (v.background as GradientDrawable).setColor(
            Color.parseColor(if (hasFocus) "#332C5F94" else "#1A1A1A")
        )
        (v.background as GradientDrawable).setStroke(
            if (hasFocus) (strokeWidth * 1.5f).toInt() else 0,
            Color.parseColor("#FF64B5F6")
        )
        v.scaleX = if (hasFocus) 1.01f else 1f
        v.scaleY = if (hasFocus) 1.01f else 1f
    }
}
