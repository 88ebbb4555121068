/*
 * Callback for the series detail screen with three behaviours chosen by kind. Kind 0 forwards a
 * season number to SeriesDetailActivity.onItemSelected. Kind 1 switches the displayed season. Any
 * other kind opens an Episode. invoke unpacks its argument according to kind and always returns
 * Unit.
 */
package app.ui;

import android.widget.TextView;

import com.pellanor.app.SeriesDetailActivity;
import com.pellanor.app.models.Episode;

import kotlin.Unit;
import functions.ClickCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeasonSelectLambda extends Lambda implements ClickCallback {

    /**
     * Decides what invoke expects: a Number for 0 and 1, and an Episode for any other value; a
     * wrong argument type fails with ClassCastException.
     */
    public final int kind;

    public final SeriesDetailActivity activity;

    public SeasonSelectLambda(SeriesDetailActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    // kind 0 reenvía el número a SeriesDetailActivity; el resto cambia de temporada
    // solo si es distinta de la actual.
    public final void selectSeason(int seasonNumber) {
        switch (this.kind) {
            case 0:
                SeriesDetailActivity.onItemSelected(this.activity, seasonNumber);
                return;
            default:
                // Picking the season already shown is ignored, so nothing is reset or reloaded.
                if (seasonNumber == this.activity.currentSeason) {
                    return;
                }
                // By the time loadSeason is called, the old episodes are reset and currentSeason
                // already holds the new number.
                this.activity.resetEpisodes();
                this.activity.currentSeason = seasonNumber;
                TextView textView = this.activity.detailSeasonLabel;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("detailSeasonLabel");
                    throw null;
                }
                // For example, season 2 gives the label "Temporada 2".
                textView.setText("Temporada " + seasonNumber);
                this.activity.loadSeason(seasonNumber);
                return;
        }
    }

    // kind 0 y 1 reciben un número; el resto recibe un Episode.
    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                selectSeason(((Number) p).intValue());
                break;
            case 1:
                selectSeason(((Number) p).intValue());
                break;
            default:
                // A null episode throws here, before openEpisode is reached.
                Episode episode = (Episode) p;
                Intrinsics.checkNotNullParameter(episode, "episode");
                SeriesDetailActivity seriesDetailActivity = this.activity;
                int i = SeriesDetailActivity.DEFAULT_STATE;
                seriesDetailActivity.openEpisode(episode);
                break;
        }
        return Unit.INSTANCE;
    }
}
