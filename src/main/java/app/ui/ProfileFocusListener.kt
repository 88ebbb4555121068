/*
 * Highlights a profile avatar while it has focus by showing a white-stroked border and enlarging
 * the avatar frame by 5%. On focus loss it hides the border and restores normal scale.
 */
package app.ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout

/** Focus listener wiring for profile avatar views. */
internal class ProfileFocusListener(
    private val border: View,
    private val borderWidth: Float,
    private val avatarFrame: FrameLayout,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val bg = border.background as GradientDrawable
            // Stroke width is three times borderWidth, truncated to an int, so 2.5 gives 7. The
            // border's background must be a GradientDrawable or the cast throws.
            bg.setStroke((3 * borderWidth).toInt(), 0xFFFFFFFF.toInt())
            border.visibility = View.VISIBLE
            avatarFrame.scaleX = 1.05f
            avatarFrame.scaleY = 1.05f
        } else {
            border.visibility = View.INVISIBLE
            avatarFrame.scaleX = 1.0f
            avatarFrame.scaleY = 1.0f
        }
    }
}
