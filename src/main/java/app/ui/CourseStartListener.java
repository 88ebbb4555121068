/*
 * Click handler for the start controls on the course detail screen. When inline playback is
 * active, it opens the full player. Otherwise it takes the first episode and launches an
 * EpisodeStreamLoader5 in the activity's coroutine scope. If there are no episodes, it shows a
 * short toast saying no lessons are available. Mode 0 and every other mode run exactly the same
 * steps.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.pellanor.app.CourseDetailActivity;
import com.pellanor.app.models.Episode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CourseStartListener implements View.OnClickListener {
    public final int mode;
    public final CourseDetailActivity activity;

    public CourseStartListener(CourseDetailActivity courseDetailActivity, int mode) {
        this.mode = mode;
        this.activity = courseDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        CourseDetailActivity courseDetailActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = CourseDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(courseDetailActivity, "this$0");
                // Inline playback takes priority: the click moves it to the full player instead of
                // restarting from the first lesson.
                if (courseDetailActivity.inlinePlaybackActive) {
                    courseDetailActivity.launchFullPlayer();
                    break;
                } else if (!courseDetailActivity.episodes.isEmpty()) {
                    // Starts the first lesson
                    Episode episode = (Episode) CollectionsKt.first(courseDetailActivity.episodes);
                    if (courseDetailActivity.inlinePlaybackActive) {
                        courseDetailActivity.stopInlinePlayback();
                    }
                    // The load runs in the activity's scope, so its lifetime follows that scope
                    // and not this listener.
                    EpisodeStreamLoader5 episodeStreamLoader5 = new EpisodeStreamLoader5(courseDetailActivity, episode, null);
                    m1.i_2.A(courseDetailActivity.scope, episodeStreamLoader5);
                    break;
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(courseDetailActivity, "No hay lecciones disponibles", 0).show();
                    break;
                }
            default:
                int i2 = CourseDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(courseDetailActivity, "this$0");
                if (courseDetailActivity.inlinePlaybackActive) {
                    courseDetailActivity.launchFullPlayer();
                    break;
                } else if (!courseDetailActivity.episodes.isEmpty()) {
                    Episode episode = (Episode) CollectionsKt.first(courseDetailActivity.episodes);
                    if (courseDetailActivity.inlinePlaybackActive) {
                        courseDetailActivity.stopInlinePlayback();
                    }
                    EpisodeStreamLoader5 episodeStreamLoader5 = new EpisodeStreamLoader5(courseDetailActivity, episode, null);
                    m1.i_2.A(courseDetailActivity.scope, episodeStreamLoader5);
                    break;
                } else {
                    Toast.makeText(courseDetailActivity, "No hay lecciones disponibles", 0).show();
                    break;
                }
        }
    }
}
