/*
 * Serves two actions chosen by the case index. Index 0 passes an observer to
 * AndroidXLifecycle.updateObserver, and every other index stores the received string as
 * verification parameters on a Verification builder held as the target.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;

public final class VerificationParametersConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    public final Object target;

    public VerificationParametersConsumer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int index = this.caseIndex;
        Object argument = value;
        Object captured = this.target;
        switch (index) {
            case 0:
                AndroidXLifecycle.updateObserver((AndroidXLifecycle) captured, (Lifecycle.Observer) argument);
                return;
            // Any nonzero index lands here, negatives included, so in that case the target must be
            // a Verification.Builder.
            default:
                ((Verification.Builder) captured).setVerificationParameters((String) argument);
                return;
        }
    }
}
