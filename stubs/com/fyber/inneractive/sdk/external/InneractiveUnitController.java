// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: unit controller contract.
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController<T> {
    class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }

    void setEventsListener(T listener);

    void destroy();
}
