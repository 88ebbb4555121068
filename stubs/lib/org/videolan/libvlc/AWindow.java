// Stand-in for org.videolan.libvlc.AWindow (the video output of libVLC): no native surface, so nothing to detach.
package org.videolan.libvlc;

public class AWindow {
    public void detachViews() {}
}
