/*
 * Registers a measurement source for the URI through the measurement manager, with null as the
 * input event. The outcome is delivered to the receiver on the given executor.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public final class g0_2 {
    public static void d(MeasurementManager measurementManager, Uri uri, Executor executor, OutcomeReceiver outcomeReceiver) {
        measurementManager.registerSource(uri, null, executor, outcomeReceiver);
    }
}
