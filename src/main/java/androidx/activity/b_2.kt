package androidx.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.HeroBannerViewHolder
import com.pellanor.app.AnimeBrowseActivity
import com.pellanor.app.EspecialBrowseActivity
import com.pellanor.app.NinosBrowseActivity
import com.pellanor.app.PhoneCourseDetailActivity
import com.pellanor.app.YoutubeLearningPlayerActivity

/** The screens' posted runnables (placed by the minifier in this package); kind picks the work. */
class b_2(private val kind: Int, private val owner: Any) : Runnable {
    override fun run() {
        when (kind) {
            // After the list jumps to the top, the hero banner scrolls back to its current page.
            6 -> heroToCurrent((owner as AnimeBrowseActivity).mainList)
            10 -> heroToCurrent((owner as EspecialBrowseActivity).mainList)
            12 -> heroToCurrent((owner as NinosBrowseActivity).mainList)
            // Once laid out, the hero image takes a 16:9 height for its width.
            14 -> {
                val hero = (owner as PhoneCourseDetailActivity).heroImage
                if (hero.width > 0) hero.layoutParams = hero.layoutParams.apply { height = hero.width * 9 / 16 }
            }
            // The page's player is ready: the spinner goes.
            21 -> (owner as YoutubeLearningPlayerActivity).loadingSpinner.visibility = View.GONE
        }
    }

    private fun heroToCurrent(list: RecyclerView) {
        (list.findViewHolderForAdapterPosition(0) as? HeroBannerViewHolder)?.scrollToCurrent()
    }
}
