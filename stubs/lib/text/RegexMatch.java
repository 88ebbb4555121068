// Stands for kotlin.text.MatchResult (readable alias): hands on to a real MatchResult.
package text;

import kotlin.text.MatchResult;

public final class RegexMatch {
    public final MatchResult result;

    public RegexMatch(MatchResult result) { this.result = result; }

    public MatchGroupList getGroupValues() { return new MatchGroupList(result.getGroupValues()); }
}
