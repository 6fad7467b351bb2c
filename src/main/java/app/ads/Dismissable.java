/*
 * Declares one no-argument dismiss() operation for implementers to supply.
 */
package app.ads;

public interface Dismissable {
    void dismiss();
}
