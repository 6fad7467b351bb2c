/*
 * Supplies an OmidSession and a ViewFactory2 to callers through two getters.
 */
package app.ads;

public interface PlayerProvider {
    OmidSession getPlayerSettings();
    ViewFactory2 getViewFactory();
}
