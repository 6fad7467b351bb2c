/*
 * Keeps one ServiceRef in a public final field set by the constructor.
 */
package app.ads;

public final class ApiHolder {
    public final ServiceRef api;

    public ApiHolder(ServiceRef serviceRef) {
        this.api = serviceRef;
    }
}
