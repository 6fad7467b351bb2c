// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: an ad spot; every request reports no fill on the main thread.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private RequestListener requestListener;
    private InneractiveUnitController<?> unitController;

    public void addUnitController(InneractiveUnitController<?> controller) {
        unitController = controller;
    }

    public InneractiveUnitController<?> getSelectedUnitController() {
        return unitController;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    /**
     * Always fails with NO_FILL, unlike Fyber, which can fill; the listener is read only when the
     * post runs.
     */
    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RequestListener current = requestListener;
            if (current != null) {
                current.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            }
        });
    }

    public void destroy() {
        requestListener = null;
        unitController = null;
    }
}
