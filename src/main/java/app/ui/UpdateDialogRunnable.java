/*
 * Shows the update prompt on MainActivity when run; the positive button's listener is built from
 * the activity, the value 2 and the url.
 */
package app.ui;

import android.app.AlertDialog;

import com.pellanor.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Muestra el diálogo de actualización; si es obligatoria no se puede posponer ni cancelar.
 */
public final class UpdateDialogRunnable implements Runnable {

    public final MainActivity activity;
    public final String url;
    public final boolean mandatory;

    public UpdateDialogRunnable(MainActivity activity, String url, boolean mandatory) {
        this.activity = activity;
        this.url = url;
        this.mandatory = mandatory;
    }

    @Override
    public final void run() {
        int state = MainActivity.initialState;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        String url = this.url;
        // A null url throws a NullPointerException here, before any dialog is built.
        Intrinsics.checkNotNull(url);
        AlertDialog.Builder title = new AlertDialog.Builder(mainActivity).setTitle("Actualización disponible");
        title.setMessage("Hay una nueva versión de Cinemundo. ¿Deseas actualizar ahora?");
        title.setPositiveButton("Actualizar", new androidx.media3.ui.q_2(mainActivity, 2, url));
        boolean mandatory = this.mandatory;
        if (!mandatory) {
            title.setNegativeButton("Más tarde", null);
        }
        // A non-cancelable dialog also ignores the back key and outside touches, so a mandatory
        // update leaves only the Actualizar button.
        title.setCancelable(!mandatory);
        title.show();
    }
}
