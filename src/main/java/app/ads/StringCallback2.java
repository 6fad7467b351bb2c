/*
 * Declares a two-outcome callback: a failure with an error string, or a loaded string result.
 */
package app.ads;

public interface StringCallback2 {
    void onFailed(String error);

    void onLoaded(String result);
}
