/*
 * Callback interface that receives a restored history as a single string.
 */
package com.lorrafen.unity;

public interface RestoreHistoryCallback {
    public void OnHistoryReceived(String restored);
}
