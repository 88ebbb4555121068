/*
 * Two states a detail view can be in: the overview or the detail of one season.
 */
package app.ui;

public enum DetailScreen {
    OVERVIEW,
    SEASON_DETAIL
}
