// Stands for the List<String> of kotlin.text.MatchResult.groupValues (readable alias): a copy of the real list.
package text;

import java.util.ArrayList;
import java.util.List;

public final class MatchGroupList extends ArrayList<String> {
    public MatchGroupList(List<String> groupValues) { super(groupValues); }
}
