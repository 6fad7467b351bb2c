/*
 * Contract for objects that can be dismissed through one no-argument call.
 */
package app.ads;

public interface Dismissible {
    void dismiss();
}
