/*
 * Forwards each restored history string unchanged to Unity, addressed to the object listenerName
 * and its method callbackName.
 */
package com.lorrafen.unity;

import com.unity3d.player.UnityPlayer;

public class RestoreHistoryFromUnity implements RestoreHistoryCallback
{
    public String callbackName;
    /**
     * Both fields must be set before a history arrives.
     */
    public String listenerName;

    public void OnHistoryReceived(String restored) {
        UnityPlayer.UnitySendMessage(listenerName, callbackName, restored);
    }
}
