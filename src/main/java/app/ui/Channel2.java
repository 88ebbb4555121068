/*
 * Immutable value holder for a channel's name, video count and optional thumbnail URL, with
 * equality, hashing and a readable string built from all three fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class Channel2 {
    public final String name;
    public final String thumbnailUrl;
    public final int videoCount;

    /**
     * A null name throws NullPointerException through the Kotlin check, while a null thumbnailUrl
     * is accepted.
     */
    public Channel2(int videoCount, String name, String thumbnailUrl) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.videoCount = videoCount;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Channel2)) {
            return false;
        }
        Channel2 channel2 = (Channel2) obj;
        // Equality is field by field, and areEqual treats two null thumbnails as equal.
        return Intrinsics.areEqual(this.name, channel2.name) && this.videoCount == channel2.videoCount && Intrinsics.areEqual(this.thumbnailUrl, channel2.thumbnailUrl);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination: for a name hash h, a count of 5 and no
        // thumbnail, the result is (h*31+5)*31 + 0.
        int i = (this.name.hashCode() * 31 + this.videoCount) * 31;
        String str = this.thumbnailUrl;
        return i + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // The output begins with Channel(, not Channel2(, so log lines show the shorter name.
        StringBuilder sb = new StringBuilder("Channel(name=");
        sb.append(this.name);
        sb.append(", videoCount=");
        sb.append(this.videoCount);
        sb.append(", thumbnailUrl=");
        return androidx.activity.e_2.i(sb, this.thumbnailUrl, ')');
    }
}
