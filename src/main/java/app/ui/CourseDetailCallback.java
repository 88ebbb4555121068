/*
 * Handles two callbacks from the course detail screen, and mode picks which one runs. Mode 0 takes
 * a season number and switches the screen to that season. Any other mode takes an episode and
 * starts loading its stream. Both branches return Unit.INSTANCE.
 */
package app.ui;

import com.pellanor.app.CourseDetailActivity;
import com.pellanor.app.models.Episode;
import com.pellanor.app.models.LearningCourseDetail;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CourseDetailCallback extends Lambda implements h2.l_2 {
    public final int mode;
    public final CourseDetailActivity activity;

    public CourseDetailCallback(CourseDetailActivity courseDetailActivity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = courseDetailActivity;
    }

    @Override // h2.l_2
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        CourseDetailActivity courseDetailActivity = this.activity;
        switch (mode) {
            case 0:
                int intValue = ((Number) value).intValue();
                // Choosing the season already shown does nothing, so repeat taps neither stop
                // playback nor reload the episodes.
                if (intValue != courseDetailActivity.selectedSeason) {
                    courseDetailActivity.stopInlinePlayback();
                    courseDetailActivity.selectedSeason = intValue;
                    LearningCourseDetail learningCourseDetail = courseDetailActivity.courseDetail;
                    // The course detail may not have loaded yet; the episodes for the new season
                    // are requested either way.
                    if (learningCourseDetail != null) {
                        CourseDetailActivity.bindDetail(courseDetailActivity, learningCourseDetail, intValue);
                    }
                    CourseDetailActivity.loadSeasonEpisodes(courseDetailActivity, intValue);
                }
                return unit;
            default:
                Episode episode = (Episode) value;
                Intrinsics.checkNotNullParameter(episode, "episode");
                int defaultIndex = CourseDetailActivity.DEFAULT_INDEX;
                if (courseDetailActivity.inlinePlaybackActive) {
                    courseDetailActivity.stopInlinePlayback();
                }
                // The stream loader is launched as a coroutine on the activity's scope, so this
                // returns before any loading finishes; playback was stopped just above only if it
                // was active.
                m1.i_2.A(courseDetailActivity.scope, new EpisodeStreamLoader(courseDetailActivity, episode, null));
                return unit;
        }
    }
}
