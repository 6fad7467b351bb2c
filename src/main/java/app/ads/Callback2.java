/*
 * Callback with one method that receives a single string result.
 */
package app.ads;

public interface Callback2 {
    void onResult(String result);
}
