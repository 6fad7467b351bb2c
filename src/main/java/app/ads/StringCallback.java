/*
 * Callback that receives a single String result through onResult.
 */
package app.ads;

public interface StringCallback {
    void onResult(String msg);
}
