/*
 * Provides one shared function that strips leading and trailing whitespace from a String, so "
 * abc " becomes "abc". A null argument throws instead of returning a value.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/** Recorta los espacios de un String. */
public final class StringTrimmer extends Lambda implements h2.l_2 {
    public static final StringTrimmer instance = new StringTrimmer(1);

    public StringTrimmer(int i) { super(i); }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        return StringsKt.trim(str).toString();
    }
}
