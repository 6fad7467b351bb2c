// Stands in for Google Play services' com.google.android.gms.common.internal.Objects (the hash the
// consent list rows use).
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    public static int hashCode(Object... values) {
        return Arrays.hashCode(values);
    }
}
