/*
 * Click listener for the provider search screen that opens the cinema grid with the boolean extra
 * "clasico" set to true and then closes the search screen. The kind field is stored, but both
 * switch branches run the same steps, so the value chosen at construction makes no difference to
 * the result.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.ProviderSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ClassicoClickListener implements View.OnClickListener {

    /**
     * Only picks between the two branches of onClick, which behave the same.
     */
    public final int kind;

    public final ProviderSearchActivity activity;

    public ClassicoClickListener(ProviderSearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // Ambos casos abren CinemaGridActivity con el extra "clasico" y cierran esta pantalla.
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                int i = ProviderSearchActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intent intent = new Intent(this.activity, (Class<?>) CinemaGridActivity.class);
                intent.putExtra("clasico", true);
                this.activity.startActivity(intent);
                // Finishing after starting the grid removes the search screen from the task, so
                // going back from the grid does not return here.
                this.activity.finish();
                return;
            }
            default: {
                int i = ProviderSearchActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intent intent = new Intent(this.activity, (Class<?>) CinemaGridActivity.class);
                intent.putExtra("clasico", true);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
        }
    }
}
