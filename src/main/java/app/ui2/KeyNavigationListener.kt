/*
 * One key listener class serves three card kinds, and mode decides how target is cast and how keys
 * are handled. Returning true consumes the key, so the default focus search does not move.
 */
package app.ui2

import android.view.KeyEvent
import android.view.View
import com.pellanor.app.R

class KeyNavigationListener(val mode: Int, val target: Any) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        val obj = target
        return when (mode) {
            0 -> {
                val posterRowAdapter = obj as PosterRowAdapter
                // D-pad right moves focus to the scroll-to-top button when it is shown.
                if (keyCode == 22) {
                    if (keyEvent!!.action == 0) {
                        // Climbs to the topmost View ancestor so that the search covers the whole
                        // attached hierarchy.
                        var root: View = view!!
                        while (root.parent is View) {
                            root = root.parent as View
                        }
                        val scrollTopButton = root.findViewById<View>(R.id.btnScrollTop)
                        if (scrollTopButton != null && scrollTopButton.visibility == 0) {
                            scrollTopButton.requestFocus()
                        }
                    }
                    // Right is consumed on both down and up, even when the button is hidden, so
                    // focus never moves right from this card.
                    true
                } else {
                    false
                }
            }
            1 -> {
                // Left is consumed for any action, but only at adapter position 0; other keys fall
                // through.
                val posterViewHolder = obj as PosterViewHolder
                // Swallow D-pad left on the first card.
                keyCode == 21 && posterViewHolder.bindingAdapterPosition == 0
            }
            else -> {
                val landscapeCardHolder = obj as LandscapeCardHolder2
                // Same rule as mode 1: left at position 0 is consumed on any action, and every
                // other key returns false.
                if (keyEvent!!.action == 0) {
                    if (keyCode == 21 && landscapeCardHolder.bindingAdapterPosition == 0) {
                        return true
                    }
                } else if (keyCode == 21 && landscapeCardHolder.bindingAdapterPosition == 0) {
                    return true
                }
                false
            }
        }
    }
}
