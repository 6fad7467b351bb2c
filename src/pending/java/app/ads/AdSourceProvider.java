/*
 * Accessor interface returning an OmSdkManager and an OmVideoTracker.
 */
package app.ads;

public interface AdSourceProvider {
	OmSdkManager getAdSource();

	OmVideoTracker getVideoSource();
}
