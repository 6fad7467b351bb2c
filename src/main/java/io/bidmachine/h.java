/*
 * Exposes a static factory that returns a new Android TracingConfig.Builder.
 */
package io.bidmachine;

import android.webkit.TracingConfig;

public final class h {
    public static TracingConfig.Builder b() {
        return new TracingConfig.Builder();
    }
}
