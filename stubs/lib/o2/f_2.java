// Stands for kotlin.text.Regex (minified name o2.f_2, nativePattern = c): the pattern compiled by a real Regex.
package o2;

import java.util.regex.Pattern;
import kotlin.text.Regex;

public final class f_2 {
    public final Pattern c;

    public f_2(String pattern) { c = new Regex(pattern).toPattern(); }
}
