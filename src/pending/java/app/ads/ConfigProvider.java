/*
 * Accessor interface whose getConfig returns a ViewFactory.
 */
package app.ads;

public interface ConfigProvider {
	ViewFactory getConfig();
}
