package app.ui;

/** One subtitle line with its start and end in milliseconds (CueUtils, the YouTube and the full-screen player). */
public final class SubtitleCue {
    public final long start;
    public final String text;
    public final long end;

    public SubtitleCue(long start, String text, long end) {
        this.start = start;
        this.text = text;
        this.end = end;
    }
}
