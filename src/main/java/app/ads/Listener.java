/*
 * Receives three callbacks: open, close, and each incoming string message.
 */
package app.ads;

public interface Listener {
    void onClose();

    void onMessage(String message);

    void onOpen();
}
