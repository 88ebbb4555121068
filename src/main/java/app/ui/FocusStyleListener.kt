/*
 * Handles focus changes on views with one visual style, chosen by the styleId given at
 * construction. Styles change text colour, scale, alpha or a background colour, show or hide a
 * child view, or pass a scale factor to e_2.q. Every branch sets one value for focus and another
 * for no focus, so losing focus restores the resting look. Many branches cast the view to a given
 * type, so a listener must only be attached to a view of that shape, or the cast throws
 * ClassCastException.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.e_2

/**
 * FocusStyleListener — parametric focus-change listener.
 * Different `styleId` produce each activity's unique hover effect.
 */
class FocusStyleListener(val styleId: Int) : android.view.View.OnFocusChangeListener {
    override fun onFocusChange(v: android.view.View, hasFocus: Boolean) {
        // styleId is fixed for the listener's lifetime, so each view attached to one listener gets
        // the same branch every time.
        when (styleId) {
            // 0 — CinemaGridActivity.
            0 -> (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            // 1 — CinemaGridActivity.
            1 -> (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            // 2 — CinemaGridActivity.
            2 -> (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            // 3 — CinemaGridActivity.
            3 -> (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            // 4 — CinemaGridActivity.
            4 -> (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFF888888.toInt())
            // 5 — ComprarActivity.
            5 -> {
                // Unfocused views are dimmed to 70% opacity as well as reset to scale 1.0.
                v.alpha = if (hasFocus) 1.0f else 0.7f
                val s = if (hasFocus) 1.03f else 1.0f
                // The same factor goes in twice, one for each axis: 1.03 with focus and 1.0
                // without.
                e_2.q(v, s, s, 150L)
            }
            // 6 — CuarentaGameActivity.
            6 -> {
                // Scale is assigned directly, so the change shows at once, with no tween.
                val sTarget = if (hasFocus) 1.08f else 1.00f
                v.scaleX = sTarget
                v.scaleY = sTarget
            }
            // 7 — EditProfileActivity.
            7 -> {
                val s = if (hasFocus) 1.2f else 1.0f
                v.scaleX = s
                v.scaleY = s
            }
            // 8 — EditProfileActivity.
            8 -> {
                v.scaleX = if (hasFocus) 1.15f else 1.0f
                v.scaleY = if (hasFocus) 1.15f else 1.0f
            }
            // 9 — slight scale-up.
            9 -> {
                v.scaleX = if (hasFocus) 1.03f else 1.0f
                v.scaleY = if (hasFocus) 1.03f else 1.0f
            }
            // 10 — ProfileSelectorActivity.
            10 -> {
                // The background must be a GradientDrawable; a null background or any other
                // drawable type throws on this cast.
                val bg = (v.background as GradientDrawable)
                bg.setColor(if (hasFocus) Color.parseColor("#E50914") else Color.parseColor("#333333"))
                v.scaleX = if (hasFocus) 1.2f else 1.0f
                v.scaleY = if (hasFocus) 1.2f else 1.0f
            }
            // 11 — ProfileSelectorActivity.
            11 -> {
                // Expects a LinearLayout whose first child is a FrameLayout with at least two
                // children; that second child shows only while the container has focus.
                val container = v as LinearLayout
                (container.getChildAt(0) as FrameLayout).getChildAt(1).visibility =
                    if (hasFocus) View.VISIBLE else View.INVISIBLE
                // INVISIBLE rather than GONE above keeps the child's space, so the 5% scale-up
                // does not reflow the layout.
                container.scaleX = if (hasFocus) 1.05f else 1.0f
                container.scaleY = if (hasFocus) 1.05f else 1.0f
            }
            // 12 — ProviderSearchActivity.
            12 -> {
                // Focus effect: 0xFFFFFFFF when focused, 0xFFAAAAAA when not
                (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            }
            // 13 — ProviderSearchActivity.
            13 -> {
                // Focused: black text at 108% scale. Unfocused: red text at normal scale.
                val tv = v as TextView
                if (hasFocus) {
                    tv.setTextColor(0xFF000000.toInt())
                    tv.scaleX = 1.08f
                    tv.scaleY = 1.08f
                } else {
                    tv.setTextColor(0xFFE50914.toInt())
                    tv.scaleX = 1.0f
                    tv.scaleY = 1.0f
                }
            }
            // 14 — ProviderSearchActivity.
            14 -> {
                // Branches 14 and 15 are identical: black and enlarged with focus, light grey at
                // normal size without.
                val tv = v as TextView
                if (hasFocus) {
                    tv.setTextColor(0xFF000000.toInt())
                    tv.scaleX = 1.08f
                    tv.scaleY = 1.08f
                } else {
                    tv.setTextColor(0xFFDDDDDD.toInt())
                    tv.scaleX = 1.0f
                    tv.scaleY = 1.0f
                }
            }
            // 15 — ProviderSearchActivity.
            15 -> {
                val tv = v as TextView
                if (hasFocus) {
                    tv.setTextColor(0xFF000000.toInt())
                    tv.scaleX = 1.08f
                    tv.scaleY = 1.08f
                } else {
                    tv.setTextColor(0xFFDDDDDD.toInt())
                    tv.scaleX = 1.0f
                    tv.scaleY = 1.0f
                }
            }
            // 16 — SeriesGridActivity.
            16 -> (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            // 17 — SeriesGridActivity.
            17 -> (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFF888888.toInt())
            // 18 — SeriesGridActivity.
            18 -> (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            // 19 — SeriesGridActivity.
            19 -> (v as TextView).setTextColor(if (hasFocus) 0xFFFFFFFF.toInt() else 0xFFAAAAAA.toInt())
            // Fallback.
            else -> {
                // Any styleId outside 0 to 19, including negative ones, reaches this branch; the
                // factor is 1.04 with focus and 1.0 without.
                val s = if (hasFocus) 1.04f else 1.00f
                e_2.q(v, s, s, 180L)
            }
        }
    }

}
