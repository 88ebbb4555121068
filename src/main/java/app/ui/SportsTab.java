/*
 * Three tab values whose ordinals follow declaration order: EVENTS 0, LEAGUES 1, COUNTRY 2.
 */
package app.ui;

public enum SportsTab {
    EVENTS, LEAGUES, COUNTRY
}
