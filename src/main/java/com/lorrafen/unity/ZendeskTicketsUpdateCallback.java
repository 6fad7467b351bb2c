package com.lorrafen.unity;

/**
 * Hears the result of a check for updates to the user's help-centre tickets.
 */
public interface ZendeskTicketsUpdateCallback {
    void OnSuccess(int updates);

    void OnError(String reason);
}
