// Stands for kotlin.jvm.functions.Function1 (readable alias; also app.function.ClickCallback): a real Function1.
package functions;

import kotlin.jvm.functions.Function1;

public interface ClickCallback<P, R> extends Function1<P, R> {
}
