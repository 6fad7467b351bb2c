// Stand-in for the AppLovin MAX adapter error (the errors a mediation adapter reports).
package com.applovin.mediation.adapter;

import com.applovin.mediation.MaxError;

public class MaxAdapterError extends MaxError {
    public static final MaxAdapterError TIMEOUT = new MaxAdapterError(-5206, "Timeout");

    public MaxAdapterError(int code, String message) {
        super(code, message);
    }
}
