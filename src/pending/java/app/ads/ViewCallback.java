/*
 * Receives view ready, close, failure and state-change notifications.
 */
package app.ads;

public interface ViewCallback {
    void onClose();

    void onFailure(RenderError renderError);

    void onReady();

    void onStateChanged(int state, boolean active);
}
