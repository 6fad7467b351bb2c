/*
 * Concrete ErrorBase built from a name and a possibly null Integer value.
 */
package app.ads;

public final class NamedValue extends ErrorBase {
	public NamedValue(String name, Integer value) {
		super(name, value);
	}
}
