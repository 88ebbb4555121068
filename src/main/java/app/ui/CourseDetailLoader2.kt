/*
 * Loads a course's detail on the IO dispatcher, then fills the phone course-detail screen with a
 * title, a meta line, a description, a hero image and season tabs. invoke(scope) lets an instance
 * be passed where a suspend block on a CoroutineScope is expected, and it forwards to the
 * no-argument invoke. The view writes after withContext run back on the caller's dispatcher, so
 * the caller must start this on the main thread. Any exception hides the spinner and shows its
 * message in emptyText.
 */
package app.ui

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.PhoneCourseDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CourseDetailLoader2(private val activity: PhoneCourseDetailActivity, completion: kotlin.coroutines.Continuation<*>? = null) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val detail = withContext(Dispatchers.IO) { loadLearningCourseDetail(activity) }

            activity.loadingSpinner.visibility = View.GONE
            activity.courseDetail = detail

            activity.titleText.text = detail.title
            // Lessons are counted across every season; for example, seasons with 3 and 5 episodes
            // give "8 lecciones".
            val lessonCount = detail.seasons.sumOf { it.episodes.size }
            val metaParts = mutableListOf<String>()
            // Each optional part is added only when it is non-null, so a full line reads
            // "Instructor: X · Design · ★ 4.5 · 8 lecciones".
            detail.instructorName?.let { metaParts.add("Instructor: $it") }
            detail.category?.let { metaParts.add(it) }
            detail.rating?.let { metaParts.add("★ %.1f".format(it.toDouble())) }
            metaParts.add("$lessonCount lecciones")
            activity.metaText.text = metaParts.joinToString(" · ")

            activity.descText.text = detail.description ?: ""
            activity.descText.visibility =
                if (detail.description.isNullOrBlank()) View.GONE else View.VISIBLE

            // A blank backdrop falls back to the poster, and when both are null or blank no image
            // is requested.
            val heroUrl = detail.backdropUrl?.takeIf { it.isNotBlank() } ?: detail.posterUrl
            if (!heroUrl.isNullOrBlank()) {
                Glide.with(activity.applicationContext)
                    .load(heroUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(activity.heroImage)
            }

            // With no seasons the method returns here, before first() is called, because first()
            // would throw on an empty list.
            if (detail.seasons.isEmpty()) {
                activity.emptyText.text = "Este curso aún no tiene lecciones."
                activity.emptyText.visibility = View.VISIBLE
                return
            }
            // Tabs are built before a season is selected, so the first season's tab already exists
            // when it is chosen.
            PhoneCourseDetailActivity.populateSeasonTabs(activity, detail.seasons)
            activity.selectSeason(detail.seasons.first().seasonNumber)
        } catch (e: Exception) {
            activity.loadingSpinner.visibility = View.GONE
            // The message is cut to 120 characters, and a null message shows as "Error: null".
            activity.emptyText.text = "Error: ${e.message?.take(120)}"
            activity.emptyText.visibility = View.VISIBLE
        }
    }
}
