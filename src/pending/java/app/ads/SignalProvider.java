/*
 * Accessor interface returning a SignalSet through getSignals.
 */
package app.ads;

public interface SignalProvider {
	SignalSet getSignals();
}
