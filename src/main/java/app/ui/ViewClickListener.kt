/*
 * One click listener type serves four uses, chosen by kind. Each use reads four untyped slots
 * whose meaning depends on that kind. Kinds 0 and 2 are emoji pickers: they record the choice,
 * reset every option's colour and then mark the tapped one. Kind 1 selects an event category, and
 * any other kind toggles a series favorite and schedules a follow-up. The slots are cast on each
 * click, so a kind that does not match its arguments fails then with a cast exception.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.ui2.SeriesHeroHolder
import com.pellanor.app.EditProfileActivity
import com.pellanor.app.PhoneEventActivity
import com.pellanor.app.models.SeriesItem
import kotlin.jvm.internal.Ref

class ViewClickListener(val owner: Any?, val value: Any?, val data: Any?, val adapter: Any?, val kind: Int) : View.OnClickListener {

    // Phone category bar click
    constructor(activity: PhoneEventActivity, catId: Int?, adapter: EventListAdapter, catName: String) : this(activity, catName, catId, adapter, 1)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = owner as EditProfileActivity
                val emoji = value as String
                val allEmojiViews = data as List<TextView>
                val tvThis = adapter as TextView

                // An empty emoji clears the selection to null instead of storing an empty string.
                activity.selectedEmoji = if (emoji.isEmpty()) null else emoji
                // Every option is reset before the tapped one is highlighted; the tapped view is
                // also in the list, so this order leaves it highlighted.
                for (e in allEmojiViews) {
                    (e.background as GradientDrawable).setColor(Color.parseColor("#222222"))
                }
                (tvThis.background as GradientDrawable).setColor(Color.parseColor("#E50914"))

                activity.updatePreview()
            }
            1 -> {
                val activity = owner as PhoneEventActivity
                val catId = data as Int?
                val adapter = adapter as EventListAdapter
                val catName = value as String

                activity.selectedCategoryId = catId
                adapter.notifyDataSetChanged()
                activity.applyFilters()
                // A null catId means no category, and the header then shows the fixed all-events
                // title instead of catName.
                activity.headerTitle?.setText(if (catId == null) "Todos los eventos" else catName)
            }
            // This follows the kind 0 pattern but writes the emoji into a shared ObjectRef. Unlike
            // kind 0, it does not turn an empty emoji into null and does not refresh a preview.
            2 -> {
                val selection = owner as Ref.ObjectRef<String>
                val emoji = value as String
                val allViews = data as List<TextView>
                val tvThis = adapter as TextView

                selection.element = emoji
                for (e in allViews) {
                    (e.background as GradientDrawable).setColor(Color.parseColor("#1A1A1A"))
                }
                (tvThis.background as GradientDrawable).setColor(Color.parseColor("#444444"))
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here.
                val onToggleFavorite = owner as (SeriesItem) -> Unit
                val item = value as SeriesItem
                val holder = data as SeriesHeroHolder
                val callback = adapter as (SeriesItem) -> Unit
                onToggleFavorite.invoke(item)
                // The toggle runs at once; the runnable built from the callback, item and holder
                // is posted on the my-list button 300 ms later.
                holder.myListButton.postDelayed(
                    MyListRunnable(callback, item, holder),
                    300L
                )
            }
        }
    }
}
