/*
 * Declares callbacks for an ad event, given as a state string and an event type, and for
 * dismissal.
 */
package app.ads;

import app.events.EventInfo;

public interface AdEventListener {
    void onAdEvent(String state, EventInfo.Type event);

    void onDismiss();
}
