package app.ads;

/**
 * Keeps one ServiceRef in a public final field fixed at construction.
 */
public final class SessionHolder {
    public final ServiceRef session;

    public SessionHolder(ServiceRef serviceRef) {
        this.session = serviceRef;
    }
}
