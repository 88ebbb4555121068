package app.ui;

import functions.ClickCallback;
import runtime.LambdaBase;

public final class ScaleLambda extends LambdaBase implements ClickCallback {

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
