// Stand-in for org.videolan.libvlc.LibVLC: the native libVLC cannot load here; this keeps its options and does no playback.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public final List<String> options;

    public LibVLC(Context context, List<String> options) { this.options = options; }

    public void release() {}
}
