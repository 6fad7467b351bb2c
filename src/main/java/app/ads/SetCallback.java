/*
 * Callback that receives an updated raw Set of values through onUpdate.
 */
package app.ads;

import java.util.Set;

public interface SetCallback {
	void onUpdate(Set values);
}
