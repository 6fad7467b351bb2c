/*
 * Declares an interface that adds nothing beyond what Dismissable declares.
 */
package app.ads;

public interface SdkComponent extends Dismissable {
}
