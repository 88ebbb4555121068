package app.ui;

import functions.ClickCallback;
import kotlin.jvm.internal.Lambda;

public final class ScaleLambda extends Lambda implements ClickCallback {

    public final float factor;

    public ScaleLambda(float factor) {
        super(1);
        this.factor = factor;
    }

    // Multiplica el entero recibido por el factor y trunca el resultado.
    @Override
    public final Object invoke(Object obj) {
        // The cast truncates toward zero: 7 × 0.5 gives 3, and −7 × 0.5 gives −3.
        return Integer.valueOf((int) (((Number) obj).intValue() * this.factor));
    }

}
