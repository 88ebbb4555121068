/*
 * One-argument callback whose behaviour is picked by kind, with target holding what that kind acts
 * on: an activity, an adapter, a collection, a string or another callback. invoke casts its
 * argument and target to the types the kind expects, so a kind paired with the wrong target or
 * argument fails with ClassCastException. Item kinds 0, 4, 8, 10, 11, 12 and 14 go through
 * onItemSelected, and episode kinds 2 and 7 go through onEpisodeSelected. The remaining kinds are
 * handled inline. Most branches return Unit, while kinds 1, 15, 17, 18 and the default return a
 * computed value.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.ui2.HomeAdapter3;
import app.ui2.HomeAdapter4;
import app.ui2.HomeRowAdapter;
import com.pellanor.app.CourseDetailActivity;
import com.pellanor.app.CoursesListActivity;
import com.pellanor.app.CuarentaGameActivity;
import com.pellanor.app.LearningCategoryActivity;
import com.pellanor.app.LearningSeriesDetailActivity;
import com.pellanor.app.LearningYoutubeChannelsActivity;
import com.pellanor.app.MovieDetailActivity;
import com.pellanor.app.PhoneCourseDetailActivity;
import com.pellanor.app.PhoneCoursesListActivity;
import com.pellanor.app.PhoneLearningSeriesDetailActivity;
import com.pellanor.app.PhoneMovieDetailActivity;
import com.pellanor.app.PlayerActivity;
import com.pellanor.app.ProviderSearchActivity;
import com.pellanor.app.SectionBrowseActivity;
import com.pellanor.app.SeriesDetailActivity;
import com.pellanor.app.models.LearningCourseCard;
import com.pellanor.app.models.LearningCourseEpisode;
import com.pellanor.app.models.LearningSeriesEpisode;
import com.pellanor.app.models.SeriesItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import vocabulary.VocabularyHelpers;

public final class ActivityCallbacks extends Lambda implements h2.l_2 {
    /**
     * Selects the branch in every method. Values 0 to 15, 17 and 18 have their own case in invoke,
     * and 16 or anything above 18 takes the default.
     */
    public final int kind;
    /**
     * Receiver for the branch, whose required type changes with kind. For example, kind 6 needs a
     * PhoneCoursesListActivity and kind 13 a HomeRowAdapter.
     */
    public final Object target;

    public ActivityCallbacks(int kind, Object target) {
        // Arity 1 matches the single argument that invoke takes.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Starts playback of a learning episode. Kind 2 targets a LearningSeriesDetailActivity and any
     * other kind a PhoneLearningSeriesDetailActivity. In both cases a loading view is made visible
     * before a coroutine is started in the activity's scope. If that loading view is still unset,
     * an uninitialized-property exception is thrown and nothing launches.
     */
    public final void onEpisodeSelected(LearningSeriesEpisode learningSeriesEpisode) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                Intrinsics.checkNotNullParameter(learningSeriesEpisode, "ep");
                LearningSeriesDetailActivity learningSeriesDetailActivity = (LearningSeriesDetailActivity) target;
                View view = learningSeriesDetailActivity.loadingSpinner;
                if (view != null) {
                    // Visibility 0 is View.VISIBLE, so the spinner is already showing when
                    // EpisodeStreamLauncher begins.
                    view.setVisibility(0);
                    EpisodeStreamLauncher episodeStreamLauncher = new EpisodeStreamLauncher(learningSeriesDetailActivity, learningSeriesEpisode, null);
                    VocabularyHelpers.startCoroutineIn(learningSeriesDetailActivity.scope, episodeStreamLauncher);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
                throw null;
            default:
                Intrinsics.checkNotNullParameter(learningSeriesEpisode, "ep");
                PhoneLearningSeriesDetailActivity phoneLearningSeriesDetailActivity = (PhoneLearningSeriesDetailActivity) target;
                int noValue = PhoneLearningSeriesDetailActivity.NO_VALUE;
                // hidePlayer runs before the loading view is shown and before
                // LearningEpisodePlayer is started for the new episode.
                phoneLearningSeriesDetailActivity.hidePlayer();
                View view2 = phoneLearningSeriesDetailActivity.playerLoading;
                if (view2 != null) {
                    view2.setVisibility(0);
                    LearningEpisodePlayer learningEpisodePlayer = new LearningEpisodePlayer(phoneLearningSeriesDetailActivity, learningSeriesEpisode, null);
                    VocabularyHelpers.startCoroutineIn(phoneLearningSeriesDetailActivity.scope, learningEpisodePlayer);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                throw null;
        }
    }

    /**
     * Opens a detail screen for the item, putting its id into an intent extra whose key matches
     * the screen. Kinds 12 and the default forward the item to an adapter callback instead of
     * starting an activity. From invoke, the default serves kind 14.
     */
    public final void onItemSelected(SeriesItem seriesItem) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                CoursesListActivity coursesListActivity = (CoursesListActivity) target;
                // Kind 0 opens CourseDetailActivity with the item id as course_id.
                Intent intent = new Intent(coursesListActivity, CourseDetailActivity.class);
                intent.putExtra("course_id", seriesItem.getId());
                coursesListActivity.startActivity(intent);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                MovieDetailActivity movieDetailActivity = (MovieDetailActivity) target;
                int movieFlag = MovieDetailActivity.DEFAULT_FLAG;
                // Kind 4 exits the inline player before launching a new MovieDetailActivity for
                // the chosen item.
                movieDetailActivity.exitInlinePlayer();
                Intent intent2 = new Intent(movieDetailActivity, MovieDetailActivity.class);
                intent2.putExtra("movie_id", seriesItem.getId());
                movieDetailActivity.startActivity(intent2);
                return;
            case 8:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                PhoneMovieDetailActivity phoneMovieDetailActivity = (PhoneMovieDetailActivity) target;
                // Kind 8 starts another PhoneMovieDetailActivity on top of the current one, keyed
                // by movie_id.
                Intent intent3 = new Intent(phoneMovieDetailActivity, PhoneMovieDetailActivity.class);
                intent3.putExtra("movie_id", seriesItem.getId());
                phoneMovieDetailActivity.startActivity(intent3);
                return;
            case 10:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                ProviderSearchActivity providerSearchActivity = (ProviderSearchActivity) target;
                // The item's own type decides only in free search or when results exist; otherwise the search mode does.
                boolean openSeries = providerSearchActivity.searchSeries;
                if (providerSearchActivity.freeSearch || providerSearchActivity.hasResults) {
                    openSeries = seriesItem.getType() != null ? Intrinsics.areEqual(seriesItem.getType(), "series") : providerSearchActivity.searchSeries;
                }
                // Example: with freeSearch true and item type "movie", openSeries becomes false
                // and MovieDetailActivity opens. With a null type, searchSeries decides. When
                // neither freeSearch nor hasResults is set, the item type is ignored entirely.
                if (openSeries) {
                    Intent intent4 = new Intent(providerSearchActivity, SeriesDetailActivity.class);
                    intent4.putExtra("series_id", seriesItem.getId());
                    providerSearchActivity.startActivity(intent4);
                    return;
                } else {
                    Intent intent5 = new Intent(providerSearchActivity, MovieDetailActivity.class);
                    intent5.putExtra("movie_id", seriesItem.getId());
                    providerSearchActivity.startActivity(intent5);
                    return;
                }
            case 11:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                SectionBrowseActivity sectionBrowseActivity = (SectionBrowseActivity) target;
                // Kind 11 always opens SeriesDetailActivity, whatever the item's type.
                Intent intent6 = new Intent(sectionBrowseActivity, SeriesDetailActivity.class);
                intent6.putExtra("series_id", seriesItem.getId());
                sectionBrowseActivity.startActivity(intent6);
                return;
            // Kind 12 hands the item to HomeAdapter3's heroCallbacks, and the default hands it to
            // HomeAdapter4's itemCallback.
            case 12:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                ((HomeAdapter3) target).heroCallbacks.invoke(seriesItem);
                return;
            default:
                Intrinsics.checkNotNullParameter(seriesItem, "item");
                ((HomeAdapter4) target).itemCallback.invoke(seriesItem);
                return;
        }
    }

    @Override
    public final Object invoke(Object value) {
        String text;
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                onItemSelected((SeriesItem) value);
                return unit;
            case 1:
                String name = (String) value;
                Intrinsics.checkNotNullParameter(name, "it");
                CuarentaGameActivity cuarentaGameActivity = (CuarentaGameActivity) target;
                int gameFlag = CuarentaGameActivity.DEFAULT_FLAG;
                cuarentaGameActivity.getClass();
                // Keeps the text before the first underscore. For example, "hearts_7" gives
                // "hearts", and a name with no underscore comes back whole.
                String lastPart = (String) CollectionsKt.firstOrNull(StringsKt.split(name, new String[]{"_"}, false, 0));
                return lastPart == null ? name : lastPart;
            case 2:
                onEpisodeSelected((LearningSeriesEpisode) value);
                return unit;
            case 3:
                Channel2 channel2 = (Channel2) value;
                Intrinsics.checkNotNullParameter(channel2, "ch");
                LearningYoutubeChannelsActivity learningYoutubeChannelsActivity = (LearningYoutubeChannelsActivity) target;
                int channelsFlag = LearningYoutubeChannelsActivity.DEFAULT_FLAG;
                learningYoutubeChannelsActivity.getClass();
                // Kind 3 opens LearningCategoryActivity with a fixed category extra, filtered by
                // the chosen channel's name.
                Intent intent = new Intent(learningYoutubeChannelsActivity, LearningCategoryActivity.class);
                intent.putExtra("category", "youtube");
                intent.putExtra("channel_filter", channel2.name);
                learningYoutubeChannelsActivity.startActivity(intent);
                return unit;
            case 4:
                onItemSelected((SeriesItem) value);
                return unit;
            case 5:
                LearningCourseEpisode learningCourseEpisode = (LearningCourseEpisode) value;
                Intrinsics.checkNotNullParameter(learningCourseEpisode, "ep");
                PhoneCourseDetailActivity phoneCourseDetailActivity = (PhoneCourseDetailActivity) target;
                int courseFlag = PhoneCourseDetailActivity.ZERO;
                // Kind 5 plays the chosen course episode on the current screen instead of opening
                // a new one.
                phoneCourseDetailActivity.playEpisode(learningCourseEpisode);
                return unit;
            case 6:
                LearningCourseCard learningCourseCard = (LearningCourseCard) value;
                Intrinsics.checkNotNullParameter(learningCourseCard, "c");
                PhoneCoursesListActivity phoneCoursesListActivity = (PhoneCoursesListActivity) target;
                // The title and both image URLs travel as extras together with the id.
                Intent intent2 = new Intent(phoneCoursesListActivity, PhoneCourseDetailActivity.class);
                intent2.putExtra("course_id", learningCourseCard.getId());
                intent2.putExtra("course_title", learningCourseCard.getTitle());
                intent2.putExtra("backdrop_url", learningCourseCard.getBackdropUrl());
                intent2.putExtra("poster_url", learningCourseCard.getPosterUrl());
                phoneCoursesListActivity.startActivity(intent2);
                return unit;
            case 7:
                onEpisodeSelected((LearningSeriesEpisode) value);
                return unit;
            case 8:
                onItemSelected((SeriesItem) value);
                return unit;
            case 9:
                // On true, the title and audio menu become visible at full opacity at once. On
                // false, each fades out over 300 ms and runs a DelayedUiTask when its fade ends,
                // with kind 9 for the title and 10 for the audio menu. A null view is skipped in
                // both branches.
                if (((Boolean) value).booleanValue()) {
                    PlayerActivity playerActivity = (PlayerActivity) target;
                    View view = playerActivity.titleView;
                    if (view != null) {
                        // Alpha is reset to 1 because the fade in the other branch leaves it at 0.
                        view.setAlpha(1.0f);
                    }
                    View view2 = playerActivity.titleView;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                    View view3 = playerActivity.audioMenu;
                    if (view3 != null) {
                        view3.setAlpha(1.0f);
                    }
                    View view4 = playerActivity.audioMenu;
                    if (view4 != null) {
                        view4.setVisibility(0);
                    }
                } else {
                    PlayerActivity playerActivity2 = (PlayerActivity) target;
                    View view5 = playerActivity2.titleView;
                    if (view5 != null) {
                        // Every step of the animator chain is null-checked, so a missing animator
                        // skips that fade without an error.
                        ViewPropertyAnimator animate = view5.animate();
                        if (animate != null) {
                            ViewPropertyAnimator alpha = animate.alpha(0.0f);
                            if (alpha != null) {
                                ViewPropertyAnimator duration = alpha.setDuration(300L);
                                if (duration != null) {
                                    ViewPropertyAnimator withEndAction = duration.withEndAction(new DelayedUiTask(9, playerActivity2));
                                    if (withEndAction != null) {
                                        withEndAction.start();
                                    }
                                }
                            }
                        }
                    }
                    View view6 = playerActivity2.audioMenu;
                    if (view6 != null) {
                        ViewPropertyAnimator animate2 = view6.animate();
                        if (animate2 != null) {
                            ViewPropertyAnimator alpha2 = animate2.alpha(0.0f);
                            if (alpha2 != null) {
                                ViewPropertyAnimator duration2 = alpha2.setDuration(300L);
                                if (duration2 != null) {
                                    ViewPropertyAnimator withEndAction2 = duration2.withEndAction(new DelayedUiTask(10, playerActivity2));
                                    if (withEndAction2 != null) {
                                        withEndAction2.start();
                                    }
                                }
                            }
                        }
                    }
                }
                return unit;
            case 10:
                onItemSelected((SeriesItem) value);
                return unit;
            case 11:
                onItemSelected((SeriesItem) value);
                return unit;
            case 12:
                onItemSelected((SeriesItem) value);
                return unit;
            case 13:
                Runnable runnable = (Runnable) value;
                // Kind 13 only stores the runnable on the HomeRowAdapter. Nothing is run or
                // scheduled here.
                Intrinsics.checkNotNullParameter(runnable, "r");
                ((HomeRowAdapter) target).scrollRunnable = runnable;
                return unit;
            case 14:
                onItemSelected((SeriesItem) value);
                return unit;
            case 15:
                // The reference comparison lets a collection that contains itself print a marker
                // instead of recursing into its own string form.
                if (value == ((kotlin.collections.AbstractCollection) target)) {
                    text = "(this Collection)";
                } else {
                    text = String.valueOf(value);
                }
                return text;
            case 17:
                String line = (String) value;
                Intrinsics.checkNotNullParameter(line, "line");
                // Kind 17 casts target to String, so any other target type fails the cast.
                return androidx.activity.e_2.j(new StringBuilder(), (String) target, line);
            case 18:
                kotlin.ranges.IntRange range = (kotlin.ranges.IntRange) value;
                Intrinsics.checkNotNullParameter(range, "it");
                // Returns the characters of target covered by the inclusive range. For example,
                // 2..4 on "abcdef" gives "cde".
                return StringsKt.substring((CharSequence) target, range);
            default:
                Throwable error = (Throwable) value;
                h2.l_2 mapper = (h2.l_2) target;
                Object result;
                // The mapped throwable is kept only if it carries the original message; a failure yields null.
                try {
                    Throwable mapped = (Throwable) mapper.invoke(error);
                    Throwable candidate = mapped;
                    // Example: for an error with message "timeout", a mapped throwable whose
                    // message is "timeout" is kept. One with message "net: timeout" is dropped
                    // unless that string equals error.toString().
                    if (!Intrinsics.areEqual(error.getMessage(), mapped.getMessage()) && !Intrinsics.areEqual(mapped.getMessage(), error.toString())) {
                        candidate = null;
                    }
                    result = candidate;
                } catch (Throwable failure) {
                    result = ResultKt.createFailure(failure);
                }
                return (Throwable) (result instanceof kotlin.Result.Failure ? null : result);
        }
    }
}
