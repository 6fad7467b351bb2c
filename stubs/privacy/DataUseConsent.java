// Stand-in for the Chartboost SDK's data-use (GDPR) consent, which can't be had here.
package privacy;

public final class DataUseConsent extends ConsentStandard {

    public enum Type {
        BEHAVIORAL,
        NON_BEHAVIORAL
    }

    public final Type type;

    public DataUseConsent(Type type) {
        this.type = type;
    }
}
