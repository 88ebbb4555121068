/*
 * Click handler for the phone course detail screen, where the mode passed at construction picks
 * one of three actions on that activity. Mode 0 acts as back: it releases the embedded player if
 * one exists, and otherwise closes the screen. Mode 1 detaches the inline player and passes the
 * current URL, episode and subtitles to PlayerActivity, waiting for a result. Any other mode finds
 * the season that matches the activity's selected season and plays its first episode. The listener
 * reads and writes the activity's fields directly, so it acts on whatever state the activity holds
 * at the moment of the click.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.media3.ui.PlayerView;

import com.pellanor.app.PhoneCourseDetailActivity;
import com.pellanor.app.PlayerActivity;
import com.pellanor.app.models.LearningCourseDetail;
import com.pellanor.app.models.LearningCourseEpisode;
import com.pellanor.app.models.LearningCourseSeason;
import com.pellanor.app.models.LearningEpisodeStream;
import com.pellanor.app.models.LearningEpisodeSubtitle;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import network.ApiProvider;

public final class CourseDetailClickListener implements View.OnClickListener {
    /**
     * 0 means back, 1 means open the full-screen player, and any other value means play the first
     * episode of the selected season.
     */
    public final int mode;
    public final PhoneCourseDetailActivity activity;

    public CourseDetailClickListener(PhoneCourseDetailActivity phoneCourseDetailActivity, int mode) {
        this.mode = mode;
        this.activity = phoneCourseDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        PhoneCourseDetailActivity phoneCourseDetailActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = PhoneCourseDetailActivity.ZERO;
                Intrinsics.checkNotNullParameter(phoneCourseDetailActivity, "this$0");
                // A live embedded player is released instead of closing the screen, so this press
                // only ends inline playback.
                if (phoneCourseDetailActivity.exoPlayer != null) {
                    phoneCourseDetailActivity.releasePlayer();
                    break;
                } else {
                    phoneCourseDetailActivity.finish();
                    break;
                }
            case 1:
                // Hands the current lesson over to the full-screen player
                int i3 = PhoneCourseDetailActivity.ZERO;
                Intrinsics.checkNotNullParameter(phoneCourseDetailActivity, "this$0");
                String url = phoneCourseDetailActivity.currentUrl;
                LearningEpisodeStream learningEpisodeStream = phoneCourseDetailActivity.currentStream;
                LearningCourseEpisode learningCourseEpisode = phoneCourseDetailActivity.currentEpisode;
                // All three must be present; if any of them is null, the click is ignored and
                // nothing else changes.
                if (url != null && learningEpisodeStream != null && learningCourseEpisode != null) {
                    PhoneCourseDetailActivity phoneCourseDetailActivity2 = phoneCourseDetailActivity;
                    // The flag is set on the activity before the hand-over, and this listener
                    // never clears it.
                    phoneCourseDetailActivity2.resumePending = true;
                    PlayerView playerView = phoneCourseDetailActivity2.playerView;
                    if (playerView != null) {
                        // Only the view's and the activity's references are dropped here; unlike
                        // mode 0, no release call is made on the player. The intent below also
                        // carries use_shared_player=true.
                        playerView.setPlayer(null);
                        phoneCourseDetailActivity2.exoPlayer = null;
                        StringBuilder sb = new StringBuilder();
                        LearningCourseDetail learningCourseDetail = phoneCourseDetailActivity2.courseDetail;
                        String courseTitle;
                        // A missing course detail or title becomes an empty string. The title then
                        // reads " · Lesson 3", and with both present it reads "Course · Lesson 3".
                        if (learningCourseDetail == null || (courseTitle = learningCourseDetail.getTitle()) == null) {
                            courseTitle = "";
                        }
                        sb.append(courseTitle);
                        sb.append(" · ");
                        sb.append(learningCourseEpisode.getTitle());
                        Intent intent = new Intent(phoneCourseDetailActivity2, PlayerActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", sb.toString());
                        intent.putExtra("content_type", "course");
                        intent.putExtra("content_id", learningCourseEpisode.getId());
                        String jwt = ApiProvider.jwt;
                        intent.putExtra("jwt", ApiProvider.jwt);
                        intent.putExtra("api_base_url", "https://api.example");
                        intent.putExtra("use_shared_player", true);
                        // Subtitles go out as three parallel String arrays (labels, urls, langs)
                        // in list order, so index k of each array describes the same subtitle. All
                        // three extras are left out when the list is empty.
                        if (!learningEpisodeStream.getSubtitles().isEmpty()) {
                            List<LearningEpisodeSubtitle> subtitles = learningEpisodeStream.getSubtitles();
                            // collectionSizeOrDefault sizes each list to the subtitle count up
                            // front, because the list is a Collection.
                            ArrayList<CharSequence> arrayList = new ArrayList<CharSequence>(CollectionsKt.collectionSizeOrDefault(subtitles, 10));
                            for (LearningEpisodeSubtitle learningEpisodeSubtitle : subtitles) {
                                arrayList.add(learningEpisodeSubtitle.getLabel());
                            }
                            Object[] array = arrayList.toArray(new String[0]);
                            intent.putExtra("external_subtitle_labels", (String[])array);
                            List<LearningEpisodeSubtitle> subtitles2 = learningEpisodeStream.getSubtitles();
                            ArrayList<CharSequence> arrayList2 = new ArrayList<CharSequence>(CollectionsKt.collectionSizeOrDefault(subtitles2, 10));
                            for (LearningEpisodeSubtitle learningEpisodeSubtitle2 : subtitles2) {
                                arrayList2.add(learningEpisodeSubtitle2.getUrl());
                            }
                            Object[] array2 = arrayList2.toArray(new String[0]);
                            intent.putExtra("external_subtitle_urls", (String[])array2);
                            List<LearningEpisodeSubtitle> subtitles3 = learningEpisodeStream.getSubtitles();
                            ArrayList<CharSequence> arrayList3 = new ArrayList<CharSequence>(CollectionsKt.collectionSizeOrDefault(subtitles3, 10));
                            for (LearningEpisodeSubtitle learningEpisodeSubtitle3 : subtitles3) {
                                arrayList3.add(learningEpisodeSubtitle3.getLanguage());
                            }
                            Object[] array3 = arrayList3.toArray(new String[0]);
                            intent.putExtra("external_subtitle_langs", (String[])array3);
                        }
                        // Request code 100 identifies this launch when PlayerActivity's result
                        // comes back to the detail activity.
                        phoneCourseDetailActivity2.startActivityForResult(intent, 100);
                        break;
                    } else {
                        // A null playerView throws UninitializedPropertyAccessException naming
                        // "playerView", after resumePending has already been set.
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                } else {
                    break;
                }
            default:
                // Plays the first lesson of the selected season
                int i4 = PhoneCourseDetailActivity.ZERO;
                Intrinsics.checkNotNullParameter(phoneCourseDetailActivity, "this$0");
                LearningCourseDetail learningCourseDetail2 = phoneCourseDetailActivity.courseDetail;
                if (learningCourseDetail2 != null) {
                    // The search stops at the first season whose number equals selectedSeason. If
                    // no season matches, or the course detail or its season list is missing, the
                    // click does nothing.
                    List<LearningCourseSeason> seasons = learningCourseDetail2.getSeasons();
                    if (seasons != null) {
                        LearningCourseSeason learningCourseSeason = null;
                        for (LearningCourseSeason learningCourseSeason2 : seasons) {
                            if (learningCourseSeason2.getSeasonNumber() == phoneCourseDetailActivity.selectedSeason) {
                                learningCourseSeason = learningCourseSeason2;
                                break;
                            }
                        }
                        if (learningCourseSeason != null) {
                            List<LearningCourseEpisode> episodes = learningCourseSeason.getEpisodes();
                            if (episodes != null) {
                                // firstOrNull gives null for an empty episode list, and that case
                                // is ignored too.
                                LearningCourseEpisode learningCourseEpisode2 = (LearningCourseEpisode) CollectionsKt.firstOrNull(episodes);
                                if (learningCourseEpisode2 != null) {
                                    phoneCourseDetailActivity.playEpisode(learningCourseEpisode2);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
