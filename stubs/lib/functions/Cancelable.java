// Stands for kotlin.jvm.functions.Function0 (readable alias; also callbacks.Cancelable): a real Function0, whose invoke callers also spell a() and cancel().
package functions;

import kotlin.jvm.functions.Function0;

public interface Cancelable<R> extends Function0<R> {
    default R a() { return invoke(); }

    default R cancel() { return invoke(); }
}
