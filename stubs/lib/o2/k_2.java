// Stands for kotlin.text.StringsKt (minified name o2.k_2): hands on to the Kotlin stdlib.
package o2;

import java.util.List;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class k_2 {
    public static String s0(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }
    public static boolean k0(CharSequence s) { return StringsKt.isBlank(s); }
    public static CharSequence E0(CharSequence s) { return StringsKt.trim(s); }
    public static boolean Z(CharSequence s, CharSequence other, boolean ignoreCase) { return StringsKt.contains(s, other, ignoreCase); }
    public static List<String> w0(CharSequence s, String[] delimiters) { return StringsKt.split(s, delimiters, false, 0); }
    public static boolean y0(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
    public static String A0(CharSequence s, IntRange range) { return StringsKt.substring(s, range); }
    public static String q0(String s) { return StringsKt.removeSurrounding(s, "\""); }
}
