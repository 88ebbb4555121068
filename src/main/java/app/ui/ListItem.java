/*
 * Immutable row model holding an integer type plus an optional header, channel and movie, with
 * value equality over all four fields.
 */
package app.ui;

import com.pellanor.app.models.Channel;
import com.pellanor.app.models.SeriesItem;
import kotlin.jvm.internal.Intrinsics;

public final class ListItem {
    public final String header;
    public final Channel channel;
    public final SeriesItem movie;
    public final int type;

    /**
     * The last argument is a bit mask that forces fields to null whatever was passed: bit 2 clears
     * the header, 4 the channel and 8 the movie. For example, mask 10 (8 | 2) keeps only the
     * channel, and mask 0 keeps all three.
     */
    public ListItem(int type, String str, Channel channel, SeriesItem seriesItem, int i) {
        str = (i & 2) != 0 ? null : str;
        channel = (i & 4) != 0 ? null : channel;
        seriesItem = (i & 8) != 0 ? null : seriesItem;
        this.type = type;
        this.header = str;
        this.channel = channel;
        this.movie = seriesItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListItem)) {
            return false;
        }
        ListItem listItem = (ListItem) obj;
        return this.type == listItem.type && Intrinsics.areEqual(this.header, listItem.header) && Intrinsics.areEqual(this.channel, listItem.channel) && Intrinsics.areEqual(this.movie, listItem.movie);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a factor of 31, and null fields count as 0. This matches
        // equals, so equal items hash alike.
        int i = this.type * 31;
        String str = this.header;
        int hashCode = (i + (str == null ? 0 : str.hashCode())) * 31;
        Channel channel = this.channel;
        int hashCode2 = (hashCode + (channel == null ? 0 : channel.hashCode())) * 31;
        SeriesItem seriesItem = this.movie;
        return hashCode2 + (seriesItem != null ? seriesItem.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int i = this.type;
        String str = this.header;
        Channel channel = this.channel;
        SeriesItem item = this.movie;
        // The text starts with "Item(" rather than the class name.
        return "Item(type=" + i + ", header=" + str + ", channel=" + channel + ", movie=" + item + ")";
    }
}
