// Stands for kotlin.text.StringsKt__StringNumberConversionsKt (minified name o2.i_2): hands on to the Kotlin stdlib.
package o2;

import kotlin.text.StringsKt;

public final class i_2 {
    public static Integer Y(String s) { return StringsKt.toIntOrNull(s); }
}
