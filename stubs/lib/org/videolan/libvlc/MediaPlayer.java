// Stand-in for org.videolan.libvlc.MediaPlayer: keeps the media, listener, position and playing state it is given, and reports Playing/Stopped to its listener; no native playback.
package org.videolan.libvlc;

public class MediaPlayer {
    public final LibVLC libVLC;
    public Media media;
    public EventListener listener;
    public boolean playing;
    public long time;
    public long length = -1;

    public MediaPlayer(LibVLC libVLC) { this.libVLC = libVLC; }

    public void setMedia(Media media) { this.media = media; }

    public void setEventListener(EventListener listener) { this.listener = listener; }

    public void play() { playing = true; fire(Event.Playing); }

    /**
     * Here pause only clears playing and fires no event, unlike libVLC, which reports a Paused
     * event to the listener.
     */
    public void pause() { playing = false; }

    public void stop() { playing = false; fire(Event.Stopped); }

    public void release() { playing = false; listener = null; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    public long getLength() { return length; }

    void fire(int type) { if (listener != null) listener.onEvent(new Event(type)); }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Playing = 0x104, Stopped = 0x106, EndReached = 0x109, EncounteredError = 0x10a;
        public final int type;

        public Event(int type) { this.type = type; }
    }
}
