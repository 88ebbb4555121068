package app.ui;

/** One tab of the section row (TabBarController): its section key and label. */
public final class SectionTab {
    public final String key;
    public final String label;

    public SectionTab(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public final String getSectionKey() {
        return key;
    }
}
