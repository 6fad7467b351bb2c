/*
 * Two ad services helpers. One sets a fixed metadata string on an ad data builder and returns the
 * builder for chaining. The other starts a web trigger registration request from a list of trigger
 * parameters and a destination URI.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.common.AdData;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class r_2 {
    public static AdData.Builder b(AdData.Builder builder) {
        return builder.setMetadata("{'isRealAd': false}");
    }

    public static WebTriggerRegistrationRequest.Builder d(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }
}
