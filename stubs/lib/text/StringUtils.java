// Stands for kotlin.text.StringsKt (readable alias; also o2.StringUtils): hands on to the Kotlin stdlib.
package text;

import java.util.List;
import kotlin.text.StringsKt;

public final class StringUtils {
    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }
    public static boolean isBlankText(CharSequence s) { return StringsKt.isBlank(s); }
    public static String replace(String s, String oldValue, String newValue) { return StringsKt.replace(s, oldValue, newValue, false); }
    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }
    public static List<String> split(CharSequence s, String[] delimiters) { return StringsKt.split(s, delimiters, false, 0); }
}
