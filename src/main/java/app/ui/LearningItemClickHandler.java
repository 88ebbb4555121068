/*
 * Callback for the learning category screen. Kind 0 looks up a clicked id in itemsById, and the
 * item's type string picks the target: movie opens LearningDetailActivity, series opens
 * LearningSeriesDetailActivity, and youtube opens YoutubeLearningPlayerActivity. An unknown id, an
 * unknown type or a missing inner id makes the click do nothing. Any other kind only passes a
 * SeriesItem to loadHeroBackdrop.
 */
package app.ui;

import android.content.Intent;

import com.pellanor.app.LearningCategoryActivity;
import com.pellanor.app.LearningDetailActivity;
import com.pellanor.app.LearningSeriesDetailActivity;
import com.pellanor.app.YoutubeLearningPlayerActivity;
import com.pellanor.app.models.LearningHubItem;
import com.pellanor.app.models.LearningHubMovie;
import com.pellanor.app.models.LearningHubSeries;
import com.pellanor.app.models.LearningHubYoutube;
import com.pellanor.app.models.SeriesItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LearningItemClickHandler extends Lambda implements h2.l_2 {
    /**
     * 0 selects the open-item branch; any other value selects the backdrop branch.
     */
    public final int kind;
    public final LearningCategoryActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        LearningCategoryActivity learningCategoryActivity = this.activity;
        switch (i) {
            case 0:
                // Accepts either a SeriesItem, whose id is used, or a boxed number; any other
                // argument type fails the Number cast.
                int itemId = obj instanceof SeriesItem ? ((SeriesItem) obj).getId() : ((Number) obj).intValue();
                // An id that is missing from itemsById falls through to the final return without
                // starting anything.
                LearningHubItem item = (LearningHubItem) learningCategoryActivity.itemsById.get(itemId);
                if (item != null) {
                    String type = item.getType();
                    // The type is dispatched on its hashCode first, and each hash branch is
                    // confirmed with equals, so a different string that shares a hash still starts
                    // nothing.
                    int hash = type.hashCode();
                    if (hash != -991745245) {
                        String posterUrl;
                        Intent intent;
                        String name;
                        if (hash != -905838985) {
                            // The movie intent is built before movieId is checked, but it is
                            // started only when movieId is non-null.
                            if (hash == 104087344 && type.equals("movie")) {
                                intent = new Intent(learningCategoryActivity, LearningDetailActivity.class);
                                Integer movieId = item.getMovieId();
                                if (movieId != null) {
                                    intent.putExtra("movie_id", movieId.intValue());
                                    LearningHubMovie movie = item.getMovie();
                                    // A missing movie or name is sent as an empty string rather
                                    // than left out, so the extra is always present; the poster
                                    // URL follows the same rule.
                                    if (movie == null || (name = movie.getName()) == null) {
                                        name = "";
                                    }
                                    intent.putExtra("movie_name", (String) name);
                                    LearningHubMovie movie2 = item.getMovie();
                                    if (movie2 == null || (posterUrl = movie2.getPosterUrl()) == null) {
                                        posterUrl = "";
                                    }
                                    intent.putExtra("poster_url", (String) posterUrl);
                                    learningCategoryActivity.startActivity(intent);
                                } else {
                                    return unit;
                                }
                            }
                            return unit;
                        }
                        if (type.equals("series")) {
                            Intent intent2 = new Intent(learningCategoryActivity, LearningSeriesDetailActivity.class);
                            Integer seriesId = item.getSeriesId();
                            // Series items need a seriesId. Name, poster and backdrop each fall
                            // back to an empty string, and the posterUrl variable is reused to
                            // hold the backdrop value.
                            if (seriesId != null) {
                                intent2.putExtra("series_id", seriesId.intValue());
                                LearningHubSeries series = item.getSeries();
                                if (series == null || (name = series.getName()) == null) {
                                    name = "";
                                }
                                intent2.putExtra("series_name", (String) name);
                                LearningHubSeries series2 = item.getSeries();
                                if (series2 == null || (posterUrl = series2.getPosterUrl()) == null) {
                                    posterUrl = "";
                                }
                                intent2.putExtra("poster_url", (String) posterUrl);
                                LearningHubSeries series3 = item.getSeries();
                                if (series3 == null || (posterUrl = series3.getBackdropUrl()) == null) {
                                    posterUrl = "";
                                }
                                intent2.putExtra("backdrop_url", (String) posterUrl);
                                learningCategoryActivity.startActivity(intent2);
                            } else {
                                return unit;
                            }
                        }
                    } else {
                        if (type.equals("youtube")) {
                            Intent intent3 = new Intent(learningCategoryActivity, YoutubeLearningPlayerActivity.class);
                            LearningHubYoutube learningHubYoutube = item.getYoutube();
                            // Only the nested youtube object's id is sent, as learning_video_id;
                            // without that object nothing opens.
                            if (learningHubYoutube != null) {
                                intent3.putExtra("learning_video_id", learningHubYoutube.getId());
                                learningCategoryActivity.startActivity(intent3);
                            } else {
                                return unit;
                            }
                        }
                    }
                }
                return unit;

            default:
                // Other kinds require a non-null SeriesItem, checked under the name item, and only
                // pass it to loadHeroBackdrop without starting any screen.
                SeriesItem series = (SeriesItem) obj;
                Intrinsics.checkNotNullParameter(series, "item");
                int index = LearningCategoryActivity.INITIAL_INDEX;
                learningCategoryActivity.loadHeroBackdrop(series);
                return unit;
        }
    }

    public LearningItemClickHandler(LearningCategoryActivity learningCategoryActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = learningCategoryActivity;
    }
}
