package ui;

import android.view.View;

import com.pellanor.app.models.SeasonInfo;

import app.ui2.CategoryAdapter;
import app.ui2.SeasonLabelViewHolder;

/** A season tab of CategoryAdapter's season mode: selects that season and hands its number to the adapter's onSelect. */
public final class SeasonClickListener implements View.OnClickListener {
    public final CategoryAdapter owner;
    public final SeasonLabelViewHolder holder;
    public final SeasonInfo season;
    public final int kind;

    public SeasonClickListener(CategoryAdapter owner, SeasonLabelViewHolder holder, SeasonInfo season, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.season = season;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        owner.selectSeason(season.getSeasonNumber());
        owner.onSelect.invoke(season.getSeasonNumber());
    }
}
