package app.ui;

/**
 * Estados de la app Live TV.
 */
public enum ScreenMode {
    /**
     * In LiveTvTask, LISTA is the only mode action 4 leaves, and it goes to FULLSCREEN.
     */
    HOME, LISTA, FULLSCREEN, FAVORITES, RECENTS
}
