/*
 * Single-method callback that receives a boolean selection through onToggle.
 */
package app.ads;

public interface BooleanCallback {
	void onToggle(boolean selection);
}
