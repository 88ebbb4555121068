// Stand-in for org.videolan.libvlc.Media: keeps the address it is asked to play; no native decoding.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    public final Uri uri;

    public Media(LibVLC libVLC, Uri uri) { this.uri = uri; }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {}

    public void release() {}
}
