package ui;

import com.pellanor.app.NovelasBrowseActivity;

/** The novelas screen's header buttons: the same four as the anime screen's (app.ui.HeroClickListener). */
public final class ActivityClickListener extends app.ui.HeroClickListener {
    public ActivityClickListener(NovelasBrowseActivity activity, int kind) {
        super(activity, kind);
    }
}
