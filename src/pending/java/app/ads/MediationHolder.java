/*
 * Accessor interface that exposes a Mediation object through getMediation.
 */
package app.ads;

import consent.Mediation;

public interface MediationHolder {
	Mediation getMediation();
}
