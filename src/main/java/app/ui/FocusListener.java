/*
 * Styles views as they gain and lose focus, with one branch per kind picked at construction and
 * target cast to the type that branch expects. Browse activities swap in a rounded, stroked
 * background at full alpha and fall back to no background at 0.7 alpha. Card holders raise
 * elevation, set a focus foreground and pass larger factors to e_2.q, then restore everything on
 * loss. Detail activities react only while a playback flag is set, and the default branch scrolls
 * the parent list to the top. Nothing is stored between calls beyond the two constructor fields,
 * so each call depends only on kind, target and the focus flag.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewParent;

import androidx.activity.e_2;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.CastViewHolder;
import app.ui2.ChannelViewHolder;
import app.ui2.EventChannelHolder;
import app.ui2.HeroViewHolder;
import app.ui2.LandscapeCardHolder;
import app.ui2.LandscapeCardHolder2;
import app.ui2.LandscapeCardHolder3;
import app.ui2.LandscapeViewHolder;
import app.ui2.MoreCardHolder;
import app.ui2.SeasonLabelViewHolder;
import app.ui2.SeasonViewHolder;
import app.ui2.TitleCardViewHolder;

import com.pellanor.app.AnimeBrowseActivity;
import com.pellanor.app.CourseDetailActivity;
import com.pellanor.app.EspecialBrowseActivity;
import com.pellanor.app.MovieDetailActivity;
import com.pellanor.app.NinosBrowseActivity;
import com.pellanor.app.NovelasBrowseActivity;
import com.pellanor.app.PlayerActivity;
import com.pellanor.app.R;
import com.pellanor.app.SeriesDetailActivity;

import functions.ClickCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves many screens; the pairing of kind and target type is the contract, and
 * a target of the wrong type for its kind fails with a ClassCastException on the first focus
 * change.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    /**
     * Selects the switch branch: 0 to 21 each have their own case, and any other value falls
     * through to the default HeroViewHolder branch.
     */
    public final int kind;
    /**
     * Owner whose fields and resources a branch reads; it must match the type its kind casts to
     * and must not be null, or the not-null check throws.
     */
    public final Object target;

    public FocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The view argument is styled directly only by the activity branches (kinds 0, 1, 2, 6, 7, 8,
     * 9, 10); holder branches style their own itemView or card instead, whatever view reported the
     * change.
     */
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        Object obj = this.target;
        switch (this.kind) {
            // Browse-activity styling; kinds 2, 7 and 8 repeat it exactly, differing only in which
            // activity supplies the display density.
            case 0:
                AnimeBrowseActivity animeBrowseActivity = (AnimeBrowseActivity) obj;
                Intrinsics.checkNotNullParameter(animeBrowseActivity, "this$0");
                // On focus loss the background is cleared and the view dimmed, so unfocused items
                // always sit at 0.7 alpha and focused ones at 1.0.
                if (!z) {
                    view.setBackground(null);
                    view.setAlpha(0.7f);
                    return;
                }
                // Converts dp-style sizes to pixels; with density 2.0 the corner radius is 16 px
                // and the stroke (int)(4.0) = 4 px, with density 1.5 they are 12 px and 3 px.
                float animeDensity = animeBrowseActivity.getResources().getDisplayMetrics().density;
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Shape 0 is GradientDrawable.RECTANGLE, which the corner radius then rounds.
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(8 * animeDensity);
                gradientDrawable.setColor(585435412);
                // The stroke width is truncated to an int, so at density 0.75 the 1.5 px stroke
                // becomes 1 px.
                gradientDrawable.setStroke((int) (2 * animeDensity), -1767148);
                view.setBackground(gradientDrawable);
                view.setAlpha(1.0f);
                return;
            // Detail-screen branch shared in form by kinds 6 and 10.
            case 1:
                CourseDetailActivity courseDetailActivity = (CourseDetailActivity) obj;
                Intrinsics.checkNotNullParameter(courseDetailActivity, "this$0");
                // When the flag is false the focus change is ignored completely, so any factor
                // applied earlier stays on the view until the next change made while the flag is
                // set.
                if (courseDetailActivity.inlinePlaybackActive) {
                    float courseScale = z ? 1.03f : 1.0f;
                    e_2.q(view, courseScale, courseScale, 150L);
                    return;
                }
                return;
            // Same styling as kind 0, using this activity's density.
            case 2:
                EspecialBrowseActivity especialBrowseActivity = (EspecialBrowseActivity) obj;
                Intrinsics.checkNotNullParameter(especialBrowseActivity, "this$0");
                if (!z) {
                    view.setBackground(null);
                    view.setAlpha(0.7f);
                    return;
                }
                float especialDensity = especialBrowseActivity.getResources().getDisplayMetrics().density;
                GradientDrawable especialDrawable = new GradientDrawable();
                especialDrawable.setShape(0);
                especialDrawable.setCornerRadius(8 * especialDensity);
                especialDrawable.setColor(585435412);
                especialDrawable.setStroke((int) (2 * especialDensity), -1767148);
                view.setBackground(especialDrawable);
                view.setAlpha(1.0f);
                return;
            case 3:
                // Poster cards: focus raises elevation from 4 to 12, adds the bg_poster_focus
                // foreground and passes 1.08 to e_2.q; loss undoes all three.
                PosterCardHolder posterCardHolder = (PosterCardHolder) obj;
                int posterInit = PosterCardHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(posterCardHolder, "this$0");
                if (z) {
                    posterCardHolder.card.setCardElevation(12.0f);
                    posterCardHolder.card.setForeground(posterCardHolder.itemView.getContext().getDrawable(R.drawable.bg_poster_focus));
                    e_2.q(posterCardHolder.itemView, 1.08f, 1.08f, 150L);
                    return;
                }
                // The unfocused values mirror the focused ones, so repeated gain and loss always
                // return the card to elevation 4, no foreground and factor 1.0.
                posterCardHolder.card.setCardElevation(4.0f);
                posterCardHolder.card.setForeground(null);
                e_2.q(posterCardHolder.itemView, 1.0f, 1.0f, 150L);
                return;
            case 4:
                // Same shape as the poster branch but milder: elevation 10 against 3 and factor
                // 1.06.
                SeriesCardViewHolder seriesCardViewHolder = (SeriesCardViewHolder) obj;
                int seriesCardInit = SeriesCardViewHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(seriesCardViewHolder, "this$0");
                if (z) {
                    seriesCardViewHolder.card.setCardElevation(10.0f);
                    seriesCardViewHolder.card.setForeground(seriesCardViewHolder.itemView.getContext().getDrawable(R.drawable.bg_poster_focus));
                    e_2.q(seriesCardViewHolder.itemView, 1.06f, 1.06f, 150L);
                    return;
                }
                seriesCardViewHolder.card.setCardElevation(3.0f);
                seriesCardViewHolder.card.setForeground(null);
                e_2.q(seriesCardViewHolder.itemView, 1.0f, 1.0f, 150L);
                return;
            case 5:
                // Identical values to kind 4 (10 and 3, 1.06), checked under a different parameter
                // label.
                CardViewHolder cardViewHolder = (CardViewHolder) obj;
                Intrinsics.checkNotNullParameter(cardViewHolder, "$holder");
                if (z) {
                    cardViewHolder.card.setCardElevation(10.0f);
                    cardViewHolder.card.setForeground(cardViewHolder.itemView.getContext().getDrawable(R.drawable.bg_poster_focus));
                    e_2.q(cardViewHolder.itemView, 1.06f, 1.06f, 150L);
                    return;
                }
                cardViewHolder.card.setCardElevation(3.0f);
                cardViewHolder.card.setForeground(null);
                e_2.q(cardViewHolder.itemView, 1.0f, 1.0f, 150L);
                return;
            case 6:
                // Same as kind 1, gated on playerActive instead of inlinePlaybackActive.
                MovieDetailActivity movieDetailActivity = (MovieDetailActivity) obj;
                Intrinsics.checkNotNullParameter(movieDetailActivity, "this$0");
                if (movieDetailActivity.playerActive) {
                    float movieScale = z ? 1.03f : 1.0f;
                    e_2.q(view, movieScale, movieScale, 150L);
                    return;
                }
                return;
            case 7:
                // Same styling as kind 0, using this activity's density.
                NinosBrowseActivity ninosBrowseActivity = (NinosBrowseActivity) obj;
                Intrinsics.checkNotNullParameter(ninosBrowseActivity, "this$0");
                if (!z) {
                    view.setBackground(null);
                    view.setAlpha(0.7f);
                    return;
                }
                float ninosDensity = ninosBrowseActivity.getResources().getDisplayMetrics().density;
                GradientDrawable ninosDrawable = new GradientDrawable();
                ninosDrawable.setShape(0);
                ninosDrawable.setCornerRadius(8 * ninosDensity);
                ninosDrawable.setColor(585435412);
                ninosDrawable.setStroke((int) (2 * ninosDensity), -1767148);
                view.setBackground(ninosDrawable);
                view.setAlpha(1.0f);
                return;
            case 8:
                // Same styling as kind 0, using this activity's density.
                NovelasBrowseActivity novelasBrowseActivity = (NovelasBrowseActivity) obj;
                Intrinsics.checkNotNullParameter(novelasBrowseActivity, "this$0");
                if (!z) {
                    view.setBackground(null);
                    view.setAlpha(0.7f);
                    return;
                }
                float novelasDensity = novelasBrowseActivity.getResources().getDisplayMetrics().density;
                GradientDrawable novelasDrawable = new GradientDrawable();
                novelasDrawable.setShape(0);
                novelasDrawable.setCornerRadius(8 * novelasDensity);
                novelasDrawable.setColor(585435412);
                novelasDrawable.setStroke((int) (2 * novelasDensity), -1767148);
                view.setBackground(novelasDrawable);
                view.setAlpha(1.0f);
                return;
            case 9:
                // A fresh drawable is built on every change, so losing focus replaces the stroked
                // one with a stroke-free version rather than editing it.
                final ClickCallback clickCallback = (ClickCallback) obj;
                Intrinsics.checkNotNullParameter(clickCallback, "$dp");
                GradientDrawable buttonDrawable = new GradientDrawable();
                buttonDrawable.setColor(Color.parseColor("#FFE50914"));
                // The callback maps a size to a Number; whatever it returns for 8 is truncated to
                // an int corner radius.
                buttonDrawable.setCornerRadius(((Number) clickCallback.invoke(8)).intValue());
                // Only the focused state gets the stroke, of width equal to the callback's value
                // for 2 and colour -1 (opaque white); the fill is the same in both states.
                if (z) {
                    buttonDrawable.setStroke(((Number) clickCallback.invoke(2)).intValue(), -1);
                }
                view.setBackground(buttonDrawable);
                return;
            case 10:
                // Same as kind 1, reading SeriesDetailActivity's inlinePlaybackActive.
                SeriesDetailActivity seriesDetailActivity = (SeriesDetailActivity) obj;
                Intrinsics.checkNotNullParameter(seriesDetailActivity, "this$0");
                if (seriesDetailActivity.inlinePlaybackActive) {
                    float seriesScale = z ? 1.03f : 1.0f;
                    e_2.q(view, seriesScale, seriesScale, 150L);
                    return;
                }
                return;
            case 11:
                // Landscape card: only elevation (12 against 4) and a 1.05 factor change; no
                // foreground is set or cleared.
                LandscapeCardHolder landscapeCardHolder = (LandscapeCardHolder) obj;
                int landscapeInit = LandscapeCardHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(landscapeCardHolder, "this$0");
                if (z) {
                    landscapeCardHolder.card.setCardElevation(12.0f);
                    e_2.q(landscapeCardHolder.itemView, 1.05f, 1.05f, 150L);
                    return;
                }
                landscapeCardHolder.card.setCardElevation(4.0f);
                e_2.q(landscapeCardHolder.itemView, 1.0f, 1.0f, 150L);
                return;
            case 12:
                // Drives the scale through View.animate directly: 1.08 on gain, 1.0 on loss, both
                // axes over 150 ms.
                final CastViewHolder castViewHolder = (CastViewHolder) obj;
                int castInit = CastViewHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(castViewHolder, "this$0");
                castViewHolder.itemView.animate().scaleX(z ? 1.08f : 1.0f).scaleY(z ? 1.08f : 1.0f).setDuration(150L).start();
                return;
            case 13:
                // Channel rows get the smallest enlargement, 1.02, and the shorter 100L argument,
                // with no elevation or foreground change.
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) obj;
                int channelInit = ChannelViewHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(channelViewHolder, "this$0");
                if (z) {
                    e_2.q(channelViewHolder.itemView, 1.02f, 1.02f, 100L);
                    return;
                } else {
                    e_2.q(channelViewHolder.itemView, 1.0f, 1.0f, 100L);
                    return;
                }
            case 14:
                // Same values as the channel row branch, applied to event channel rows.
                EventChannelHolder eventChannelHolder = (EventChannelHolder) obj;
                int eventChannelInit = EventChannelHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(eventChannelHolder, "this$0");
                if (z) {
                    e_2.q(eventChannelHolder.itemView, 1.02f, 1.02f, 100L);
                    return;
                } else {
                    e_2.q(eventChannelHolder.itemView, 1.0f, 1.0f, 100L);
                    return;
                }
            case 15:
                // The strongest focus effect here: elevation 16, the bg_landscape_focus foreground
                // and factor 1.1 with 180L, all undone on loss.
                LandscapeCardHolder2 landscapeCardHolder2 = (LandscapeCardHolder2) obj;
                int landscape2Init = LandscapeCardHolder2.CLASS_INIT;
                Intrinsics.checkNotNullParameter(landscapeCardHolder2, "this$0");
                if (z) {
                    landscapeCardHolder2.cardView.setCardElevation(16.0f);
                    landscapeCardHolder2.cardView.setForeground(landscapeCardHolder2.itemView.getContext().getDrawable(R.drawable.bg_landscape_focus));
                    e_2.q(landscapeCardHolder2.itemView, 1.1f, 1.1f, 180L);
                    return;
                }
                landscapeCardHolder2.cardView.setCardElevation(4.0f);
                landscapeCardHolder2.cardView.setForeground(null);
                e_2.q(landscapeCardHolder2.itemView, 1.0f, 1.0f, 180L);
                return;
            case 16:
                // "More" card uses moreCard and the landscape focus foreground, with elevation 12
                // against 4 and factor 1.08.
                MoreCardHolder moreCardHolder = (MoreCardHolder) obj;
                int moreCardInit = MoreCardHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(moreCardHolder, "this$0");
                if (z) {
                    moreCardHolder.moreCard.setCardElevation(12.0f);
                    moreCardHolder.moreCard.setForeground(moreCardHolder.itemView.getContext().getDrawable(R.drawable.bg_landscape_focus));
                    e_2.q(moreCardHolder.itemView, 1.08f, 1.08f, 150L);
                    return;
                }
                moreCardHolder.moreCard.setCardElevation(4.0f);
                moreCardHolder.moreCard.setForeground(null);
                e_2.q(moreCardHolder.itemView, 1.0f, 1.0f, 150L);
                return;
            case 17:
                // Like kind 17's siblings but on landscapeCard, with factor 1.05 and the landscape
                // focus foreground.
                LandscapeViewHolder landscapeViewHolder = (LandscapeViewHolder) obj;
                int landscapeViewInit = LandscapeViewHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(landscapeViewHolder, "this$0");
                if (z) {
                    landscapeViewHolder.landscapeCard.setCardElevation(12.0f);
                    landscapeViewHolder.landscapeCard.setForeground(landscapeViewHolder.itemView.getContext().getDrawable(R.drawable.bg_landscape_focus));
                    e_2.q(landscapeViewHolder.itemView, 1.05f, 1.05f, 150L);
                    return;
                }
                landscapeViewHolder.landscapeCard.setCardElevation(4.0f);
                landscapeViewHolder.landscapeCard.setForeground(null);
                e_2.q(landscapeViewHolder.itemView, 1.0f, 1.0f, 150L);
                return;
            case 18:
                // Same as kind 11 but on the landscapeCard field: elevation and factor only, no
                // foreground.
                LandscapeCardHolder3 landscapeCardHolder3 = (LandscapeCardHolder3) obj;
                int landscape3Init = LandscapeCardHolder3.CLASS_INIT;
                Intrinsics.checkNotNullParameter(landscapeCardHolder3, "this$0");
                if (z) {
                    landscapeCardHolder3.landscapeCard.setCardElevation(12.0f);
                    e_2.q(landscapeCardHolder3.itemView, 1.05f, 1.05f, 150L);
                    return;
                }
                landscapeCardHolder3.landscapeCard.setCardElevation(4.0f);
                e_2.q(landscapeCardHolder3.itemView, 1.0f, 1.0f, 150L);
                return;
            case 19:
                // Same values as the poster branch (12 and 4, 1.08, bg_poster_focus) on a title
                // card.
                TitleCardViewHolder titleCardViewHolder = (TitleCardViewHolder) obj;
                int titleCardInit = TitleCardViewHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(titleCardViewHolder, "this$0");
                if (z) {
                    titleCardViewHolder.card.setCardElevation(12.0f);
                    titleCardViewHolder.card.setForeground(titleCardViewHolder.itemView.getContext().getDrawable(R.drawable.bg_poster_focus));
                    e_2.q(titleCardViewHolder.itemView, 1.08f, 1.08f, 150L);
                    return;
                }
                titleCardViewHolder.card.setCardElevation(4.0f);
                titleCardViewHolder.card.setForeground(null);
                e_2.q(titleCardViewHolder.itemView, 1.0f, 1.0f, 150L);
                return;
            case 20:
                // Season items only change the factor, 1.05 against 1.0.
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) obj;
                int seasonInit = SeasonViewHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(seasonViewHolder, "this$0");
                if (z) {
                    e_2.q(seasonViewHolder.itemView, 1.05f, 1.05f, 150L);
                    return;
                }
                e_2.q(seasonViewHolder.itemView, 1.0f, 1.0f, 150L);
                return;
            case 21:
                // The focus flag is not consulted; the holder recomputes its own colour on both
                // gain and loss.
                SeasonLabelViewHolder seasonLabelViewHolder = (SeasonLabelViewHolder) obj;
                int seasonLabelInit = SeasonLabelViewHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(seasonLabelViewHolder, "this$0");
                SeasonLabelViewHolder.updateSelectedColor(seasonLabelViewHolder);
                return;
            default:
                // Reached for every kind not listed above.
                HeroViewHolder heroViewHolder = (HeroViewHolder) obj;
                int heroInit = HeroViewHolder.CLASS_INIT;
                Intrinsics.checkNotNullParameter(heroViewHolder, "this$0");
                // Only focus gain acts: when the item's parent is a RecyclerView it scrolls
                // smoothly back to position 0; a detached item, or one with another parent, does
                // nothing.
                if (z) {
                    ViewParent parent = heroViewHolder.itemView.getParent();
                    RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
                    if (recyclerView != null) {
                        recyclerView.smoothScrollToPosition(0);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
