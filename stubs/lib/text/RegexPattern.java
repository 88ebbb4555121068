// Stands for kotlin.text.Regex (readable alias; nativePattern = pattern, find = Regex.find(input)): hands on to a real Regex.
package text;

import java.util.regex.Pattern;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class RegexPattern {
    public final Regex regex;
    public final Pattern pattern;

    public RegexPattern(String p) { regex = new Regex(p); pattern = regex.toPattern(); }

    public static RegexMatch find(RegexPattern r, CharSequence input) {
        MatchResult m = r.regex.find(input, 0);
        return m == null ? null : new RegexMatch(m);
    }
}
