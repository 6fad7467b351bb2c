/*
 * Static entry point that starts an UpdateSignalsRequest builder for a given update Uri.
 */
package signals;

import android.adservices.signals.UpdateSignalsRequest;
import android.net.Uri;

public final class UpdateSignalsRequests {
    public static UpdateSignalsRequest.Builder builder(Uri updateUri) {
        return new UpdateSignalsRequest.Builder(updateUri);
    }
}
