/*
 * Handles focus changes for several kinds of views, with kind choosing how owner and state are
 * cast. Kind 0 styles a section tab, 1 a more-card in a poster row, 2 a plain card, and any other
 * value a hero carousel poster. Each branch casts to the types its kind expects, so a mismatched
 * pair throws ClassCastException. Gaining focus raises, enlarges or highlights the view, and
 * losing focus undoes it.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.activity.e_2
import androidx.cardview.widget.CardView
import app.ui2.HeroCarouselAdapter
import app.ui2.HeroPosterHolder
import app.ui2.MoreCardViewHolder
import app.ui2.PosterRowAdapter
import com.pellanor.app.R

class FocusChangeHandler(private val owner: Any, private val kind: Int, private val state: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val view = v as TextView
                val tab = owner as SectionTab
                val tabBar = state as TabBarController
                // When a tab loses focus, it stays white only if its section is the active one;
                // otherwise it turns grey.
                val isCurrent = tab.sectionKey == tabBar.activeSection
                if (hasFocus) {
                    view.setTextColor(Color.WHITE)
                    view.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = tabBar.dpToPx(20).toFloat()
                        setColor(tabBar.tabBackgroundColor)
                    }
                } else {
                    view.setTextColor(if (isCurrent) Color.WHITE else 0xFFAAAAAA.toInt())
                    view.background = null
                }
            }
            1 -> {
                val holder = owner as MoreCardViewHolder
                val adapter = state as PosterRowAdapter
                if (hasFocus) {
                    // Elevation 12 on gain and 4 on loss match the values used by kind 2.
                    holder.moreCard.cardElevation = 12f
                    holder.moreCard.foreground = holder.itemView.context.getDrawable(R.drawable.bg_landscape_focus)
                    e_2.q(holder.itemView, 1.12f, 1.12f, 180L)
                    adapter.scrollParentRowIntoView(holder.itemView)
                } else {
                    holder.moreCard.cardElevation = 4f
                    holder.moreCard.foreground = null
                    e_2.q(holder.itemView, 1f, 1f, 150L)
                }
            }
            2 -> {
                val cardView = owner as CardView
                val scaledView = state as View
                if (hasFocus) {
                    cardView.cardElevation = 12f
                    // Kind 2 raises the elevation of the card but scales the separate state view,
                    // with 150 ms animations both ways.
                    scaledView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150).start()
                } else {
                    cardView.cardElevation = 4f
                    scaledView.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                }
            }
            else -> {
                val holder = owner as HeroCarouselAdapter
                val view = state as HeroPosterHolder
                // The carousel is told the focused position only when focus is gained, but
                // updateFocusAppearance runs on both gain and loss with the holder's current
                // adapter position.
                if (hasFocus) holder.onFocus(view.bindingAdapterPosition)
                holder.updateFocusAppearance(view, view.bindingAdapterPosition, hasFocus)
            }
        }
    }
}
