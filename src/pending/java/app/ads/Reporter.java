/*
 * Reports an AdError2 and logs named string events.
 */
package app.ads;

public interface Reporter {
    void report(AdError2 error);

    void logEvent(String name, String value);
}
