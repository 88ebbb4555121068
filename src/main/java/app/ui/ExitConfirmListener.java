package app.ui;

import android.content.DialogInterface;

/** "Sí, salir" in the browse screens' exit dialog (kind 0): every activity of the task closes. */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final BrowseHeroActivity activity;
    public final int kind;

    public ExitConfirmListener(BrowseHeroActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
