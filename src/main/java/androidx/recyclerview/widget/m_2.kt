package androidx.recyclerview.widget

import android.app.Activity
import android.view.View
import app.ui2.HeroBannerViewHolder
import com.pellanor.app.AnimeBrowseActivity
import com.pellanor.app.LiveTvActivity
import com.pellanor.app.NinosBrowseActivity
import com.pellanor.app.NovelasBrowseActivity
import com.pellanor.app.R

/** The screens' list scroll listeners (placed by the minifier in this package); kind picks the screen. */
class m_2(private val kind: Int, private val owner: Any) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        when (kind) {
            // Browse hero screens: the scroll-top button shows from the third row on.
            2 -> (owner as Activity).findViewById<View>(R.id.btnScrollTop)?.visibility =
                if (lm.findFirstVisibleItemPosition() >= 2) View.VISIBLE else View.GONE
            // Live TV channel list: near its end the next page loads.
            3 -> {
                val activity = owner as LiveTvActivity
                if (dy > 0 && !activity.isLoadingPage && activity.currentPage < activity.totalPages &&
                    lm.findLastVisibleItemPosition() >= lm.itemCount - 5) activity.loadChannels(activity.currentPage + 1)
            }
            // Anime, niños, novelas: the hero banner pages by itself only while the list is at its top
            // (a hero page change scrolls the list back up).
            else -> {
                val hero = when (kind) {
                    1 -> (owner as AnimeBrowseActivity).homeAdapter.heroHolder
                    4 -> (owner as NinosBrowseActivity).homeAdapter.heroHolder
                    else -> (owner as NovelasBrowseActivity).homeAdapter.heroHolder
                } ?: return
                heroAutoScroll(hero, lm.findFirstVisibleItemPosition() == 0)
            }
        }
    }

    private fun heroAutoScroll(hero: HeroBannerViewHolder, on: Boolean) {
        if (hero.autoScrollEnabled == on) return
        hero.autoScrollEnabled = on
        hero.handler.removeCallbacks(hero.autoScrollRunnable)
        if (on && hero.items.size > 1) hero.handler.postDelayed(hero.autoScrollRunnable, 5000L)
    }
}
