// Stand-in for the Chartboost SDK's CCPA consent, which can't be had here.
package privacy;

public final class CcpaConsent extends ConsentStandard {

    public enum Status {
        OPT_IN_SALE,
        OPT_OUT_SALE
    }

    public final Status status;

    public CcpaConsent(Status status) {
        this.status = status;
    }
}
