/*
 * Declares callbacks for completion and for progress updates keyed by a string id.
 */
package app.ads;

public interface PlayerEventListener {
    void onComplete();

    void onProgressChanged(String id, Float progress, Float levelProgress);
}
